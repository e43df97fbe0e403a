package com.zensavan.supermanager.homepage.businesstargetdetail;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's personal business target detail, its rankings and the platform company search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessTargetTest {

    @Test
    public void personalTargetShowsTheFiguresIndustriesAndBranchRanks() throws Exception {
        Start app = open(TargetTestSupport.login("hq", "0"), HomepagePersonalBusinessTargetDetailActivity.class, "symbol", "100308");
        assertTrue(TargetTestSupport.asked("/kpiplatform/head", "dataType", "1") && TargetTestSupport.asked("/kpiplatform/head", "dataType", "2"));
        assertTrue(TargetTestSupport.asked("/kpiplatform/branchRank", "industryType", "1"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("业务指标") && texts.contains("820") && texts.contains("180万") && texts.contains("按月统计"));
        assertTrue(texts, texts.contains("家电 | 600万 | 500万 | 83%") && texts.contains("家居"));
        assertTrue(texts, texts.contains("分部排名情况") && texts.contains("华东分部 | 已完成300万 | /目标350万 | 86%") && texts.contains("华南分部"));
    }
}
