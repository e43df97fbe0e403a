/*
 * Makes one request through HttpNetRequest with the test-build flag on, so that the request is
 * logged, then opens WebLogActivity and follows the log through to that entry's detail as a person
 * would. The flag is reset in finally so later tests in the same process do not log.
 */
package com.zensavan.supermanager;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.basemodule.weblog.WebLogActivity;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.url.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Tests that the web log screens open and show the requests a test build logged, as a person sees them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebLogTest {

    @Test
    public void webLogScreensShowTheLoggedRequests() throws Exception {
        Start.serve("general");
        EnvironmentKey.isTestapk = true; // a test build logs each request
        try {
            Urls.chooseEnvironment(Urls.Environment.ONLINE);
            // The request goes to Urls.url_main as set by chooseEnvironment just above, and the
            // test requires only a non-null answer.
            assertNotNull(new HttpNetRequest(RuntimeEnvironment.getApplication()).request(Urls.url_main + "/signIn",
                    new Urls.Params().add("username", "zhangsan").getCore()));
        } finally {
            EnvironmentKey.isTestapk = false;
        }
        Start app = new Start("weblog").start(new Intent(RuntimeEnvironment.getApplication(), WebLogActivity.class));
        app.step("click action_switch_log");
        assertEquals("LoglistActivity", app.screen());
        // Tapping the /signIn entry opens its detail, which shows the answer code and the sent
        // parameters, including the name given above.
        app.step("click \"/signIn\"");
        assertEquals("200", ((TextView) app.find("tv_requestcode")).getText().toString());
        assertTrue(((EditText) app.seen("et_param")).getText().toString().contains("zhangsan"));
        // The first back leaves the detail and the second leaves the list, returning to
        // WebLogActivity.
        app.step("back");
        app.step("back");
        assertEquals("WebLogActivity", app.screen());
    }
}
