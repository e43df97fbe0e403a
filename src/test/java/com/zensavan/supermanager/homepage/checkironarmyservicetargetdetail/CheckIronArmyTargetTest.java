/*
 * Opens the iron army service target detail as a headquarters user, using a hand-built Kpi passed
 * as the kpiTopData extra. It then checks the branch list, the drill into one branch's groups, and
 * a refused list whose backend message shows as a toast.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail;

import android.content.Intent;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Checking the iron army's service targets from headquarters: the branches, then a branch's groups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckIronArmyTargetTest {

    static Start open(String data) throws Exception {
        Start app = TargetTestSupport.login(data, "0");
        // The Kpi supplies the header the test reads back: its name as the title, its unit after
        // each figure, as in 已完成40次, and its des after 注:.
        HomePageKpiBean.Kpi kpi = new HomePageKpiBean.Kpi();
        kpi.symbol = "400211";
        kpi.name = "拜访会员店";
        kpi.unit = "次";
        kpi.des = "按月统计";
        return app.start(new Intent(RuntimeEnvironment.getApplication(), CheckBelongIronArmyServiceTargetDetailActivity.class).putExtra("kpiTopData", kpi));
    }

    @Test
    public void branchesOpenTheirGroups() throws Exception {
        Start app = open("check");
        // The branch list request carries type 7.
        assertEquals("7", sent("/armyBranchKpi/queryArmyKpiFbList").get("type"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("拜访会员店") && texts.contains("注:按月统计") && texts.contains("目标100"));
        assertTrue(texts, texts.contains("华东分部 | 已完成40次 | /目标60次 | 67%") && texts.contains("华南分部"));
        tap(app, "华南分部");
        // Tapping 华南分部 asks for its groups with fbcode FB02.
        assertEquals("FB02", sent("/storeGroupKpi/queryArmyGroupKpiList").get("fbcode"));
        texts = app.texts();
        assertTrue(texts, texts.contains("所属小组") && texts.contains("一组 | 已完成15次 | /目标20次 | 75%") && texts.contains("其他 | 已完成4次"));
        // The group rows replace the branch rows rather than adding to them, so 华东分部 must be gone.
        assertFalse(texts, texts.contains("华东分部"));
    }

    @Test
    public void aRefusedListShowsTheBackendsMessage() throws Exception {
        Start app = open("check-refused");
        // The toast carries the text from the refused response in the check-refused data.
        assertEquals("暂无查看权限", app.toast());
        // No 已完成 row may show when the list was refused.
        assertFalse(app.texts(), app.texts().contains("已完成"));
    }
}
