/*
 * Drives the app through Start to open the public web view screen with the user-agreement URL. It
 * then checks the URL the WebView loaded, the title shown once the page reports one, and the
 * screen left after tapping back.
 */
package com.zensavan.supermanager;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavan.common.url.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tests that the public web view opens its URL, with its title and back, as a person sees it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicWebviewTest {

    @Test
    public void publicWebViewOpensItsUrlWithTitleAndBack() {
        String screen = "com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity";
        Start app = new Start("webview").launch();
        // The screen this tap leads to stays on the stack under the web view, and the last check
        // expects it to be LoginActivity.
        app.step("click tv_agree");
        app.start(new Intent().setClassName(app.app, screen).putExtra("url", Urls.url_user_agreement));
        assertEquals("PublicWebviewActivity", app.screen());
        WebView web = (WebView) app.find("webview");
        // Robolectric's WebView records each load instead of fetching it, so this check needs no
        // network.
        assertEquals(Urls.url_user_agreement, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户信息保护政策"); // the page tells its title
        assertEquals("用户信息保护政策", ((TextView) app.find("tv_title")).getText().toString());
        // Start.step settles afterwards, which pops the finished web view and resumes the screen
        // under it.
        app.step("click ll_data_return");
        assertEquals("LoginActivity", app.screen());
    }
}
