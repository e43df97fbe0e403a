/*
 * Opens DataTableActivity directly with a "url" extra and checks that its WebView loaded exactly
 * that address and that the back control leaves the screen.
 */
package com.zensavan.supermanager.homepage.datatable;

import android.webkit.WebView;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.login;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data table screen: the H5 report its caller names, inside the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTableTest {

    @Test
    public void showsTheReportPageItWasGiven() throws Exception {
        // After the class name, open takes its arguments as extra key and value pairs.
        Start app = open(login("detail"), "com.zensavan.supermanager.homepage.datatable.DataTableActivity", "url", "https://h5.example/store/trade.html?storeId=S001");
        assertTrue(app.texts(), app.texts().contains("数据报表"));
        assertEquals("https://h5.example/store/trade.html?storeId=S001", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        app.step("click ll_left_back");
        // Only leaving is checked: the screen on top is no longer DataTableActivity.
        assertTrue(app.screen(), !app.screen().equals("DataTableActivity"));
    }
}
