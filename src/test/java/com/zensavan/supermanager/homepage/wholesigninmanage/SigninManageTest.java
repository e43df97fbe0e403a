/*
 * Walks headquarters and branch users through sign-in management under Robolectric against the hq
 * and branch data folders. Each test checks the shown text and the fields of the latest request
 * per path. headquarters() logs in as company type 0 and clicks ll_choose_total_signin on
 * ChooseSigninTypeActivity. A branch user making the same click lands on the branch screen
 * instead, so where that click leads depends on the company type saved at login. The tests then go
 * down from totals to branches, areas, visit records, meetings and the two searches. clickBeside
 * lets a test target a button on one page of a pager whose pages reuse the same ids.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.login;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-in management (home code 100115) from the choice of type down to branches, areas and their records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SigninManageTest {

    /**
     * Stops with a failure unless the type choice leads to the headquarters screen, so every test
     * built on it starts there.
     */
    static Start headquarters() throws Exception {
        Start app = open(login("hq", "0"), ChooseSigninTypeActivity.class);
        app.step("click ll_choose_total_signin");
        assertEquals("SigninManageHeadquartersActivity", app.screen());
        return app;
    }

    /** Both search tabs have a tv_search: clicks the one on the page that holds field. */
    static void clickBeside(Start app, String field, String button) {
        // The field must sit inside viewPager; the climb stops at the pager's direct child, which
        // is the page holding the field.
        View page = app.find(field);
        while (page.getParent() != app.find("viewPager")) page = (View) page.getParent();
        // The id is looked up by name in the app's package and searched within that page only. A
        // search over the whole activity could return the other tab's tv_search.
        page.findViewById(page.getResources().getIdentifier(button, "id", page.getContext().getPackageName())).performClick();
        app.settle(800);
    }

    @Test
    public void headquartersShowsTotalsServiceRankingAndBranches() throws Exception {
        Start app = headquarters();
        String texts = app.texts();
        assertTrue(texts, texts.contains("120") && texts.contains("4.8"));
        assertTrue(texts, texts.contains("经营分析 40家") && texts.contains("产品培训 25家"));
        assertTrue(texts, texts.contains("华东分部 | 70 | 20") && texts.contains("华南分部 | 50 | 15"));
        // Branch ranking is first asked for with sort 1, and clicking ll_baifang_people resends it
        // with sort 2.
        assertEquals("1", sent("/signManager/queryFbStatisticsVisitSign").get("sort"));
        app.step("click ll_baifang_people");
        assertEquals("2", sent("/signManager/queryFbStatisticsVisitSign").get("sort"));
    }

    @Test
    public void branchAreaAndAreaVisitRecords() throws Exception {
        Start app = headquarters();
        app.step("click \"华南分部\"");
        assertEquals("SigninManageBranchActivity", app.screen());
        // fbcode FB02 comes from the branch row that was clicked.
        assertEquals("FB02", sent("/signManager/queryAreaStatisticsVisitSign").get("fbcode"));
        assertTrue(app.texts(), app.texts().contains("华南分部") && app.texts().contains("上海片区 | 40 | 12"));
        app.step("click \"杭州片区\"");
        assertEquals("SigninManageAreaActivity", app.screen());
        // The area screen asks by areacode A02, taken from the area row that was clicked.
        assertEquals("A02", sent("/signManager/queryStatisticsAllSignByArea").get("areacode"));
        assertTrue(app.texts(), app.texts().contains("52") && app.texts().contains("门店陈列 | 18"));
        app.step("click rl_gbfhydc");
        assertEquals("AreaVisitRecordActivity", app.screen());
        // The record list still sends the branch code FB02 from two screens up, so the code
        // travels through each screen's intent.
        assertEquals("FB02", sent("/signManager/queryStatisticsRecordList").get("fbcode"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("杭州片区拜访记录") && texts.contains("浦东一店") && texts.contains("上门拜访"));
        assertTrue(texts, texts.contains("静安二店") && texts.contains("电话拜访"));
    }

    @Test
    public void areaVisitRecordsReloadedToAReplyWithoutDataShowNoOldRows() throws Exception {
        // Opens the visit records directly with both codes as extras, as the area screen would
        // pass them.
        Start app = open(login("hq", "0"), AreaVisitRecordActivity.class, "fbcode", "FB02", "areacode", "A02");
        assertTrue(app.texts(), app.texts().contains("浦东一店"));
        app.step("click \"浦东一店\"");
        assertEquals("VisitRecordDetailActivity", app.screen());
        // Replies now come from the sibling error folder, so the reload made on returning from the
        // detail gets no data block.
        server.dir = new File(server.dir.getParentFile(), "error"); // the reload on return is answered without a data block
        // The wait separates the coming toast from earlier ones, so app.toast() reports the
        // refusal.
        app.step("wait 3000");
        app.step("back");
        assertEquals("暂无查看权限", app.toast());
        // Rows from the first load must be cleared when the reload brings no data.
        assertFalse(app.texts(), app.texts().contains("浦东一店"));
    }

    @Test
    public void branchUserOpensItsOwnBranch() throws Exception {
        // The same choice that takes headquarters to its screen takes company type 1 to its own
        // branch.
        Start app = open(login("branch", "1"), ChooseSigninTypeActivity.class);
        app.step("click ll_choose_total_signin");
        assertEquals("SigninManageBranchActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("杭州片区 | 30 | 8"));
        app.step("click ll_qushushuoming");
        // ll_qushushuoming opens a dialog, not a new screen, so its text is read through
        // dialogTexts.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("取数说明"));
    }

    @Test
    public void branchListAndTheirMeetings() throws Exception {
        Start app = headquarters();
        app.step("click ll_branch_meeting");
        assertEquals("BranchListActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("华东分部 | 3场会议") && app.texts().contains("华南分部 | 1场会议"));
        app.step("click \"华东分部\"");
        assertEquals("BranchMeetingActivity", app.screen());
        // The meeting screen asks by branchcode, taken from the branch row that was clicked.
        assertEquals("FB01", sent("/armySignManager/queryCountHzbMeetingsignByFb").get("branchcode"));
        assertTrue(app.texts(), app.texts().contains("上海汇支部") && app.texts().contains("杭州会议室"));
    }

    @Test
    public void searchServicePeopleAndTheirRecords() throws Exception {
        Start app = headquarters();
        app.step("click ll_jiansuomingxi");
        assertEquals("SearchDetailActivity", app.screen());
        // Searching with an empty box leaves the screen unchanged.
        app.step("click tv_search");
        assertEquals("SearchDetailActivity", app.screen());
        app.step("type et_service_people 孙");
        app.step("click tv_search");
        assertEquals("SearchServicePeopleActivity", app.screen());
        // The typed name is sent as searchKey, and the result row shows the person's role and
        // branch.
        assertEquals("孙", sent("/signManager/searchUser").get("searchKey"));
        assertTrue(app.texts(), app.texts().contains("孙七") && app.texts().contains("服务经理 ▪ 华东分部"));
        app.step("click \"孙七\"");
        assertEquals("PeopleServiceRecordActivity", app.screen());
        // The person's records are asked for by empNo 3001, taken from the result row that was
        // clicked.
        assertEquals("3001", sent("/signManager/queryUserSignList").get("empNo"));
        assertTrue(app.texts(), app.texts().contains("浦东一店") && app.texts().contains("汇支部会议"));
    }

    @Test
    public void servicePeopleSearchAgainByTheKeyboardAndCancel() throws Exception {
        Start app = headquarters();
        app.step("click ll_jiansuomingxi");
        app.step("type et_service_people 孙");
        app.step("click tv_search");
        // edittext_search is the search box on the results screen, where searching can be repeated
        // in place.
        EditText box = (EditText) app.seen("edittext_search");
        box.requestFocus();
        app.step("type edittext_search 周");
        // The keyboard's search action, not tv_search, sends the new key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("周", sent("/signManager/searchUser").get("searchKey"));
        assertTrue(app.texts(), app.texts().contains("周八"));
        // Cancel is clicked while the box has focus. It must bring back the back icon and keep the
        // current results.
        box.requestFocus();
        app.step("click tv_cancle");
        assertEquals(View.VISIBLE, app.find("iv_back").getVisibility());
        assertTrue(app.texts(), app.texts().contains("周八"));
    }

    @Test
    public void searchVipShopAndItsRecords() throws Exception {
        Start app = headquarters();
        app.step("click ll_jiansuomingxi");
        app.step("click ll_vip_shop");
        // The wait keeps the coming empty-search toast apart from earlier toasts.
        app.step("wait 3000");
        // Both pager pages have a tv_search, so the click must go to the one on the same page as
        // et_visit_object.
        clickBeside(app, "et_visit_object", "tv_search");
        assertEquals("搜索条件不能为空", app.toast());
        app.step("type et_visit_object 浦东");
        clickBeside(app, "et_visit_object", "tv_search");
        assertEquals("SearchVipShopActivity", app.screen());
        assertEquals("浦东", sent("/signManager/searchOrg").get("searchKey"));
        assertTrue(app.texts(), app.texts().contains("归属:华东分部-上海平台") && app.texts().contains("华东分部直营店"));
        app.step("click \"浦东一店\"");
        assertEquals("VipShopRecordActivity", app.screen());
        // The shop's records are asked for by orgCode O1, taken from the shop row that was
        // clicked.
        assertEquals("O1", sent("/signManager/queryOrgSignList").get("orgCode"));
        assertTrue(app.texts(), app.texts().contains("孙七") && app.texts().contains("拜访签到") && app.texts().contains("汇小组会议"));
    }
}
