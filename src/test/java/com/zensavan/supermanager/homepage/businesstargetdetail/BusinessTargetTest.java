/*
 * Checks the personal business target detail and the screens beneath it. TargetTestSupport stores
 * a general user of a chosen company type and serves a businesstarget data folder, and
 * SigninTestSupport's open, sent and tap helpers drive the screens. The headquarters case checks
 * the head figures, the industries and the branch ranks. The branch case walks from industry rates
 * through area managers to platform companies and the branch ranking, then logs in again as
 * headquarters to reach the platform company search.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's personal business target detail, its rankings and the platform company search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessTargetTest {

    @Test
    public void personalTargetShowsTheFiguresIndustriesAndBranchRanks() throws Exception {
        Start app = open(TargetTestSupport.login("hq", "0"), HomepagePersonalBusinessTargetDetailActivity.class, "symbol", "100308");
        // asked() looks at every request, so it confirms that /kpiplatform/head was called with
        // dataType 1 and with dataType 2, in either order.
        assertTrue(TargetTestSupport.asked("/kpiplatform/head", "dataType", "1") && TargetTestSupport.asked("/kpiplatform/head", "dataType", "2"));
        assertTrue(TargetTestSupport.asked("/kpiplatform/branchRank", "industryType", "1"));
        String texts = app.texts();
        // The head figures, the 按月统计 note and the per-industry rows must all show before the
        // branch ranks are checked.
        assertTrue(texts, texts.contains("业务指标") && texts.contains("820") && texts.contains("180万") && texts.contains("按月统计"));
        assertTrue(texts, texts.contains("家电 | 600万 | 500万 | 83%") && texts.contains("家居"));
        assertTrue(texts, texts.contains("分部排名情况") && texts.contains("华东分部 | 已完成300万 | /目标350万 | 86%") && texts.contains("华南分部"));
    }

    @Test
    public void branchRankingsDownToPlatformsAndTheirSearch() throws Exception {
        // The extra pair adds biBranchName to the stored JSON. Its value carries its own quotes
        // because login() appends values raw.
        Start app = open(TargetTestSupport.login("branch", "1", "biBranchName", "\"华东分部\""), HomepagePersonalBusinessTargetDetailActivity.class, "symbol", "100308");
        app.step("click ll_check");
        assertEquals("BelongIndustryBranchPlatformRankActivity", app.screen());
        assertEquals("1", sent("/kpiplatform/industryRate").get("dataType"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("华东分部 | 第2名 | 已完成300万 | /目标350万 | 86%") && texts.contains("所属行业") && texts.contains("家电 | 已完成500万 | /目标600万 | 83%") && texts.contains("家居"));
        tap(app, "家居");
        // Tapping 家居 asks for area managers with industryType 2.
        assertEquals("2", sent("/kpiplatform/areaManager").get("industryType"));
        assertTrue(app.texts(), app.texts().contains("下属平台公司") && app.texts().contains("区域负责人：周七 | 负责公司数：2") && app.texts().contains("无区域负责人 | 公司数：1"));
        tap(app, "区域负责人：周七");
        // Tapping an area manager sends that manager's employee number as areaManagerEmpno.
        assertEquals("4001", sent("/kpiplatform/platformOfArea").get("areaManagerEmpno"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司 | 已完成40万 | /目标50万 | 80% | 宁波平台公司"));
        app.step("click rl_branch_rank_top");
        assertEquals("BranchListRankActivity", app.screen());
        // The branch ranking screen asks with isRankForBranch 1.
        assertEquals("1", sent("/kpiplatform/branchRank").get("isRankForBranch"));
        assertTrue(app.texts(), app.texts().contains("分部排名 | 第2名") && app.texts().contains("华南分部 | 已完成200万"));
        // the search shows at the platform level that the headquarters reaches through a branch
        Start hq = open(TargetTestSupport.login("branch", "0"), HomepagePersonalBusinessTargetDetailActivity.class, "symbol", "100308");
        // As headquarters, the drill goes one level deeper, through a branch, before
        // ll_right_layout opens the search.
        hq.step("click ll_check");
        tap(hq, "家居");
        tap(hq, "华东分部");
        hq.step("click ll_right_layout");
        assertEquals("SearchPlatformCompanyActivity", hq.screen());
        hq.step("type edittext_search 宁波");
        ((EditText) hq.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        hq.settle(800);
        assertEquals("宁波", sent("/kpiplatform/searchPlatform").get("name"));
        // Besides the typed name, the search sends the branch code FB01.
        assertEquals("FB01", sent("/kpiplatform/searchPlatform").get("branchCode"));
        assertTrue(hq.texts(), hq.texts().contains("杭州平台公司 | 已完成40万") && hq.texts().contains("宁波平台公司"));
    }
}
