/*
 * Robolectric tests that drive the iron army personal target detail screen against canned backend
 * data. open logs in with a data set and the iron army flags, then starts the screen with a
 * new-member-store KPI. Each test reads the request fields that sent() reports for an endpoint and
 * the texts the screen shows. The first test walks from the member list to one member's stores and
 * on to the ranking. The others open the store-visit ranking by its route, show the empty panel,
 * and switch from an empty month to one with members.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.TargetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The iron army's personal business targets, a member's new member stores and the army ranking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IronArmyTargetTest {

    /**
     * Starts the detail activity with a hand-built KPI passed as its kpiTopData extra, with only
     * symbol, name and unit set; the name later heads the tapped member's store list and appears
     * on the ranking.
     */
    static Start open(String data) throws Exception {
        Start app = TargetTestSupport.login(data, "1", "isIronArmy", "true", "armyGroupId", "\"G1\"");
        HomePageKpiBean.Kpi kpi = new HomePageKpiBean.Kpi();
        kpi.symbol = "400201";
        kpi.name = "新增会员店";
        kpi.unit = "家";
        return app.start(new Intent(RuntimeEnvironment.getApplication(), IronArmyPersonalBusinessTargetDetailActivity.class).putExtra("kpiTopData", kpi));
    }

    @Test
    public void armyMembersOpenTheirStoresAndTheRanking() throws Exception {
        Start app = open("army");
        assertEquals("1", sent("/storeGroupKpi/queryGroupMemKpiList").get("type"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("目标40") && texts.contains("进度75%"));
        // Each member row joins name, completed count, target and percentage; 18 done against a
        // target of 20 gives 90%.
        assertTrue(texts, texts.contains("李四 | 已完成18家 | /目标20家 | 90%") && texts.contains("王五"));
        tap(app, "王五");
        // Tapping a member asks for that member's stores by employee number, so the tapped row
        // must belong to number 3002 in the army data.
        assertEquals("3002", sent("/storeGroupKpi/queryArmyKpiCustList").get("armyEmpno"));
        texts = app.texts();
        // A store without a registrant shows -- in place of the name.
        assertTrue(texts, texts.contains("王五新增会员店") && texts.contains("城东会员店 | 注册人:李四") && texts.contains("城西会员店 | 注册人:--"));
        app.step("click ll_ironarmy_rank");
        assertEquals("RankingListActivity", app.screen());
        // The ranking screen queries with the same type 1 as the member list.
        assertEquals("1", sent("/armyRanking/queryArmyRankingList").get("type"));
        texts = app.texts();
        assertTrue(texts, texts.contains("新增会员店") && texts.contains("您当前排在第 2 名") && texts.contains("赵六 | 华东分部 | 25家"));
    }

    @Test
    public void routeOpensTheStoreVisitRankingOfBothVisitKinds() throws Exception {
        // Logs in without opening a screen, so the route alone decides which activity appears.
        Start app = TargetTestSupport.login("army", "1", "isIronArmy", "true");
        ARouter.getInstance().build("/home/MemberStoreVisitRankingListActivity").withString("type", "7").withString("date_params", "2026-11").navigation();
        // Gives the routed start and its first request time to finish before anything is read.
        app.settle(800);
        assertEquals("MemberStoreVisitRankingListActivity", app.screen());
        assertEquals("2026-11", sent("/armyRanking/queryArmyRankingList").get("month"));
        // The first query asks for visitType 0, which matches the 到店拜访 tab the screen opens on;
        // the phone tab later sends 1.
        assertEquals("0", sent("/armyRanking/queryArmyRankingList").get("visitType"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("排行榜 | 到店拜访 | 电话拜访") && texts.contains("您当前排在第 2 名") && texts.contains("赵六 | 华东分部 | 25家"));
        assertTrue(app.seen("view_shop_visit").isShown() && !app.find("view_tel_visit").isShown()); // it opens on 到店拜访 alone
        app.step("click ll_tel_visit");
        assertEquals("1", sent("/armyRanking/queryArmyRankingList").get("visitType"));
        assertTrue(app.texts(), app.texts().contains("李四 | 华南分部 | 18家"));
    }

    @Test
    public void anArmyWithoutMembersShowsTheEmptyPanel() throws Exception {
        Start app = open("army-empty");
        // endsWith checks that the empty notice is the last text shown, so no member rows follow
        // it.
        assertTrue(app.texts(), app.texts().contains("目标40") && app.texts().endsWith("铁军 | 暂无数据"));
    }

    @Test
    public void aMonthPickedAfterAnEmptyOneListsTheArmyAgain() throws Exception {
        Start app = open("army-empty");
        assertTrue(app.texts(), app.texts().endsWith("铁军 | 暂无数据"));
        Start.serve("../businesstarget/army"); // the month picked next has members
        app.step("click ll_choose_date");
        app.step("click \"确定\"");
        // After the date picker is confirmed, the member list is queried again with the same type
        // 1.
        assertEquals("1", sent("/storeGroupKpi/queryGroupMemKpiList").get("type"));
        assertTrue(app.texts(), app.texts().contains("李四 | 已完成18家 | /目标20家 | 90%") && app.texts().contains("王五"));
    }
}
