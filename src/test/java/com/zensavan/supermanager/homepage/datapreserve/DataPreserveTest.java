/*
 * Walks the member-shop data-preserve flow in a single test, checking each step through the
 * request fields the stub received and the texts on screen. Opening the list queries it by user
 * id, the search screen filters it by name, and choosing a shop opens its detail. There the
 * basic-data tab loads and saves the store, the contract opens in DataTableActivity, and the
 * finance tab loads its data. field reads the value a request to a path carried, so every assert
 * names the endpoint it checks.
 */
package com.zensavan.supermanager.homepage.datapreserve;

import android.view.View;
import android.webkit.WebView;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.field;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.olderLogin;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.open;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member shop data preserve: the stores of each kind with their counts, and the search by name, and the detail it opens (basic data saved, the contract, the finance tab). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataPreserveTest {

    @Test
    public void listsTheStoresSearchesThemAndOpensTheDetail() throws Exception {
        // Opening the screen sends queryOrganizationList with userid 1001 for this login.
        Start app = open(olderLogin("older"), "com.zensavan.supermanager.homepage.datapreserve.MemberShopPreserveActivity");
        assertEquals("1001", sent("/organizationMaintain/queryOrganizationList").get("userid"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("会员店资料") && texts.contains("发展会员店") && texts.contains("2"));
        assertTrue(texts, texts.contains("杭州一号店") && texts.contains("宁波二号店"));
        ArrayList<View> found = new ArrayList<>();
        // The search button is found by its content description, and the first match is clicked.
        app.current().getWindow().getDecorView().findViewsWithText(found, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        app.settle(800);
        assertEquals("MemberShopSearchActivity", app.screen());
        // An empty search is refused with a toast before a term is typed.
        app.step("click tv_search_hyd");
        assertEquals("亲,请输入关键词哦!", app.toast());
        app.step("type edittext_search_hyd 宁波");
        app.step("click tv_search_hyd");
        assertTrue(app.texts(), app.texts().contains("宁波二号店"));
        app.step("click \"宁波二号店\"");
        assertEquals("MemberShopDetail2", app.screen());
        // The detail's three tab titles show in the texts joined by " | ".
        assertTrue(app.texts(), app.texts().contains("经营资料 | 基础资料 | 金融资料"));
        app.step("click \"基础资料\"");
        // The basic-data tab loads the store by its code, S002.
        assertEquals("S002", field("/organizationMaintain/queryOrganizationById", "wl_code"));
        assertTrue(app.texts(), app.texts().contains("编号HT01") && app.texts().contains("激活"));
        // The store size typed here is sent as wa_stsizenew "150".
        app.step("type et_mddx 150");
        app.step("click ll_dzxx_age");
        // The age dialog lists its options, and choosing ">60" is sent as wa_skage "5".
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("50 | >60"));
        app.step("click \">60\"");
        app.step("click \"保存\"");
        assertEquals("150", field("/organizationMaintain/saveOrganizationDetail", "wa_stsizenew"));
        assertEquals("5", field("/organizationMaintain/saveOrganizationDetail", "wa_skage"));
        assertEquals("保存成功", app.toast());
        // 查看 opens the contract in DataTableActivity, whose WebView must have loaded that
        // contract's page.
        app.step("click \"查看\"");
        assertEquals("DataTableActivity", app.screen());
        assertEquals("https://h5.app.example/contract/HT01.html", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        // Back returns to the detail so the finance tab can be opened.
        app.step("back");
        app.step("click \"金融资料\"");
        // The finance query uses the same store code, S002, under cust_code.
        assertEquals("S002", field("/finance/queryOrganizationFinance", "cust_code"));
        assertTrue(app.texts(), app.texts().contains("已激活") && app.texts().contains("2500") && app.texts().contains("10000"));
        // Both a date and an amount show, and the empty-data text must not appear.
        assertTrue(app.texts(), app.texts().contains("2026-12-20") && app.texts().contains("5000") && !app.texts().contains("暂无数据"));
    }
}
