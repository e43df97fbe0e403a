/*
 * Drives the app's launch and login screens through Start, tapping and typing as a person would,
 * against a BackendServer that Start.serve answers from a named data set. loginAs is the shared
 * path that other test classes reuse: serve the data, launch, accept the agreement if it shows,
 * type the name and password, tap login, then close the home screen's opening dialogs. Each test
 * then checks what the server received, through received, and which screen or message the app
 * shows.
 */
package com.zensavan.supermanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tests, as a person sees them, that the app starts and that a user logs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndLoginTest {

    /**
     * Returns the Start on whatever screen the login ends on. The agreement is tapped away only
     * when a dialog is showing, because it stays gone once it has been agreed in an earlier
     * launch, as startShowsTheAgreementUntilAgreed proves.
     */
    public static Start loginAs(String data, String name, String password) throws Exception {
        Start.serve(data);
        Start app = new Start(data).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo " + name);
        app.step("type et_login_pass " + password);
        app.step("click tv_login");
        closeHomeDialogs(app);
        return app;
    }

    /** Closes what the general user's home screen opens with, as a person does: the first-visit welcome, then an iron army's ask for the location. */
    public static void closeHomeDialogs(Start app) {
        // Each check reads the dialog texts afresh, so the location dialog that can follow the
        // welcome is found after the welcome is closed. Either dialog being absent is simply
        // passed over.
        if (app.dialogTexts().contains("欢迎使用新版工作台")) app.step("click tv_i_know");
        if (app.dialogTexts().contains("开启定位权限")) app.step("click \"取消\"");
    }

    /**
     * Returns the first request with exactly this path from Start.server. The error lists every
     * request received, so a failing test shows what was sent instead.
     */
    static BackendServer.Request received(String path) {
        for (BackendServer.Request r : Start.server.requests) if (r.path.equals(path)) return r;
        throw new AssertionError("the stand-in got no " + path + " but " + Start.server.requests);
    }

    /** The login led to its screen. */
    static void navigated(Start app, String screen) {
        assertEquals(screen, app.screen());
    }

    @Test
    public void startShowsTheAgreementUntilAgreed() {
        Start app = new Start("agreement").launch();
        assertEquals("LoginActivity", app.screen());
        assertTrue(app.dialogTexts().contains("用户信息保护政策"));
        app.step("click tv_agree");
        assertNull(app.dialog());
        // A second launch must not show the agreement again, so the tap above is kept beyond the
        // first Start.
        Start again = new Start("agreement-again").launch();
        assertEquals("LoginActivity", again.screen());
        assertNull(again.dialog());
    }

    @Test
    public void generalUserLogsInToTheHomeScreen() throws Exception {
        Start app = loginAs("general", "zhangsan", "123456");
        BackendServer.Request signIn = received("/signIn");
        assertEquals("zhangsan", signIn.fields.get("username"));
        assertEquals("123456", signIn.fields.get("password"));
        received("/signIn/user");
        navigated(app, "GeneralUserMainActivity");
        ManagerApplication.clearUnionLogin(); // a new process: the name comes from what the app kept
        // The name field is read on the fresh launch's login screen and must hold the name typed
        // at the login above.
        EditText name = (EditText) new Start("general-again").launch().find("et_login_empo");
        assertEquals("zhangsan", name.getText().toString());
    }

    @Test
    public void commissionAgentLogsInToItsScreen() throws Exception {
        navigated(loginAs("agent", "lisi", "123456"), "CommissionAgentMainActivity");
        received("/signIn/agent");
    }

    @Test
    public void serviceProviderLogsInToItsScreen() throws Exception {
        navigated(loginAs("provider", "wangwu", "123456"), "ServiceProviderMainActivity");
        received("/signIn/spUser");
    }

    @Test
    public void passwordToggleShowsAndHidesThePassword() throws Exception {
        Start app = new Start("toggle").launch();
        app.step("click tv_agree");
        app.step("type et_login_pass 123456");
        EditText pass = (EditText) app.find("et_login_pass");
        assertNotNull(((ImageView) app.seen("iv_pass_no")).getDrawable()); // 隐藏
        assertEquals(View.GONE, app.find("iv_pass_yes").getVisibility());
        assertEquals(129, pass.getInputType());
        // Each tap on ll_pass_image swaps which eye icon is shown and changes the field's input
        // type. A second tap restores both, as the last three checks prove.
        app.step("click ll_pass_image");
        assertNotNull(((ImageView) app.seen("iv_pass_yes")).getDrawable()); // 显示
        assertEquals(View.GONE, app.find("iv_pass_no").getVisibility());
        assertEquals(144, pass.getInputType());
        app.step("click ll_pass_image");
        assertEquals(View.VISIBLE, app.find("iv_pass_no").getVisibility());
        assertEquals(129, pass.getInputType());
    }

    @Test
    public void emptyNameOrPasswordGetsTheCodesMessage() throws Exception {
        Start.serve("general");
        Start app = new Start("empty").launch();
        app.step("click tv_agree");
        app.step("wait 3000"); // the app shows at most one message per 3 s
        app.step("click tv_login");
        assertEquals("请输入OA账号", app.toast());
        app.step("type et_login_empo zhangsan");
        app.step("wait 3000");
        app.step("click tv_login");
        assertEquals("请输入OA密码", app.toast());
        // Neither empty case may reach the server: no request path may start with /signIn.
        for (BackendServer.Request r : Start.server.requests) assertFalse(r.path.startsWith("/signIn"));
    }

    @Test
    public void errorAnswerShowsTheBackendsMsg() throws Exception {
        Start.serve("error");
        new Start("wait").settle(3000); // the app shows at most one message per 3 s
        // With the error data the sign-in answer is a failure, so the toast repeats the backend's
        // message and the app stays on LoginActivity.
        Start app = loginAs("error", "zhangsan", "wrong");
        assertEquals("用户名或密码错误", app.toast());
        assertEquals("LoginActivity", app.screen());
    }
}
