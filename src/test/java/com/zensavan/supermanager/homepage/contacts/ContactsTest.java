/*
 * Drives the contacts screens under Robolectric. Four of the five tests log in on the general
 * data, switch to the contacts folder and open a screen by class name. The grid test instead
 * serves the contacts data from the start and reaches the list from the home grid. Requests are
 * checked with sent(), which returns the outer fields undecoded, or with orgcodes() when every
 * call to a path counts. chosen() checks tab state by label colour and bar visibility.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests the contacts (home code 100102) as a person sees them, against src/test/resources/contacts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {
    static BackendServer server;

    static Start open(String screen) throws Exception {
        Start.serve("general");
        Start app = new Start(screen).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        server = Start.serve("../contacts");
        toastsAgain();
        // The class name is resolved within the contacts package, so screen must be a simple class
        // name.
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.homepage.contacts." + screen));
    }

    static Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        // No appParam unwrapping happens here, so the assertions read the request's outer fields
        // as recorded.
        return last.fields;
    }

    /** The orgcode of each request to path; sent() reads only the last. */
    static List<String> orgcodes(String path) {
        List<String> values = new ArrayList<>();
        // The loop runs over a copy of the request list, so requests recorded while it runs do not
        // disturb it.
        for (BackendServer.Request r : new ArrayList<>(server.requests)) if (r.path.equals(path)) values.add(r.fields.get("orgcode"));
        return values;
    }

    static void clickSearch(Start app) {
        ArrayList<View> right = new ArrayList<>();
        // There is no text fallback: if no view is described as 右侧按钮, get(0) throws.
        app.current().getWindow().getDecorView().findViewsWithText(right, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        right.get(0).performClick();
        app.settle(800);
        app.show("click search");
    }

    /** The tab's label is blue and its bar shows; the other tab's label is black and its bar is gone. */
    static void chosen(Start app, String tab, String other) {
        // Colours compare as ARGB ints, and parseColor gives the opaque blue 0xFF1464B4.
        assertEquals(Color.parseColor("#1464B4"), ((TextView) app.seen("tv_" + tab)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) app.seen("tv_" + other)).getCurrentTextColor());
        // The chosen bar must both exist and be shown, while the other bar is only required to be
        // hidden.
        assertTrue(app.seen("iv_" + tab).isShown() && !app.find("iv_" + other).isShown());
    }

    /** Lets the next toast show: ShowUtil drops toasts within 3 s of the last one, and the main screen's come first. */
    static void toastsAgain() throws Exception {
        Field last = ShowUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void headquartersListsBranchesThenTheirPeopleAndPlatforms() throws Exception {
        Start app = open("HeadquartersContactsActivity");
        assertTrue(app.texts(), app.texts().contains("华东分部 | 华南分部"));
        app.step("click \"华东分部\"");
        assertEquals("BranchContactsActivity", app.screen());
        chosen(app, "fenbucontacts", "pingtaicompany"); // it opens on 分部通讯录
        // Tapping a branch asks for its people with that branch's orgcode, B01.
        assertEquals("B01", sent("/contacts/queryEmployeeByCompany").get("orgcode"));
        String people = app.texts();
        // People are grouped under initial letters, and one with no post shows 暂无岗位信息.
        assertTrue(people, people.contains("L | 李四 | 李四 | 暂无岗位信息 | W | 王五 | 王五 | 服务经理"));
        app.step("click \"王五\"");
        // The dialog shows the person's number 1003 but not the phone number; that number appears
        // only in the dial intent.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("1003") && !app.dialogTexts().contains("13800000003"));
        app.seen("ll_ok_layout").performClick();
        // Robolectric records the dial intent instead of opening a dialer, so the intent's tel:
        // data is what gets checked.
        assertEquals("tel:13800000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        app.step("click cancle_layout"); // back from the dialer, the phone dialog still shows
        app.step("click ll_pingtaicompany");
        // The platform tab asks with the same branch orgcode.
        assertEquals("B01", sent("/contacts/queryBranchOrPlatform").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("华南分部"));
    }

    @Test
    public void aBranchsTabsAskForItAgainAfterTheScreenTurns() throws Exception {
        Start app = open("HeadquartersContactsActivity");
        // Builds the branch screen directly with orgcode B01, so the test holds the controller
        // that recreate acts on below.
        ActivityController<BranchContactsActivity> screen = Robolectric.buildActivity(BranchContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BranchContactsActivity.class).putExtra("orgcode", "B01")).setup();
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_pingtaicompany).performClick();
        app.settle(800);
        // Clearing the log means the counts below cover only what the rebuilt screen requests.
        server.requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its tabs from their saved state
        app.settle(800);
        // After the rebuild, the people list is asked for twice and the platform list once, all
        // with B01, so the orgcode must survive the saved state.
        assertEquals(Arrays.asList("B01", "B01"), orgcodes("/contacts/queryEmployeeByCompany"));
        assertEquals(Collections.singletonList("B01"), orgcodes("/contacts/queryBranchOrPlatform"));
    }

    @Test
    public void headquartersListFromTheHomeGridFillsTheScreenUnderThePhoneLine() throws Exception {
        // Serving the contacts data before launch means login and the home grid are also answered
        // from it.
        server = Start.serve("../contacts");
        Start app = new Start("grid").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.step("click \"企服通讯录\"");
        assertEquals("HeadquartersContactsActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("华东分部 | 华南分部"));
        int[] tel = new int[2], list = new int[2];
        app.find("ll_tel").getLocationOnScreen(tel);
        app.find("lv_list").getLocationOnScreen(list);
        // The list's top must equal the phone line's top plus its height. For example, a line at y
        // 300 that is 120 high puts the list at y 420.
        assertEquals(tel[1] + app.find("ll_tel").getHeight(), list[1]);
    }

    @Test
    public void platformPeopleListTheirCompanyAndTheirBranch() throws Exception {
        Start app = open("PlatformCompanyPersonalContactsActivity");
        assertTrue(app.texts(), app.texts().contains("李四") && app.texts().contains("王五"));
        chosen(app, "platcompany", "fenbu_contacts"); // it opens on 平台公司
        app.step("click ll_fenbu_contacts");
        // The branch tab of a platform person's contacts asks with orgtype 1.
        assertEquals("1", sent("/contacts/queryEmployeeByCompany").get("orgtype"));
    }

    @Test
    public void searchNeedsANameAndListsWhoMatches() throws Exception {
        Start app = open("HeadquartersContactsActivity");
        clickSearch(app);
        assertEquals("SearchcontactsActivity", app.screen());
        app.step("click tv_search");
        // An empty search must toast rather than search.
        assertTrue(app.toast(), ShadowToast.showedToast("搜索条件不能为空"));
        app.step("type edittext_search 王");
        app.step("click tv_search");
        // The typed text travels as contactsName in the same employee query the branch list uses.
        assertEquals("王", sent("/contacts/queryEmployeeByCompany").get("contactsName"));
        assertTrue(app.texts(), app.texts().contains("王五 | 华东分部-服务经理") && app.texts().contains("华东分部-暂无岗位信息"));
    }
}
