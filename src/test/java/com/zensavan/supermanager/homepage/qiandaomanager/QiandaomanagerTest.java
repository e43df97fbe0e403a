/*
 * Exercises the older sign-in screens under Robolectric against the stub backend, opening each
 * first screen directly. manage logs in with the platform fixtures, then sets a session user with
 * a user id before opening the sign-in management screen. From there the tests reach person and
 * date records, their searches, the ranking tabs, history filtering and the details of one
 * sign-in. Other tests start from the company ranking or the branch list. Helpers press the
 * header's right-hand button, found by its content description, and simulate a finger pull-up on a
 * list to load more. Fixture sets are swapped mid-test with Start.serve to make loads fail or
 * return records without a name or picture.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.login;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.pick;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.server;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older sign-in screens of qiandaomanager, started from their own first screens (nothing in the app opens them). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QiandaomanagerTest {

    /**
     * Finds the header button by its content description; get(0) throws if the current screen has
     * none, so this only works on screens with that header.
     */
    static void clickHeaderRight(Start app) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        app.settle(800);
    }

    /** A person's finger drags up the middle of view, as a pull to load more does. */
    public static void pullUp(Start app, View view) {
        int[] at = new int[2];
        // The position is taken in window coordinates because the events are sent to the activity,
        // which dispatches them through the whole window.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() * 2 / 3f;
        long down = SystemClock.uptimeMillis();
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 100 * i, 0));
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 500, 0));
        app.settle(800);
    }

    /** The platform's sign-in management, with the session the older screens read as the older login saves it. */
    static Start manage() throws Exception {
        // Only after the login step is the session user replaced, so the older screens find this
        // user id.
        Start app = login("platform", "2");
        UserModel user = new UserModel();
        user.userid = "1001";
        ManagerApplication.loginUser = user;
        return open(app, QiandaomanageActivity.class);
    }

    @Test
    public void personRecordsDetailAndTheirSearch() throws Exception {
        Start app = manage();
        tap(app, "韩梅");
        assertEquals("PeopleqiandaorecordActivity", app.screen());
        // Tapping a person opens their records, asked for with that person's id as otheruserid.
        assertEquals("E2", sent("/sign/querySignRecordList").get("otheruserid"));
        assertTrue(app.texts(), app.texts().contains("(客户经理)") && app.texts().contains("静安二店") && app.texts().contains("浦东一店"));
        tap(app, "静安二店");
        assertEquals("QiandaodetailActivity", app.screen());
        // Tapping a record opens its detail, fetched by the record's id.
        assertEquals("S2", sent("/sign/querySignById").get("signid"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("(服务经理)") && texts.contains("陈列已整改") && texts.contains("门店陈列") && texts.contains("距离上次签到过去3天"));
        app.step("back");
        clickHeaderRight(app);
        assertEquals("SearchpeopleqiandaorecordActivity", app.screen());
        app.step("click tv_search");
        // An empty search is refused with a toast and no request.
        assertEquals("搜索条件不能为空", app.toast());
        app.step("type edittext_search 静安");
        app.step("click tv_search");
        assertEquals("静安", sent("/sign/querySignRecordList").get("orgname"));
        // The search keeps the person filter: the term goes as orgname and the same otheruserid is
        // sent again.
        assertEquals("E2", sent("/sign/querySignRecordList").get("otheruserid"));
        assertTrue(app.texts(), app.texts().contains("静安二店"));
    }

    @Test
    public void dateRecordsAndTheirSearch() throws Exception {
        Start app = manage();
        app.step("click relative_date");
        assertEquals("DateqiandaorecordActivity", app.screen());
        // The date records are asked for with the platform's org code from the login fixtures.
        assertEquals("PT01", sent("/sign/querySignRecordList").get("userorgcode"));
        assertTrue(app.texts(), app.texts().contains("签到记录") && app.texts().contains("李雷") && app.texts().contains("南京西路2号"));
        clickHeaderRight(app);
        assertEquals("SearchdateqiandaorecordActivity", app.screen());
        app.step("type edittext_search 韩");
        app.step("click tv_search");
        // This search sends the term as searchValue, not orgname as the person search does.
        assertEquals("韩", sent("/sign/querySignRecordList").get("searchValue"));
        assertTrue(app.texts(), app.texts().contains("韩梅"));
    }

    @Test
    public void signinManageShowsRankingAndHistory() throws Exception {
        Start app = manage();
        assertTrue(app.texts(), app.texts().contains("签到管理") && app.texts().contains("李雷") && app.texts().contains("(客户经理)"));
        app.step("click ll_zhoudupaiming");
        // The weekly ranking tab asks for the ranking with tankingType 2.
        assertEquals("2", sent("/sign/querySignRecordRanking").get("tankingType"));
        clickHeaderRight(app);
        assertEquals("HistorydataActivity", app.screen());
        app.step("wait 3000");
        app.step("click ll_shaixuan");
        // Filtering with no dates picked is refused with a toast and stays on the history screen.
        assertEquals("开始时间或者结束时间不能为空", app.toast());
        // The month passed to pick is zero-based as DatePicker's is: 10 here arrives in the
        // request as month 11.
        pick(app, "iv_startdate", 2026, 10, 1);
        pick(app, "iv_enddate", 2026, 10, 30);
        app.step("click ll_shaixuan");
        assertEquals("ShaixuanresultActivity", app.screen());
        assertTrue(sent("/sign/querySignRecordRanking").get("startDay").startsWith("2026-11-01"));
        assertTrue(app.texts(), app.texts().contains("筛选结果") && app.texts().contains("18") && app.texts().contains("韩梅"));
    }

    @Test
    public void companyRankingLeadsToStaffSignins() throws Exception {
        Start app = open(login("platform", "2"), PlatcompanypaimingActivity.class);
        assertTrue(app.texts(), app.texts().contains("上海平台") && app.texts().contains("80.00%"));
        clickHeaderRight(app);
        assertEquals("SearchplatcompanyActivity", app.screen());
        app.step("type edittext_search 杭州");
        app.step("click tv_search");
        // The company search sends its term as ptName.
        assertEquals("杭州", sent("/sign/querySignRateRanking").get("ptName"));
        tap(app, "杭州平台");
        assertEquals("YuangongqiandaoActivity", app.screen());
        // Tapping a company opens its staff sign-ins, ranked with that company's code.
        assertEquals("PT02", sent("/sign/querySignRecordRanking").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("员工签到") && app.texts().contains("李雷"));
        clickHeaderRight(app);
        assertEquals("SearchyuangongqiandaoActivity", app.screen());
        app.step("wait 3000");
        app.step("click tv_search");
        assertEquals("搜索条件不能为空", app.toast());
        app.step("type edittext_search 韩");
        app.step("click tv_search");
        // The staff search sends the term as empname on the ranking path.
        assertEquals("韩", sent("/sign/querySignRecordRanking").get("empname"));
        assertTrue(app.texts(), app.texts().contains("韩梅"));
    }

    @Test
    public void branchListOpensTheBranchSignins() throws Exception {
        Start app = open(login("platform", "2"), QiandaofenbulistActivity.class);
        assertTrue(app.texts(), app.texts().contains("选择分部") && app.texts().contains("杭州平台"));
        tap(app, "杭州平台");
        assertEquals("QiandaomanagefenbuActivity", app.screen());
        // Tapping a branch asks for its sign-in count with that branch's code.
        assertEquals("PT02", sent("/sign/querySignRecordCount").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("杭州平台签到") && app.texts().contains("李雷"));
    }

    @Test
    public void aDaysRecordsThatFailToLoadMoreAreAskedForAgain() throws Exception {
        Start app = manage();
        app.step("click relative_date");
        assertEquals("DateqiandaorecordActivity", app.screen());
        // The first pull reaches the end of the list while the normal fixtures still answer.
        pullUp(app, app.find("lv_dateqiandaorecord")); // to the end of the list
        // From here the stub answers from the error fixtures, so the next load-more fails.
        Start.serve("../signin/error"); // the network fails for a while
        pullUp(app, app.find("lv_dateqiandaorecord"));
        app.step("wait 3000");
        // failed holds the page number of the request that failed; the later pull must ask for
        // that same page.
        String failed = sent("/sign/querySignRecordList").get("page");
        pullUp(app, app.find("lv_dateqiandaorecord"));
        app.step("wait 3000");
        int asked = 0;
        for (BackendServer.Request r : server.requests) if (r.path.equals("/sign/querySignRecordList")) asked++;
        assertEquals(2, asked); // the second pull is not blocked by the first one's spinner
        assertEquals(failed, sent("/sign/querySignRecordList").get("page")); // the page that failed is asked for again, none is skipped
    }

    @Test
    public void aStartDateAfterTheChosenEndIsRefused() throws Exception {
        Start app = manage();
        clickHeaderRight(app);
        assertEquals("HistorydataActivity", app.screen());
        pick(app, "iv_enddate", 2026, 10, 10);
        pick(app, "iv_startdate", 2026, 10, 20);
        // A start date after the chosen end is refused with a toast and not kept, so the filter
        // below still finds a date missing.
        assertEquals("终点时间必须大于起点时间", app.toast());
        app.step("wait 3000");
        app.step("click ll_shaixuan");
        assertEquals("开始时间或者结束时间不能为空", app.toast());
        assertEquals("HistorydataActivity", app.screen());
    }

    @Test
    public void aSigninOfAUserWithoutANameOrPictureIsListedAndOpens() throws Exception {
        Start app = manage();
        // The fixtures are switched before the ranking reloads, so the list and detail are built
        // from records without a name or picture.
        Start.serve("../signin/noname");
        app.step("click ll_zhoudupaiming");
        // The role label still shows while the name from the normal fixtures is gone.
        assertTrue(app.texts(), app.texts().contains("(服务经理)") && !app.texts().contains("李雷"));
        app.step("click relative_date");
        assertEquals("DateqiandaorecordActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("徐汇三店"));
        tap(app, "徐汇三店");
        assertEquals("QiandaodetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("新品已上架"));
    }
}
