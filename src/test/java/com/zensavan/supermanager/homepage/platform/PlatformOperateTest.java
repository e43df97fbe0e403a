/*
 * Walks a branch's platform operation screens under Robolectric against the stub backend: the
 * business and operation tabs, the meeting drill-down by region head to one platform's meeting
 * list, and the gross-profit drill-down by industry, region head and company, ending in the name
 * search. Other tests cover a company's info with its branch and region, the requests a company
 * screen repeats when it is rebuilt, and the headquarters path through a branch list to a platform
 * company. A last test covers a branch with no platform in office, where the operation tab asks
 * nothing. Requests are read through sent, which gives the last one to a path, or through
 * sentEach, which gives all of them in order.
 */
package com.zensavan.supermanager.homepage.platform;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.businesstargetdetail.TargetTestSupport;
import com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Platform operation (home code 100112) of a branch: the business figures, the confluence branch meetings and a platform's meeting list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformOperateTest {

    @Test
    public void figuresAndMeetingsDownToAPlatformsMeetingList() throws Exception {
        // The login fixtures take key-value pairs after the role, here marking that the user has a
        // platform, and open then starts the operation screen.
        Start app = open(TargetTestSupport.login("operate", "1", "hasPlatform", "true"), PlatformOperateActivity.class);
        String texts = app.texts();
        assertTrue(texts, texts.contains("经营状况 | 运营模块 | 销售额 | 税前利润 | 820 | 1000") && texts.contains("平台公司排名情况"));
        assertTrue(app.seen("iv_business_condition").isShown() && !app.find("iv_operate_module").isShown()); // it opens on 经营状况 alone
        app.step("click ll_operate_module");
        texts = app.texts();
        // The operation tab's counts, amounts and rates come from the stub's answers, so these
        // texts only appear after clicking it.
        assertTrue(texts, texts.contains("平台运营") && texts.contains("48场 | 6场 | 85.3%") && texts.contains("500万 | 420万 | 84%") && texts.contains("66%"));
        app.step("click rl_meeting_detail");
        assertEquals("ConfluenceBranchMeetingActivity", app.screen());
        // The meeting screen asks the same path twice, once for each type, so both type values
        // must appear among the requests.
        assertTrue(TargetTestSupport.asked("/branchMeeting/queryIndustryMeetingByFb", "type", "1") && TargetTestSupport.asked("/branchMeeting/queryIndustryMeetingByFb", "type", "2"));
        texts = app.texts();
        assertTrue(texts, texts.contains("月度会议 | 年度会议") && texts.contains("区域负责人：周七 | 负责公司数：2") && texts.contains("无区域负责人 | 公司数：1"));
        // The monthly tab's marker is shown first and the yearly one hidden.
        assertTrue(app.seen("iv_month_meeting_num").isShown() && !app.find("iv_year_meeting_num").isShown());
        tap(app, "区域负责人：周七");
        // Tapping a region head's row sends that person's employee number to fetch the platforms
        // under them.
        assertEquals("4001", sent("/branchMeeting/queryPtListByArea").get("empno"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 本月已开3场 | 宁波平台公司 | 本月已开1场"));
        tap(app, "宁波平台公司");
        assertEquals("PlatformMeetingListActivity", app.screen());
        // The meeting list is asked for with the tapped company's code.
        assertEquals("PT02", sent("/branchMeeting/qryMeetingListByPtcode").get("ptcode"));
        assertTrue(app.texts(), app.texts().contains("孙八 | 5001 | 2026-12-03") && app.texts().contains("吴九"));
    }

    @Test
    public void businessFigureDrillsDownToACompanyAndSearchesByName() throws Exception {
        // The company id is passed with its quotes, so the fixture receives it as a JSON string.
        Start app = open(TargetTestSupport.login("operate", "1", "hasPlatform", "true", "empCompanyId", "\"FB01\""), PlatformOperateActivity.class);
        app.step("click ll_operate_module");
        app.step("click rl_rateofmargin_detail");
        assertEquals("BusinessDataActivity", app.screen());
        String texts = app.texts();
        assertTrue(texts, texts.contains("毛利额 | 所属行业") && texts.contains("家电 | 毛利额达成120万 | /目标150万 | 80%") && texts.contains("家居"));
        tap(app, "家居");
        // Tapping an industry row sends that industry's code, not its name.
        assertEquals("02", sent("/platformManagement/queryGrossProfitAreaList").get("industryCode"));
        assertTrue(app.texts(), app.texts().contains("下属平台公司 | 区域负责人：周七 | 负责公司数：2 | 平均毛利额30万") && app.texts().contains("无区域负责人 | 公司数：1"));
        tap(app, "区域负责人：周七");
        // The gross-profit platform list is keyed by the tapped region head's employee number.
        assertEquals("4001", sent("/platformManagement/queryGrossProfitPlatform").get("empNo"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 毛利额达成40万 | /目标50万 | 80% | 宁波平台公司"));
        tap(app, "宁波平台公司");
        assertEquals("PlatformCompanyDetailActivity", app.screen());
        assertEquals("PT02", sent("/login/getOprStatusFunctionList").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("经营状况 | 公司信息 | 库存查询 | 销售报表"));
        // The company detail opens on its business tab; clicking the info tab below swaps the
        // markers and opens its basic sub-tab.
        assertTrue(app.seen("iv_jingyingstatus").isShown() && !app.find("iv_companyinfo").isShown());
        app.step("click ll_companyinfo");
        assertTrue(app.seen("iv_basic_info").isShown() && !app.find("iv_personal_info").isShown());
        assertEquals("PT02", sent("/kpiplatform/platformInfo").get("orgCode"));
        assertTrue(app.texts(), app.texts().contains("宁波平台有限公司 | 简称宁波平台") && app.texts().contains("控股 | 正常") && app.texts().contains("郑十"));
        app.step("back");
        app.step("click ll_right_layout");
        assertEquals("SearchBusinessDataPlatformCompanyActivity", app.screen());
        // The count of recorded requests is taken before a blank search, so an unchanged count
        // after it shows that nothing was sent.
        int asked = server().requests.size();
        search(app, " ");
        assertEquals(asked, server().requests.size());
        search(app, "平台");
        assertEquals("平台", sent("/platformManagement/queryGrossProfitPlatformByName").get("orgName"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 毛利额达成40万") && app.texts().contains("宁波平台公司"));
    }

    @Test
    public void aCompanysInfoShowsItsBranchAndItsRegion() throws Exception {
        // open passes the extra key and value to the started screen, here the company code.
        Start app = open(TargetTestSupport.login("company", "1", "hasPlatform", "true"), PlatformCompanyDetailActivity.class, "orgcode", "PT02");
        app.step("click ll_companyinfo");
        assertEquals("PT02", sent("/kpiplatform/platformInfo").get("orgCode"));
        assertTrue(app.texts(), app.texts().contains("华东分部 | 浙东大区"));
    }

    @Test
    public void aCompanysTabsAskForItAgainAfterTheScreenTurns() throws Exception {
        Start app = TargetTestSupport.login("company", "1", "hasPlatform", "true");
        ActivityController<PlatformCompanyDetailActivity> screen = Robolectric.buildActivity(PlatformCompanyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlatformCompanyDetailActivity.class).putExtra("orgcode", "PT02")).setup();
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_companyinfo).performClick();
        app.settle(800);
        // Clearing here leaves only the requests the rebuilt screen and its tabs send.
        server().requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its tabs from their saved state
        app.settle(800);
        // The function list is asked for twice after the turn and the info request once, each with
        // the same company code.
        assertEquals(Arrays.asList("PT02", "PT02"), sentEach("/login/getOprStatusFunctionList", "orgcode"));
        assertEquals(Collections.singletonList("PT02"), sentEach("/kpiplatform/platformInfo", "orgCode"));
    }

    @Test
    public void headquartersPicksAPlatformCompanyThroughItsBranch() throws Exception {
        Start app = open(TargetTestSupport.login("select", "0"), BranchListActivity.class);
        assertTrue(app.texts(), app.texts().contains("华东行政区 | 华南行政区"));
        app.step("click \"华南行政区\"");
        assertEquals("SelectPlatformCompanyActivity", app.screen());
        // Tapping a region sends its code as xzCode for the platform list.
        assertEquals("XZ02", sent("/platformCompanyOperation/platformListForZB").get("xzCode"));
        assertTrue(app.texts(), app.texts().contains("选择平台公司") && app.texts().contains("杭州平台公司 | 控股 | 宁波平台公司 | 参股"));
        app.step("type et_search 宁波");
        ((EditText) app.seen("et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        // The typed term travels as tabkey on the same list path.
        assertEquals("宁波", sent("/platformCompanyOperation/platformListForZB").get("tabkey"));
        app.step("click \"宁波平台公司\"");
        assertEquals("WeexActivity", app.screen());
        String url = app.current().getIntent().getStringExtra("bundleUrl");
        // Picking a company opens a Weex screen whose bundle URL carries that company's code as a
        // query parameter.
        assertTrue(url, url.contains("platformCompanyDetail/entry.js?orgcode=PT02"));
    }

    @Test
    public void withoutAPlatformInOfficeTheModuleIsEmptyAndAsksNothing() throws Exception {
        Start app = open(TargetTestSupport.login("operate", "1", "hasPlatform", "false"), PlatformOperateActivity.class);
        app.step("click ll_operate_module");
        assertTrue(app.texts(), app.texts().contains("运营模块") && app.texts().endsWith("暂无数据"));
        // With no platform in office, no request may end with the operation or meeting-overview
        // path, while the tab still shows its empty state.
        for (BackendServer.Request r : server().requests) assertFalse(r.path, r.path.endsWith("/platformOperation") || r.path.endsWith("/queryOverviewMeeting"));
    }

    /**
     * Types the term, fires the keyboard's search action on the field and lets the screen settle
     * for 800 ms so the answer is drawn before the caller checks it.
     */
    static void search(Start app, String term) {
        app.step("type edittext_search " + term);
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
    }

    /** The value of key in each request to path; sent() reads only the last. */
    static List<String> sentEach(String path, String key) {
        List<String> values = new ArrayList<>();
        // Iterates a copy of the recorded requests, keeping their order, and adds null for a
        // matching request that lacks the key.
        for (BackendServer.Request r : new ArrayList<>(server().requests)) if (r.path.equals(path)) values.add(r.fields.get(key));
        return values;
    }

    /**
     * The stub server is shared with the sign-in test support, so its request log holds every
     * request of the current test.
     */
    static BackendServer server() {
        return SigninTestSupport.server;
    }
}
