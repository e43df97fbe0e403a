/*
 * Robolectric tests of the member development screens and the member store detail screens, run
 * against the older login's data through MemberStoreTestSupport. open starts an activity by class
 * name with string extras. The tests follow the drill-down from branches to platform companies to
 * stores, check figure texts and coloured spans on the store detail, and check the fields that
 * save and query requests carry, read back through sent and field. Two tests count or clear the
 * stub server's recorded requests directly.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.field;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.olderLogin;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.open;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Member development: the month's figure against its target, then branches, platform companies and their member stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberDevelopTest {

    @Test
    public void drillsFromBranchesToPlatformCompaniesToStores() throws Exception {
        // type, finish and tasknum are passed as strings; finish 12 and tasknum 20 reappear as the
        // headline figure and its target.
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberDevelopActivity",
                "type", "0", "finish", "12", "tasknum", "20");
        // Each drill-down level uses its own endpoint, and all three send the logged-in userid
        // 1001.
        assertEquals("1001", sent("/frontPageData/frontHyfzFbList").get("userid"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("新增会员店") && texts.contains("12") && texts.contains("20"));
        assertTrue(texts, texts.contains("华东分部") && texts.contains("已完成 5 / 目标 10") && texts.contains("华南分部"));
        app.step("click \"华东分部\"");
        assertEquals("1001", sent("/frontPageData/frontHyfzPtList").get("userid"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司") && app.texts().contains("宁波平台公司"));
        app.step("click \"杭州平台公司\"");
        assertEquals("1001", sent("/frontPageData/frontHyfzOrgList").get("userid"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("2 家"));
        app.step("click \"杭州一号店\"");
        // Tapping a store opens the second store detail screen, MemberShopDetail2.
        assertEquals("MemberShopDetail2", app.screen());
        texts = app.texts();
        assertTrue(texts, texts.contains("空调") && texts.contains("美的") && texts.contains("美的空调1.5匹"));
        app.step("click tv_jiaoyi_checkdetail");
        assertEquals("DataTableActivity", app.screen());
        // The trade detail link opens a WebView whose last loaded URL carries the store code S001
        // as storeId.
        assertEquals("https://h5.app.example/store/trade.html?storeId=S001",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void storeDetailShowsATradeFigureGivenWithoutTenThousands() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail2", "wl_code", "S001");
        // One month-on-month change is shown whole in yuan and the other in units of ten thousand,
        // so both display forms are checked.
        assertTrue(app.texts(), app.texts().contains("本月较上月增加3200元") && app.texts().contains("本月较上月增加2.5万元"));
    }

    @Test
    public void storeDetailColoursTheDigitsOfFiguresWithAShorterPrefix() throws Exception {
        Start app = olderLogin("older");
        Start.serve("../memberstore/older-prefix"); // new fans "新增3", new outlets "新增4", purchases "增加6次", billing "增加5万元"
        open(app, "com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail2", "wl_code", "S001");
        String[] ids = {"tv_youxiaofensi_add", "tv_wangdianshangjia_add", "tv_pingtaicaigounum_add", "tv_bosskaidan_add"};
        // The ids and colours are parallel arrays, so index i pairs a text with its expected span
        // colour; the first two texts share one colour.
        int[] colours = {0xFF3B96FF, 0xFF3B96FF, 0xFF36CB93, 0xFFFF8000}; // jichulei_text, jiaoyilei_text, xiaoshoulei_text
        for (int i = 0; i < ids.length; i++) {
            Spanned text = (Spanned) ((TextView) app.find(ids[i])).getText();
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            // Exactly one coloured span per text, so the prefix and anything after the digit stay
            // uncoloured.
            assertEquals(ids[i], 1, spans.length);
            assertEquals(ids[i], colours[i], spans[0].getForegroundColor());
            // Each prefix is two characters, so the span covers just the digit after it: in 新增3 it
            // runs from index 2 to 3.
            assertEquals(ids[i], 2, text.getSpanStart(spans[0]));
            assertEquals(ids[i], 3, text.getSpanEnd(spans[0]));
        }
    }

    @Test
    public void emptyFiguresLeaveTheArcAloneButShowTheTexts() throws Exception {
        // Empty finish and tasknum must not stop the screen from showing its title and branch
        // list.
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberDevelopActivity",
                "type", "0", "finish", "", "tasknum", "");
        assertTrue(app.texts(), app.texts().contains("新增会员店") && app.texts().contains("华东分部"));
    }

    @Test
    public void accountManagerSeesTheStoresOfTheMonth() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberDevelopkhjlActivity",
                "type", "0", "finish", "12", "tasknum", "20");
        // Waits 1600 ms before checking, so the store list request has been sent and answered.
        app.settle(1600);
        assertEquals("1001", sent("/frontPageData/frontHyfzOrgList").get("userid"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("宁波二号店"));
    }

    @Test
    public void secondVersionDrillsFromBranchesToo() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberDevelopActivity2",
                "type", "0", "finish", "12", "tasknum", "20");
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("已完成 5 / 目标 10"));
        app.step("click \"华东分部\"");
        assertTrue(app.texts(), app.texts().contains("杭州平台公司"));
    }

    @Test
    public void olderStoreDetailSavesTheShopkeeperChosenInItsDialog() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail", "wl_code", "S001");
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("浙江省杭州市西湖区文三路1号"));
        app.step("click ll_dzxx_sex");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("男") && app.dialogTexts().contains("女"));
        app.step("click \"男\"");
        // Choosing an option in the dialog writes it into the sex field before the save.
        assertEquals("男", ((android.widget.TextView) app.find("tv_dzxx_sex_content")).getText().toString());
        app.step("click \"保存\"");
        assertEquals("1001", sent("/organizationMaintain/saveOrganizationDetail").get("userid"));
        assertEquals("保存成功", app.toast());
    }

    @Test
    public void olderStoreDetailSavesOnceWhenSaveIsTappedTwiceQuickly() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail", "wl_code", "S001");
        android.view.View save = app.find("right_btn_hydxq");
        save.performClick(); // both taps land before the progress dialog covers the screen
        save.performClick();
        app.settle(1600);
        // Counts the save requests the stub server recorded; a second save from the double tap
        // would make the count 2.
        int saves = 0;
        // Iterates over a copy of the request list, so requests still being recorded cannot change
        // it mid-loop.
        for (com.zensavan.stub.BackendServer.Request r : new java.util.ArrayList<>(MemberStoreTestSupport.server.requests))
            if (r.path.equals("/organizationMaintain/saveOrganizationDetail")) saves++;
        assertEquals(1, saves);
    }

    @Test
    public void storeDetailSavesEveryBusinessTypeAndAssetItLoaded() throws Exception {
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail2", "wl_code", "S001");
        // Opens the base-data tab before saving, so the save carries the business types and assets
        // loaded there; field returns them comma-joined, e.g. types 1 and 2 as 1,2.
        app.step("click \"基础资料\"");
        app.step("click \"保存\"");
        assertEquals("1,2", field("/organizationMaintain/saveOrganizationDetail", "wa_xingzhi"));
        assertEquals("1,4", field("/organizationMaintain/saveOrganizationDetail", "wa_zichan"));
    }

    @Test
    public void storeDetailTabsAskForTheSameStoreAfterTheScreenTurns() throws Exception {
        Start app = olderLogin("older");
        org.robolectric.android.controller.ActivityController<MemberShopDetail2> screen =
                Robolectric.buildActivity(MemberShopDetail2.class, new Intent().putExtra("wl_code", "S001")).setup();
        // Clicks both tabs so each has loaded the store before the screen turns.
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_jichuziliao).performClick();
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_jingrongziliao).performClick();
        app.settle(800);
        // Clears the request log, so the asserts below see only requests made by the rebuilt
        // screen and its tabs.
        MemberStoreTestSupport.server.requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its tabs from their saved state
        app.settle(800);
        // Both tabs must ask for S001 again, under cust_code for finance and wl_code for the store
        // record.
        assertEquals("S001", field("/finance/queryOrganizationFinance", "cust_code"));
        assertEquals("S001", field("/organizationMaintain/queryOrganizationById", "wl_code"));
    }
}
