package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logs in a general user (the session the screens read) with a data folder of src/test/resources/memberstore and opens member store screens as the app does. */
public class MemberStoreTestSupport {
    static BackendServer server;

    public static Start login(String data) throws Exception {
        server = Start.serve("../memberstore/" + data);
        Start app = new Start(data).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(3000); // ShowUtil drops a toast within 3 s of the last one shown, as the main screen's are
        return app;
    }

    /** Logs in and opens the member store detail of S001 at its route, as the weex pages do. */
    public static Start detail(String data) throws Exception {
        Start app = login(data);
        ARouter.getInstance().build("/home/MemberShopDetail").withString("wl_code", "S001").navigation();
        app.settle(800);
        assertEquals("MemberStoreDetailActivity", app.screen());
        return app;
    }

    /** Opens a screen by its class name (so the tests compile while a screen is still out of the build). */
    public static Start open(Start app, String screen, String... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return app.start(intent);
    }

    /** The fields the stand-in got with the last request to path. */
    public static Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        return last.fields;
    }

    /**
     * A field of the last request to path. The older screens' Urls put their fields in an appParam of its own,
     * which the HTTP client's interceptor wraps in a second one; the stand-in opens only the outer one.
     */
    public static String field(String path, String key) throws Exception {
        Map<String, String> f = sent(path);
        if (f.containsKey(key) || !f.containsKey("appParam")) return f.get(key);
        return new org.json.JSONObject(com.zensavan.basemodule.util.DESUtil.decrypt(new String(
                com.zensavan.basemodule.util.DESUtil.parseHexStr2Byte(f.get("appParam"))), "YOUR_DES_KEY")).optString(key, null);
    }

    /** The text of the last toast, also where the app shows it in a view of its own (ToastUtil). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        if (ShadowToast.getLatestToast().getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zensavan.supermanager.R.id.tv_msg)).getText().toString();
    }

    /** Hands the result a finished screen set to the screen that started it for one, as the system does. */
    public static void returnResult(Start app, Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        app.settle(800);
    }

    /** How many requests the stand-in has had. */
    public static int requests() {
        return server.requests.size();
    }

    /** The fields of the last request to path whose field key had value. */
    public static Map<String, String> sentTo(String path, String key, String value) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path) && value.equals(r.fields.get(key))) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " with " + key + "=" + value + " but " + server.requests);
        return last.fields;
    }

    /**
     * Logs in, then leaves the session the older screens read (ManagerApplication.loginUser) as the older login
     * screen saves it; that login screen is not in the build yet.
     */
    public static Start olderLogin(String data) throws Exception {
        Start app = login(data);
        UserModel user = new UserModel();
        user.userid = "1001";
        user.uname = "张三";
        user.empNo = "1001";
        user.empCompanyType = "0";
        user.orgUpdateFlag = "1";
        ManagerApplication.loginUser = user;
        return app;
    }
}
