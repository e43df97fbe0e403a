/*
 * Drives the older platform screens under Robolectric against the stub backend, stepping through a
 * branch list, a branch's company list, a company's info screen and the company search. Each test
 * checks both the fields a request carried and the texts the screen shows. Most tests start
 * through open, which logs in with the plat fixtures and then puts a session user in place for the
 * older screens. The two screen-turn tests share orgcodesAfterTurning, which opens both tabs of
 * one company's info screen, clears the recorded requests, recreates the activity and returns the
 * orgcode each matching request carried.
 */
package com.zensavan.supermanager.homepage.plat;

import android.content.Intent;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.homepage.businesstargetdetail.TargetTestSupport;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunTest;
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

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older platform screens: the branch list, a branch's companies, a company's info and the company search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatTest {

    /**
     * The session user is set after the login step, so it is the one in place when the screen
     * starts; the screen gets the orgcode as an intent extra, and the branch list test passes an
     * empty one.
     */
    static Start open(Class<?> screen, String orgcode) throws Exception {
        Start app = TargetTestSupport.login("plat", "0");
        UserModel user = new UserModel();
        user.userid = "1001";
        ManagerApplication.loginUser = user;
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orgcode", orgcode));
    }

    @Test
    public void branchCompaniesOpenACompanysInfo() throws Exception {
        Start app = open(PlatFenbuListActivity.class, "");
        assertTrue(app.texts(), app.texts().contains("华东分部 | 华南分部"));
        app.step("click \"华南分部\"");
        assertEquals("SelectCompanyActivity", app.screen());
        // sent gives the fields of the latest request to a path, so this reads the branch code the
        // company list was asked for after the click on the second branch.
        assertEquals("FB02", sent("/platform/queryPlatCompanyList").get("orgxzcode"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 宁波平台公司"));
        app.step("click \"宁波平台公司\"");
        assertEquals("PlatcompanyinfoActivity", app.screen());
        // Opening a company asks for its function list with that company's code, and the function
        // names come from that answer.
        assertEquals("PT02", sent("/login/getOprStatusFunctionList").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("库存查询 | 销售报表"));
        // Only opening the company-info tab sends the detail request, so the detail fields are
        // checked after this click.
        app.step("click ll_companyinfo");
        assertEquals("PT02", sent("/platform/queryPlatformDetailById").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("宁波平台有限公司 | 家电批发 | 宁波市海曙区") && app.texts().contains("郑十 | 13812345678"));
    }

    @Test
    public void searchAsksForATermThenListsTheCompanies() throws Exception {
        Start app = open(SearchPlatCompalyActivity.class, "FB01");
        app.step("click tv_search_plat");
        // An empty term is refused with a toast before any list request is sent.
        assertEquals("亲,请输入搜索条件", app.toast());
        app.step("type edittext_search_plat 平台");
        app.step("click tv_search_plat");
        assertEquals("平台", sent("/platform/queryPlatCompanyList").get("orgname"));
        assertEquals("FB01", sent("/platform/queryPlatCompanyList").get("orgxzcode"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 宁波平台公司"));
    }

    @Test
    public void companiesFilteredByAPickedProvinceAndIndustry() throws Exception {
        Start app = open(SelectCompanyActivity.class, "FB01");
        app.step("click ll_select_product");
        assertEquals("SelectActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("家电 | 家居"));
        app.step("click ll_city");
        // The city picker is refused until a province is chosen.
        assertEquals("请先选择所在省份", app.toast());
        app.step("click ll_province");
        assertEquals("FB01", sent("/platform/queryProList").get("orgxzcode"));
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("浙江省 | 江苏省"));
        app.step("click \"浙江省\"");
        app.step("click \"家居\"");
        app.step("click tv_confirm");
        assertEquals("SelectCompanyActivity", app.screen());
        // The picked province arrives as its area code and the picked industry as its name, both
        // in the one list request sent after confirming.
        assertEquals("33", sent("/platform/queryPlatCompanyList").get("area_procode"));
        assertEquals("家居", sent("/platform/queryPlatCompanyList").get("industry"));
        assertTrue(app.texts(), app.texts().contains("浙江省 | 家居 | 杭州平台公司"));
    }

    @Test
    public void anotherProvinceDropsTheCityPickedBefore() throws Exception {
        Start app = open(SelectCompanyActivity.class, "FB01");
        app.step("click ll_select_product");
        app.step("click ll_province");
        app.step("click \"浙江省\"");
        app.step("click ll_city");
        // The city list is asked for with the code of the province picked just before.
        assertEquals("33", sent("/platform/queryCityList").get("area_procode"));
        app.step("click \"杭州市\"");
        app.step("click ll_province");
        app.step("click \"江苏省\"");
        app.step("click tv_confirm");
        assertEquals("32", sent("/platform/queryPlatCompanyList").get("area_procode"));
        // After a second province is picked the list request carries an empty city code, so the
        // city chosen under the first province is dropped.
        assertEquals("", sent("/platform/queryPlatCompanyList").get("area_citycode"));
    }

    @Test
    public void businessTabAsksForTheSameCompanyAfterTheScreenTurns() throws Exception {
        // After the turn the function list is requested twice for the same company, while the
        // detail request below is sent once.
        assertEquals(Arrays.asList("PT02", "PT02"), orgcodesAfterTurning("/login/getOprStatusFunctionList"));
    }

    @Test
    public void companyInfoTabAsksForTheSameCompanyAfterTheScreenTurns() throws Exception {
        assertEquals(Collections.singletonList("PT02"), orgcodesAfterTurning("/platform/queryPlatformDetailById"));
    }

    /** The orgcode of each request to path when PT02's info screen turns with both its tabs opened. */
    static List<String> orgcodesAfterTurning(String path) throws Exception {
        // Unlike open, the session user here is a fresh UserModel with no user id set.
        Start app = TargetTestSupport.login("plat", "0");
        ManagerApplication.loginUser = new UserModel();
        // setup runs the activity through create, start and resume, so its first tab is already
        // loaded before the info tab is clicked.
        ActivityController<PlatcompanyinfoActivity> screen = Robolectric.buildActivity(PlatcompanyinfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlatcompanyinfoActivity.class).putExtra("orgcode", "PT02")).setup();
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_companyinfo).performClick();
        app.settle(800);
        // Clearing after the first settle leaves only the requests sent by the rebuilt screen.
        SigninTestSupport.server.requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its tabs from their saved state
        app.settle(800);
        List<String> orgcodes = new ArrayList<>();
        // The loop runs over a copy of the recorded requests, so the list can grow while it runs
        // without disturbing it.
        for (BackendServer.Request r : new ArrayList<>(SigninTestSupport.server.requests)) if (r.path.equals(path))
            orgcodes.add(FuwuchaxunTest.fields(r).get("orgcode"));
        return orgcodes;
    }
}
