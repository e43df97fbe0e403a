/*
 * Drives the app under Robolectric, mostly from a logged-in home screen, through its main
 * functions. Each test serves a scenario by name and steps the UI with short commands: a click on
 * an id or quoted text, back, wait, type and pick. Beyond the home screens it covers push
 * messages, the update offer, session expiry through the track service, Weex pages, avatar upload
 * and older screens. Some tests change shared static state, such as the user's role flag or the
 * object store address, before the step that reads it.
 */
package com.zensavan.supermanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.estewardslib.util.WaitProgressDialog;
import com.google.gson.Gson;
import com.zensavan.stub.BackendServer;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.weex.customview.WeexSelectImageView;
import com.zensavan.supermanager.fragment.HomePageJumpUtils;
import com.zensavan.supermanager.fragment.bean.PermissionList;
import com.zensavan.supermanager.mipush.MiPushBroadcastReceiver;
import com.zensavan.supermanager.my.set.SetActivity;
import com.zensavan.supermanager.util.MyService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests the main screens after the login: their functions, push, update check, weex, session expiry, older screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreensTest {
    /**
     * The Robolectric application that every test uses for preferences, permissions and the
     * package manager.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in through the real screens against the mainscreen scenario and checks that the general
     * user's main screen opened; most tests start here.
     */
    static Start home() throws Exception {
        Start s = StartAndLoginTest.loginAs("mainscreen", "zhangsan", "123456");
        assertEquals("GeneralUserMainActivity", s.screen());
        return s;
    }

    /** The open dialog that shows the text (the driver sees only the latest dialog, and a progress dialog may be it). */
    static Dialog shown(String text) {
        // Dialogs that were shown once stay in this list, so isShowing picks out the ones still
        // open.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && Start.texts(d.getWindow().getDecorView()).contains(text)) return d;
        throw new AssertionError("no open dialog shows " + text);
    }

    /**
     * The web screens take their page address from the url extra of the intent that started them.
     */
    static String url(Start s) {
        return s.current().getIntent().getStringExtra("url");
    }

    static void key(Activity a) {
        // A down and an up are sent, as in a real press, so a handler on either half runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void generalUserHomeShowsKpisAndFunctionsAndTheTabsSwitch() throws Exception {
        Start s = home();
        // Home must show the target card, the count of registrations awaiting review, the function
        // grid and the four tab labels.
        String texts = s.texts();
        for (String t : new String[]{"本月业务目标", "会员发展", "进度60%", "抓紧哦", "有3条会员注册申请待审核", "5", "拜访打卡", "添加", "客户管理", "代客下单", "首页", "调度", "学院", "我的"})
            assertTrue(t + " in " + texts, texts.contains(t));
        s.step("click ll_dispatch");
        // The dispatch tab loads its web page into the view with id webview, and the function grid
        // is then gone.
        assertTrue(shadowOf((WebView) s.find("webview")).getLastLoadedUrl().endsWith("/#/Task"));
        assertFalse(s.texts().contains("拜访打卡"));
        s.step("click ll_study");
        // The study and my tabs each show their own content; the my tab shows the user's name and
        // staff number.
        assertTrue(s.texts().contains("我的学习"));
        s.step("click ll_my");
        assertTrue(s.texts().contains("张三"));
        assertTrue(s.texts().contains("工号1001"));
        s.step("click ll_shouye");
        assertTrue(s.texts().contains("拜访打卡"));
    }

    @Test
    public void theHomeScreenTurnedShowsItsHomeTabOnce() throws Exception {
        Start s = home();
        // A copy of the current configuration, turned to landscape, drives a recreation of the
        // screen.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ActivityController<? extends Activity> screen = s.controllers.get(s.current());
        screen.configurationChange(turned).visible();
        s.settle(Start.STEP_MS);
        String texts = Start.texts(screen.get().getWindow().getDecorView());
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts the
        // occurrences: one home tab gives 2 pieces, and a second one stacked on it gives 3.
        assertEquals(texts, 1, texts.split("本月业务目标", -1).length - 1);
    }

    @Test
    public void functionCodesOpenTheirScreensWithTheRoleChecks() throws Exception {
        Start s = home();
        // Each function opens its own screen; a web function carries its page address in the url
        // extra.
        s.step("click \"拜访打卡\"");
        assertEquals("VisitRecordActivity", s.screen());
        s.step("back");
        s.step("click \"经营概况\"");
        assertEquals("PublicWebviewActivity", s.screen());
        assertTrue(url(s).endsWith("/reports/index.html"));
        s.step("back");
        s.step("click \"帮助中心\"");
        assertEquals("https://h5.company.example/help.html", url(s));
        s.step("back");
        s.step("click \"代客下单\"");
        assertEquals("DaikexiadanActivity", s.screen());
        s.step("back"); // leaving an order asks first
        s.step("click \"放弃下单\"");
        // With the role flag set on the stored login detail, the same function is refused with a
        // toast and the main screen stays.
        ManagerApplication.getGeneralUserLoginDetail().isIronArmy = true;
        s.step("wait 3000"); // the app shows at most one message per 3 s
        s.step("click \"经营概况\"");
        assertEquals("暂无此权限", s.toast());
        assertEquals("GeneralUserMainActivity", s.screen());
    }

    @Test
    public void theWelcomeDialogTakesTheTapsUntilClosed() throws Exception {
        Start.serve("mainscreen");
        // This scenario shows the agreement dialog first, then the login form; after login a
        // welcome dialog covers the home screen.
        Start s = new Start("welcome").launch();
        s.step("click tv_agree");
        s.step("type et_login_empo zhangsan");
        s.step("type et_login_pass 123456");
        s.step("click tv_login");
        assertTrue(s.dialogTexts(), s.dialogTexts().contains("欢迎使用新版工作台"));
        assertThrows(AssertionError.class, () -> s.step("click \"拜访打卡\"")); // the grid shows under the dialog
        s.step("click \"我知道了\"");
        // Once the dialog is closed, the grid takes the same tap.
        s.step("click \"拜访打卡\"");
        assertEquals("VisitRecordActivity", s.screen());
    }

    /** The login screen (common BaseActivity) and a closed settings screen (supermanager BaseManagerActivity), once destroyed, are let go. */
    @Test
    public void closedScreensAreNoLongerHeldByTheApplication() throws Exception {
        Start s = home();
        s.start(new Intent(app, SetActivity.class));
        s.step("back");
        // The application's private list of open activities is read by reflection.
        Field open = BaseApplication.class.getDeclaredField("activities");
        open.setAccessible(true);
        for (Activity a : s.controllers.keySet()) {
            if (!a.isFinishing()) continue;
            // Finishing screens are driven through to destroy, after which the list must no longer
            // hold them; screens still open are skipped.
            s.controllers.get(a).pause().stop().destroy();
            assertFalse(a.getLocalClassName(), ((List<?>) open.get(app)).contains(a));
        }
        // Logging out through the application returns to the login screen.
        ManagerApplication.getApplication().logout();
        s.settle(Start.STEP_MS);
        assertEquals("LoginActivity", s.screen());
    }

    @Test
    public void weexPagesOpenThroughWeexActivity() throws Exception {
        Start s = home();
        // Without the role flag this function is refused.
        s.step("click \"我的佣金\"");
        assertEquals("暂无此权限", s.toast());
        ManagerApplication.getGeneralUserLoginDetail().isIronArmy = true;
        s.step("click \"铁军名册\"");
        assertEquals("WeexActivity", s.screen());
        String bundle = s.current().getIntent().getStringExtra("bundleUrl");
        // The bundle address is built from the test server's base, the page path and a time
        // parameter.
        assertTrue(bundle, bundle.startsWith(Start.server.url() + "/dist/pages/Home/ironArmyManage/ironArmyPersonalOverView/entry.js?timpestamp="));
    }

    /** The weex photo view ("addPhotoView") on a weex page: a photo whose upload failed can be deleted. */
    @Test
    public void aWeexPhotoWhoseUploadFailedCanBeDeleted() throws Exception {
        Start s = home();
        ManagerApplication.getGeneralUserLoginDetail().isIronArmy = true;
        s.step("click \"铁军名册\"");
        final Activity weex = s.current();
        // An instance initializer in an anonymous subclass calls the protected
        // initComponentHostView and makes its view the whole page.
        new WeexSelectImageView(new WXSDKInstance(weex), null, new BasicComponentData()) {{ // as the page would place it
            weex.setContentView(initComponentHostView(weex));
        }};
        s.settle(Start.STEP_MS);
        String store = Urls.end_point_oss;
        // Port 1 on the loopback address has no listener, so the upload fails; the saved address
        // is put back before the delete step.
        Urls.end_point_oss = "http://127.0.0.1:1/"; // the object store cannot be reached
        s.step("click \"添加图片\"");
        s.step("pick");
        s.step("click \"完成\"");
        s.step("wait 2000");
        assertEquals("图片上传失败", s.toast());
        Urls.end_point_oss = store;
        s.step("click \"删除\"");
        // After the delete tap, no delete button remains.
        assertFalse(s.texts(), s.texts().contains("删除"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        Start s = home();
        s.step("click relative_msg");
        assertEquals("MsgCenterActivity", s.screen());
        s.step("back");
        s.step("click ll_daiban_shenhe");
        assertEquals("MemberStoreAuditListActivity", s.screen());
        s.step("back");
        s.step("click \"添加\"");
        assertEquals("MyApplicationActivity", s.screen());
        s.step("back");
        s.step("click \"会员发展\"");
        assertEquals("HomepagePersonalBusinessTargetDetailActivity", s.screen());
        // The symbol extra names which target the detail screen shows.
        assertEquals("400201", s.current().getIntent().getStringExtra("symbol"));
        s.step("back");
        // The scan icon is tapped only after camera and storage are granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        s.step("click iv_saoma");
        assertEquals("CaptureActivity", s.screen());
    }

    /** A scanned code whose productid is a word opens as a plain link and leaves the home page standing. */
    @Test
    public void aScannedCodeWithAWordForProductidKeepsTheHomePage() throws Exception {
        Start s = home();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        s.step("click iv_saoma");
        assertEquals("CaptureActivity", s.screen());
        // the scanner hands back the code it read
        s.current().setResult(Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "https://h5.example/shop?productid=new"));
        // Going back delivers that result to the home screen, which must still be current
        // afterwards.
        s.step("back");
        assertEquals("GeneralUserMainActivity", s.screen());
    }

    @Test
    public void myAvatarIsTheGallerysPictureUploaded() throws Exception {
        Start s = home();
        s.step("click ll_my");
        // Grants camera and storage; the gallery that answers the pick hands back its newest
        // picture.
        Device.allowCamera();
        s.step("click iv_edit_image");
        s.step("click \"从手机相册选择\"");
        s.step("wait 2000");
        String upload = null;
        // The last PUT to the test server is taken as the image upload.
        for (BackendServer.Request r : Start.server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(Start.server.requests.toString(), upload != null && upload.endsWith(".jpg"));
        // The avatar update request must name the uploaded object's path in imgurl.
        assertTrue(StartAndLoginTest.received("/login/updUserAvatar").fields.get("imgurl").endsWith(upload));
    }

    /** A gallery app that hands back its picture through a FileProvider, whose rows hold no file path. */
    public static class SharingGallery extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The picture is written into this activity's cache and handed out through the app's
            // FileProvider authority, so its address is a content address.
            File photo = new File(getCacheDir(), "shared.png");
            try (OutputStream o = new FileOutputStream(photo)) {
                Device.picture(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            setResult(RESULT_OK, new Intent().setData(FileProvider.getUriForFile(this, "com.zensavan.supermanager.fileprovider", photo)));
            finish();
        }
    }

    @Test
    public void aGalleryPictureWithoutAFilePathIsNotUploadedAndSaysSo() throws Exception {
        Start s = home();
        s.step("click ll_my");
        Device.allowCamera();
        // Removing the device gallery leaves this activity as the only one that answers a pick of
        // images.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, Device.Gallery.class));
        Device.app(app, SharingGallery.class, IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        s.step("click iv_edit_image");
        s.step("click \"从手机相册选择\"");
        assertEquals("GeneralUserMainActivity", s.screen());
        assertEquals("头像上传失败", s.toast());
        // None of the requests to the test server may be a PUT, so no upload started.
        for (BackendServer.Request r : Start.server.requests) assertFalse(r.toString(), r.method.equals("PUT"));
    }

    @Test
    public void backTwiceQuicklyLeavesTheMainScreen() throws Exception {
        Start s = home();
        Activity main = s.current();
        key(main);
        // The first back only warns with a toast; a second back soon after finishes the main
        // screen.
        assertEquals("再点一次返回桌面", s.toast());
        assertFalse(main.isFinishing());
        key(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void commissionAgentAndServiceProviderReachTheirScreensAndFunctions() throws Exception {
        // An agent login under its own scenario lands on the commission agent's main screen.
        Start s = StartAndLoginTest.loginAs("mainscreen-agent", "lisi", "123456");
        assertEquals("CommissionAgentMainActivity", s.screen());
        s.step("click \"我的股权\"");
        assertEquals("MyEquityActivity", s.screen());
        s.step("back");
        s.step("click \"进货\""); // a service provider agent buys stock only after paying the service fee
        // Buying stock first asks the server whether the service fee was paid; here the payment
        // offer appears.
        StartAndLoginTest.received("/agentPurchase/isServiceCharge");
        shown("缴纳服务款");
        s.step("click tv_pay_service_payment");
        assertEquals("PayServicePaymentActivity", s.screen());
        s.step("back");
        s.step("click \"服务商订单\"");
        assertEquals("ServiceProviderOrderActivity", s.screen());
        // A provider login under another scenario lands on the provider's main screen.
        assertEquals("ServiceProviderMainActivity", StartAndLoginTest.loginAs("provider", "wangwu", "123456").screen());
    }

    @Test
    public void pushMessageOpensTheScreenItsPayloadNames() throws Exception {
        Start s = new Start("push");
        // Each click goes straight to the push receiver, which opens a screen chosen by the
        // optTypeCode in the message content.
        new MiPushBroadcastReceiver().onNotificationMessageClicked(app, push("{\"optTypeCode\":\"0201\"}"));
        s.settle(Start.STEP_MS);
        assertEquals("MsgCenterActivity", s.screen());
        new MiPushBroadcastReceiver().onNotificationMessageClicked(app, push("{\"optTypeCode\":\"0103\",\"jumpUrl\":\"https://h5.company.example/news.html\"}"));
        s.settle(Start.STEP_MS);
        assertEquals("PublicWebviewActivity", s.screen());
        assertEquals("https://h5.company.example/news.html", url(s));
        new MiPushBroadcastReceiver().onNotificationMessageClicked(app, push("{\"optTypeCode\":\"0002\"}")); // no memberId: nothing opens
        // A message the receiver cannot act on starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    static MiPushMessage push(String content) {
        // toJson quotes and escapes the string, so the payload becomes the string value of the
        // content field.
        return new Gson().fromJson("{\"content\":" + new Gson().toJson(content) + "}", MiPushMessage.class);
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        Start.serve("mainscreen-update");
        Start s = new Start("update").launch();
        // The agreement dialog may show first, and it is agreed to when it does.
        if (s.dialogTexts().contains("用户信息保护政策")) s.step("click tv_agree");
        StartAndLoginTest.received("/getVersionInfo");
        // The offer is an AlertDialog that names the new version and shows its notes.
        AlertDialog offer = (AlertDialog) shown("超级经理人V9.9版");
        assertTrue(Start.texts(offer.getWindow().getDecorView()).contains("修复已知问题"));
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // not below the lowest version: the app stays
        s.settle(Start.STEP_MS);
        assertEquals("LoginActivity", s.screen());
        assertFalse(s.current().isFinishing());
    }

    @Test
    public void updateCheckComparesVersionsOfOtherLengths() throws Exception {
        Start.serve("mainscreen-short"); // "1", the app's own "1.0" written shorter
        Start s = new Start("update-short").launch();
        if (s.dialogTexts().contains("用户信息保护政策")) s.step("click tv_agree");
        StartAndLoginTest.received("/getVersionInfo");
        // A version equal to the app's own, only written shorter, must bring no offer.
        assertThrows(AssertionError.class, () -> shown("超级经理人V"));
        assertEquals("LoginActivity", s.screen());
        Start.serve("mainscreen-patch"); // "1.0.1", newer than "1.0"
        new Start("update-patch").launch();
        StartAndLoginTest.received("/getVersionInfo");
        // A three-part version above the app's own brings the offer.
        assertTrue(Start.texts(shown("超级经理人V1.0.1版").getWindow().getDecorView()).contains("修复已知问题"));
    }

    @Test
    public void expiredSessionBringsTheLoginBack() throws Exception {
        home();
        Start.serve("mainscreen-expire");
        // One stored track fix waits to be sent when the service starts.
        app.getSharedPreferences(MyService.LOCATION_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("location", "[{\"trackLatitude\":32.0,\"trackLongitude\":118.8,\"trackTime\":\"2026-12-15 10:00:00\"}]").commit();
        Robolectric.buildService(MyService.class).create();
        Start s = new Start("expire");
        // Advancing the main looper's clock 31 minutes runs the service's delayed work; its upload
        // meets the expired-session answer and brings the login screen back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(31, TimeUnit.MINUTES);
        s.settle(2000);
        StartAndLoginTest.received("/armyTrackRecord/saveArmyTrackRecord");
        assertEquals("LoginActivity", s.screen());
    }

    @Test
    public void theTrackServiceGoesToTheForegroundWithAnIconAndAChannel() {
        MyService service = Robolectric.buildService(MyService.class).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification must have a small icon and a channel that is registered with
        // the notification manager.
        assertTrue(shown.getSmallIcon() != null);
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()) != null);
    }

    @Test
    public void aTrackServiceRestartedKeepsTheFixesAnEarlierRunStored() {
        // A fix saved by an earlier run, followed by a new GPS fix from Device.locate.
        app.getSharedPreferences(MyService.LOCATION_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("location", "[{\"trackLatitude\":32.0,\"trackLongitude\":118.8,\"trackTime\":\"2026-12-15 10:00:00\"}]").commit();
        Device.locate();
        Robolectric.buildService(MyService.class).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String stored = app.getSharedPreferences(MyService.LOCATION_SP_NAME, Context.MODE_PRIVATE).getString("location", "");
        // The stored list must keep the earlier entry's time and gain the new fix's longitude.
        assertTrue(stored, stored.contains("2026-12-15 10:00:00") && stored.contains("120.13"));
    }

    @Test
    public void aWaitDialogThatBackCannotCloseClosesThroughWhatShowReturns() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Shown as not cancelable: back leaves it open, and dismiss on the returned dialog closes
        // it.
        Dialog wait = WaitProgressDialog.show(a, "加载中", false, false);
        wait.onBackPressed();
        assertTrue(wait.isShowing());
        wait.dismiss();
        assertFalse(wait.isShowing());
    }

    @Test
    public void olderLoginAndHomeScreensOpen() throws Exception {
        Start.serve("mainscreen");
        // The older login screen is started directly rather than through the launch flow.
        Start login = new Start("older-login").start(new Intent(app, LoginActivity.class));
        assertEquals("LoginActivity", login.screen());
        assertEquals(LoginActivity.class, login.current().getClass());
        // The login state is set by hand: a user model with company type "1", and a login detail
        // that carries a display name.
        ManagerApplication.loginUser = new UserModel();
        ManagerApplication.loginUser.empCompanyType = "1";
        GeneralUserLoginDetailBean.DataBean user = new GeneralUserLoginDetailBean.DataBean();
        user.uname = "张三";
        ManagerApplication.generalUserLoginDetail = user;
        Start older = new Start("older-home").start(new Intent(app, HomeActivity.class));
        assertEquals("HomeActivity", older.screen());
        older.step("click \"我知道了\""); // its home tab's first-visit welcome
        older.step("click ll_my");
        // The my tab shows the name set above.
        assertTrue(older.texts().contains("张三"));
    }
}
