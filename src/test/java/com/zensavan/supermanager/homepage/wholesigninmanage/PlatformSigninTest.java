/*
 * Drives a platform user's sign-in management screens under Robolectric against the replies in the
 * platform data folder. Each test checks what the screens show and the fields of requests read
 * back through sent, which returns only the latest request to a path. A check made after a step
 * therefore sees that step's request only if the step sent one. All tests but two start from
 * platform(), which logs in with company type 2 and opens the management screen. The other two
 * open the branch list or build the company ranking screen themselves. pullUp gives the load-more
 * gesture that the paging test needs.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.login;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.pick;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.server;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A platform's sign-in management: day counts, staff ranking, records by person and date, detail, history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformSigninTest {

    /**
     * Logs in as company type 2 and opens PlatSigninManageActivity with no extras. It fails at
     * once if another screen is in front, so no later assertion runs against the wrong screen.
     */
    static Start platform() throws Exception {
        Start app = open(login("platform", "2"), PlatSigninManageActivity.class);
        assertEquals("PlatSigninManageActivity", app.screen());
        return app;
    }

    @Test
    public void dayCountsAndStaffRankingByPeriod() throws Exception {
        Start app = platform();
        String texts = app.texts();
        assertTrue(texts, texts.contains("李雷") && texts.contains("韩梅") && texts.contains("(服务经理)"));
        // The counts come from the first load of the platform data folder, so they hold only
        // before any tab is changed.
        assertTrue(texts, texts.contains("共签到9次") && texts.contains("25") && texts.contains("0人未签到"));
        // The ranking is first asked for with tankingType 1 when the screen opens. Clicking
        // ll_yuedupaiming must send it again with 3, and the staff row must still be listed
        // afterwards.
        assertEquals("1", sent("/sign/querySignRecordRanking").get("tankingType"));
        app.step("click ll_yuedupaiming");
        assertEquals("3", sent("/sign/querySignRecordRanking").get("tankingType"));
        assertTrue(app.texts(), app.texts().contains("李雷"));
    }

    @Test
    public void twoQuickPeriodTapsShowOnlyTheLastPeriodsRanking() throws Exception {
        Start app = platform();
        // The two tab clicks have no settle between them, so the first tab's reply can arrive
        // after the second tab has already been chosen.
        app.find("ll_zhoudupaiming").performClick();
        app.find("ll_yuedupaiming").performClick();
        app.settle(1600);
        String texts = app.texts();
        // indexOf equals lastIndexOf only when 4001 appears at most once, so rows from the earlier
        // reply must not be left beside the later one. If 4001 is absent, both sides are -1 and
        // the check passes too.
        assertEquals(texts, texts.indexOf("4001"), texts.lastIndexOf("4001"));
    }

    @Test
    public void personRecordsAndSigninDetail() throws Exception {
        Start app = platform();
        // tap uses the row's own click listener where the adapter set one, else the list's item
        // click.
        tap(app, "韩梅");
        assertEquals("PeopleqiandaorecordActivity", app.screen());
        // otheruserid E2 ties the record list to the row that was tapped.
        assertEquals("E2", sent("/sign/querySignRecordList").get("otheruserid"));
        assertTrue(app.texts(), app.texts().contains("(客户经理)") && app.texts().contains("2026-12-15 09:30拜访了"));
        tap(app, "静安二店");
        assertEquals("QiandaodetailActivity", app.screen());
        // signid S2 is taken from the record row that was tapped, so the detail belongs to that
        // record.
        assertEquals("S2", sent("/sign/querySignById").get("signid"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("服务已完成") && texts.contains("浦东大道1号(备注：正门)") && texts.contains("门店陈列"));
        // Going back returns to the person's records, whose ll_search opens the person-scoped
        // search.
        app.step("back");
        app.step("click ll_search");
        assertEquals("SearchpeopleqiandaorecordActivity", app.screen());
        app.step("type edittext_search 静安");
        app.step("click tv_search");
        assertEquals("静安", sent("/sign/querySignRecordList").get("orgname"));
        // The search carries the same otheruserid as the record list it came from, so it stays
        // within that person's records.
        assertEquals("E2", sent("/sign/querySignRecordList").get("otheruserid"));
        assertTrue(app.texts(), app.texts().contains("南京西路2号"));
    }

    @Test
    public void dateRecordsAndTheirSearch() throws Exception {
        Start app = platform();
        app.step("click relative_date");
        assertEquals("DateqiandaorecordActivity", app.screen());
        // Only a prefix of startDay is compared, so the exact day that the date screen fills in is
        // not pinned down here.
        assertTrue(sent("/sign/querySignRecordList").get("startDay").startsWith("2026-12-1"));
        assertTrue(app.texts(), app.texts().contains("日签到记录") && app.texts().contains("南京西路2号"));
        app.step("click ll_search");
        assertEquals("SearchdateqiandaorecordActivity", app.screen());
        app.step("type edittext_search 韩");
        app.step("click tv_search");
        assertEquals("韩", sent("/sign/querySignRecordList").get("searchValue"));
        assertTrue(app.texts(), app.texts().contains("静安二店"));
    }

    @Test
    public void historyNeedsBothDatesThenShowsTheSelectedPeriod() throws Exception {
        Start app = platform();
        app.step("click ll_shaixuan");
        assertEquals("HistorydataActivity", app.screen());
        // The wait separates the next toast from anything shown just before, so app.toast()
        // reports the one this click raises.
        app.step("wait 3000");
        app.step("click ll_shaixuan");
        // Filtering with neither date chosen is refused on the same screen.
        assertEquals("开始时间或者结束时间不能为空", app.toast());
        app.step("wait 3000");
        app.step("click ll_shijian_zhongdian");
        // The end field refuses to open while no start has been chosen.
        assertEquals("请先选择起点时间", app.toast());
        // DatePickerDialog months are zero-based, so month 10 passed here comes back as the
        // eleventh month in the fields and the request.
        pick(app, "ll_shijian_qidian", 2026, 10, 1);
        pick(app, "ll_shijian_zhongdian", 2026, 10, 30);
        app.step("click ll_shaixuan");
        assertEquals("SelectResultActivity", app.screen());
        // The sent day keeps a trailing space, and the expected value must include it for equals
        // to match.
        assertEquals("2026-11-01 ", sent("/sign/querySignRecordRanking").get("startDay"));
        assertEquals("2026-11-30 ", sent("/sign/querySignRecordRanking").get("endDay"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("2026-11-01 ~2026-11-30 签到数据") && texts.contains("18") && texts.contains("李雷"));
    }

    @Test
    public void branchSigninsCompanyRankingStaffAndSearches() throws Exception {
        // Opens the branch list directly instead of through platform(), so no management screen
        // lies underneath.
        Start app = open(login("platform", "2"), QiandaofenbulistActivity.class);
        tap(app, "上海平台");
        assertEquals("QiandaomanagefenbuActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("上海平台签到") && app.texts().contains("33"));
        app.step("click ll_xiashucompany");
        assertEquals("PlatcompanypaimingActivity", app.screen());
        // fbcode is the code of the platform row that was tapped, carried into the company ranking
        // request.
        assertEquals("PT01", sent("/sign/querySignRateRanking").get("fbcode"));
        assertTrue(app.texts(), app.texts().contains("杭州平台") && app.texts().contains("55.00%"));
        app.step("click ll_search");
        assertEquals("SearchplatcompanyActivity", app.screen());
        app.step("type edittext_search 杭州");
        app.step("click tv_search");
        // The company search sends the typed text as ptName, not as searchValue or orgname.
        assertEquals("杭州", sent("/sign/querySignRateRanking").get("ptName"));
        tap(app, "杭州平台");
        assertEquals("YuangongqiandaoActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("今日签到情况") && app.texts().contains("韩梅"));
        app.step("click ll_search");
        app.step("type edittext_search 李");
        app.step("click tv_search");
        assertEquals("SearchyuangongqiandaoActivity", app.screen());
        // The staff search sends the typed text as empname on the ranking path.
        assertEquals("李", sent("/sign/querySignRecordRanking").get("empname"));
        assertTrue(app.texts(), app.texts().contains("李雷"));
    }

    @Test
    public void theCompanyRankingAsksForTheSamePlatformAfterTheScreenTurns() throws Exception {
        // Only logs in and does not open a screen through Start, so the activity is built by its
        // own controller.
        Start app = login("platform", "2");
        // setup() takes the activity through create, start and resume with orgcode PT01 as its
        // only extra.
        org.robolectric.android.controller.ActivityController<PlatcompanypaimingActivity> screen =
                Robolectric.buildActivity(PlatcompanypaimingActivity.class, new Intent().putExtra("orgcode", "PT01")).setup();
        app.settle(800);
        // Requests from the first build are cleared, so only those that follow the recreate are
        // counted.
        server.requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its ranking tab from their saved state
        app.settle(800);
        // Exactly two ranking requests are expected: one from the restored tab and one from the
        // tab the screen builds again.
        assertEquals(2, server.requests.size()); // the restored tab's and the one the screen builds anew
        // Each pass checks the newest request through sent and then removes it. Each of the two
        // requests is therefore in turn the latest one, and both must carry PT01.
        for (; !server.requests.isEmpty(); server.requests.remove(server.requests.size() - 1))
            assertEquals("PT01", sent("/sign/querySignRateRanking").get("fbcode"));
    }

    /** Scrolls list to its end and drags it upwards past that end, as a person pulls up to load more. */
    static void pullUp(Start app, String list) {
        // The list must already be on screen under this id; the cast fails for any other view
        // type.
        ListView rows = (ListView) app.find(list);
        // Selecting the last row puts the list at its end, which the pull-up to load more starts
        // from.
        rows.setSelection(rows.getCount() - 1);
        app.settle(200);
        // The gesture goes to the pull-to-refresh container that wraps the list, not to the list
        // itself.
        View view = app.find("abPullToRefreshView");
        long t = SystemClock.uptimeMillis();
        // The press starts 10 pixels above the container's bottom edge. With a height of 800 it
        // starts at y 790, and the move to y 10 drags up by 780 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, view.getHeight() - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // Releasing at the same point ends the drag, after which the load-more request is
        // expected.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        app.settle(800);
    }

    @Test
    public void aRejectedOrLaterStartDoesNotSpoilTheChosenPeriod() throws Exception {
        Start app = platform();
        app.step("click ll_shaixuan");
        // The first start is a valid date and should be kept.
        pick(app, "ll_shijian_qidian", 2026, 10, 1);
        // A start far in the future is picked next. The check below expects it to be rejected,
        // leaving the earlier start in the field.
        pick(app, "ll_shijian_qidian", 2099, 0, 1);
        assertEquals("2026-11-01", ((TextView) app.find("tv_starttime")).getText().toString().trim());
        pick(app, "ll_shijian_zhongdian", 2026, 10, 5);
        assertEquals("2026-11-05", ((TextView) app.find("tv_endtime")).getText().toString().trim());
        // This start lies after the end already chosen, so the end is expected to be cleared and
        // filtering to stay on the history screen.
        pick(app, "ll_shijian_qidian", 2026, 10, 10);
        app.step("click ll_shaixuan");
        assertEquals("HistorydataActivity", app.screen());
        assertEquals("", ((TextView) app.find("tv_endtime")).getText().toString());
    }

    @Test
    public void aFailedLoadMoreOfPersonRecordsEndsAndAsksForTheSamePageAgain() throws Exception {
        Start app = platform();
        tap(app, "韩梅");
        assertEquals("PeopleqiandaorecordActivity", app.screen());
        // The data folder is kept so it can be restored after the failing pull.
        File data = server.dir;
        // Requests now read replies from an offline subfolder, so the load-more fails.
        server.dir = new File(data, "offline"); // the stand-in answers every request with 404
        pullUp(app, "lv_peopleqiandaorecord");
        // Gson reads the numbers inside appParam as Double, so page can arrive as 2.0. Parsing it
        // as a double and casting accepts both 2 and 2.0.
        assertEquals(2, (int) Double.parseDouble(sent("/sign/querySignRecordList").get("page")));
        // After the failure, the loading footer must be gone rather than left spinning.
        assertFalse(app.texts(), app.texts().contains("正在加载…"));
        server.dir = data;
        // The request count before the second pull shows whether that pull sends anything new.
        int asked = server.requests.size();
        pullUp(app, "lv_peopleqiandaorecord");
        assertTrue(server.requests.size() > asked);
        // The retry asks for page 2 again, so the failed page was not counted as loaded.
        assertEquals(2, (int) Double.parseDouble(sent("/sign/querySignRecordList").get("page")));
        assertTrue(app.texts(), app.texts().contains("南京西路2号"));
    }
}
