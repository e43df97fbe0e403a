/*
 * Tests the one-key shop search opened from the home screen. An empty search is refused with a
 * toast. A search sends its term to the customer query and lists the shops found, and clicking a
 * shop opens its member store detail. A pull-to-refresh resends the term trimmed of spaces.
 */
package com.zensavan.supermanager.homepage.onekeycheckshop;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.college.CollegeTest;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One-key shop check (home code 100129): a search asks for a term, lists the shops found and opens one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnekeyCheckshopTest {

    @Test
    public void aSearchListsTheShopsAndOpensOne() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("checkshop", "一键查店");
        assertEquals("OnekeyCheckshopActivity", app.screen());
        EditText search = (EditText) app.seen("edittext_search");
        // Fires the keyboard's search action directly, as pressing search would, while the field
        // is still empty.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Settling lets the toast post before it is read.
        app.settle(300);
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        // The typed term reaches the query as searchKey.
        assertEquals("杭州", sent("/organizationMaintain/queryCustListByKey").get("searchKey"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("杭州三号店") && texts.contains("Acme账号：boss01") && texts.contains("法人姓名：钱七") && texts.contains("所属平台：杭州平台"));
        app.step("click \"杭州三号店\"");
        assertEquals("MemberStoreDetailActivity", app.screen());
        // The detail is opened with the shop's wl_code, W003 in the stub.
        assertEquals("W003", app.current().getIntent().getStringExtra("wl_code"));
    }

    @Test
    public void aRefreshAsksForTheTrimmedTerm() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("checkshop", "一键查店");
        EditText search = (EditText) app.seen("edittext_search");
        // Padded with spaces, so the refresh check shows that the term is trimmed before it is
        // sent.
        search.setText(" 杭州 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        // Pulling the refresh view down repeats the query; the searchKey sent must then be 杭州 with
        // no spaces.
        CollegeTest.pullDown(app, app.seen("refresh"));
        assertEquals("杭州", sent("/organizationMaintain/queryCustListByKey").get("searchKey"));
    }
}
