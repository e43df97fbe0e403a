/*
 * Robolectric tests of the member pool for two roles: an iron army login on the pool data and a
 * managing role on the manage data, each loading its list from a different request path. pool
 * opens the pool from the home grid. search types a term and then fires the keyboard's search
 * action, since typing alone sends nothing. clickHeaderRight taps the header's image button, found
 * by its content description because it has no text. Iron army lists share one path, so sentTo
 * picks a request by its orgtype, and sentCount compares total request counts to tell whether an
 * action sent anything.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.login;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sentTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member pool (home code 100106, route /home/MemberStoreDataIronArmyActivity): iron army and managing roles, the responsible districts and the searches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberPoolTest {

    /** Logs in and opens the pool from the home grid (function 100106): the iron army's, or the managing role's. */
    static Start pool(String data) throws Exception {
        Start app = login(data);
        // The pool is reached by the label of its tile on the home grid.
        app.step("click \"会员池\"");
        return app;
    }

    /** Presses the search key of the keyboard in field. */
    static void search(Start app, String field, String text) {
        // Typing alone starts no search; the editor action below is what submits it.
        app.step("type " + field + " " + text);
        ((EditText) app.seen(field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The settle gives the search request and the list refresh time to finish.
        app.settle(800);
    }

    /** Clicks the header's right button (an image without text). */
    static void clickHeaderRight(Start app) {
        ArrayList<View> found = new ArrayList<>();
        // The button is matched on its content description, and get(0) fails the test with an
        // index error when nothing matches.
        app.current().getWindow().getDecorView().findViewsWithText(found, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        app.settle(800);
    }

    @Test
    public void ironArmySeesItsStoresThePublicPoolItsDistrictsAndSearches() throws Exception {
        Start app = pool("pool");
        // Two list requests go out on the same path, told apart by orgtype, and the first one asks
        // for page 1.
        assertEquals("1", sentTo("/organizationMaintain/queryIronArmyCustList", "orgtype", "1").get("page"));
        assertEquals("0", sentTo("/organizationMaintain/queryIronArmyCustList", "orgtype", "2").get("lifecycleCurr"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("会员池") && texts.contains("杭州一号店") && texts.contains("宁波二号店"));
        assertTrue(texts, texts.contains("基础店1家/深度店1家") && texts.contains("2个"));
        // The first-visit tip covers the page, so it is dismissed before the page is tapped.
        app.step("click \"我知道了\""); // the pool's first-visit tip
        assertTrue(app.seen("iv_my_memeberstore").isShown() && !app.find("iv_public_memeberstore").isShown()); // it opens on 我的会员店 alone
        app.step("click ll_public_memeberstore");
        assertTrue(app.texts(), app.texts().contains("公池会员店5家"));
        app.step("click rl_responsible_country");
        assertEquals("ResponsibleCountryActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("负责区县") && app.texts().contains("西湖区") && app.texts().contains("余杭区"));
        app.step("click ll_add_country");
        // Confirming the district adds it, sending both its name and its code.
        app.step("click \"确定\"");
        assertEquals("余杭区", sent("/storeGroupUser/addCountryRelation").get("countryName"));
        assertEquals("330110", sent("/storeGroupUser/addCountryRelation").get("countryCode"));
        app.step("back");
        assertEquals("IronArmyMemberPoolActivity", app.screen());
        clickHeaderRight(app);
        assertEquals("IronArmyMemberPoolSearchActivity", app.screen());
        // Any request at all would raise the count, so an unchanged count proves that a search of
        // a single space sent nothing.
        int before = sentCount();
        search(app, "edittext_search", " ");
        assertEquals("a blank search sends nothing", before, sentCount());
        search(app, "edittext_search", "杭州");
        assertEquals("杭州", sent("/organizationMaintain/queryIronArmyCustList").get("wl_name"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店"));
        // The clear icon appears only once the field holds text, so it is tapped while 杭州 is still
        // there.
        app.step("click iv_clear_search"); // shows once there is text
        assertEquals("", ((EditText) app.find("edittext_search")).getText().toString());
    }

    @Test
    public void routeOpensAnIronArmysPoolToFilterUpgradeAndOpenItsStores() throws Exception {
        Start app = login("pool");
        // Opening the route with an empno shows that member's pool, and the list request carries
        // E02.
        ARouter.getInstance().build("/home/MemberStoreDataIronArmyActivity").withString("empno", "E02").navigation();
        app.settle(800);
        assertEquals("IronArmyMemberPoolActivity", app.screen());
        assertEquals("E02", sentTo("/organizationMaintain/queryIronArmyCustList", "orgtype", "1").get("empno"));
        app.step("click \"我知道了\""); // the pool's first-visit tip
        app.step("click ll_total_type");
        app.step("click \"深度服务\"");
        // Choosing 深度服务 reloads the list with custtype 0.
        assertEquals("0", sentTo("/organizationMaintain/queryIronArmyCustList", "orgtype", "1").get("custtype"));
        app.step("click ll_data_condition");
        app.step("click \"待提升A\"");
        app.step("click \"待提升C\"");
        app.step("click tv_confirm");
        // Choosing A and then C sends their codes joined by a comma, giving 1,3.
        assertEquals("1,3", sentTo("/organizationMaintain/queryIronArmyCustList", "orgtype", "1").get("custLabel"));
        assertTrue(app.texts(), app.texts().contains("资料情况(多选)"));
        app.step("click tv_upgrade");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("是否确定升级该店?"));
        int before = sentCount();
        app.step("click \"确定\"");
        assertEquals("S001", sent("/organizationMaintain/upgradeCustByArmy").get("wl_code"));
        // The upgrade is one request and the reload at least one more. For example, with before at
        // 10, the upgrade makes 11 and a reload 12, which is more than 11.
        assertTrue("the list reloads", sentCount() > before + 1);
        app.step("click \"杭州一号店\"");
        assertEquals("MemberStoreDetailActivity", app.screen());
    }

    static int sentCount() {
        return com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.requests();
    }

    @Test
    public void managingRoleSeesTheStoresOfEachStage() throws Exception {
        Start app = pool("manage");
        // The managing role's list comes from a different path, with orgtype 0.
        assertEquals("0", sent("/organizationMaintain/queryOrganizationList").get("orgtype"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("会员池") && texts.contains("温州三号店") && texts.contains("嘉兴四号店"));
        clickHeaderRight(app);
        assertEquals("ManageRoleMemberPoolSearchActivity", app.screen());
        search(app, "edittext_search", "温州");
        assertTrue(app.texts(), app.texts().contains("温州三号店"));
        app.step("click iv_clear_search");
        assertEquals("", ((EditText) app.find("edittext_search")).getText().toString());
    }

    @Test
    public void aSearchWithACommaIsKeptOnceInTheHistory() throws Exception {
        Start app = pool("pool");
        app.step("click \"我知道了\""); // the pool's first-visit tip
        clickHeaderRight(app);
        // The same term is searched twice. The saved history must equal the single term, so it is
        // kept once and its comma does not split it into two entries.
        search(app, "edittext_search", "杭州,一号");
        search(app, "edittext_search", "杭州,一号");
        assertEquals("杭州,一号", app.current().getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE).getString("search", ""));
    }
}
