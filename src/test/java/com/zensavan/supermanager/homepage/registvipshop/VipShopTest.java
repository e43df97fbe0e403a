/*
 * Covers the vip shop screens under Robolectric with the store-register fixtures: the list and an
 * entry's info, modifying a rejected entry, the registration form with its pop-up pickers and
 * license upload, and an area picker that is scrolled but closed unconfirmed. open logs in, puts a
 * session user with an owner company and manager name in place, and starts a screen of this
 * package by its simple class name. The pop-up helpers read the most recent PopupWindow from
 * Robolectric and resolve view ids by name at run time, clicking a view or a list row inside it.
 * Submissions are checked through the fields of the last request to a path and the latest toast.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Device;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vip shops: their list and info, modifying a rejected one, and the registration form with its pop-up choices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipShopTest {

    /** Logs in, then leaves the owner company and manager as the older login saves them. */
    Start open(String screen) throws Exception {
        // The session user is set after login, so its company and name are the ones the
        // registration form shows.
        Start app = MemberStoreRegisterTest.login("storeregister/base");
        UserModel user = new UserModel();
        user.userid = "1001";
        user.uname = "张三";
        user.empCompanyName = "宁波平台";
        ManagerApplication.loginUser = user;
        // The class name is built from this test's package, so screen must be a simple class name
        // in the same package.
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), getClass().getPackage().getName() + "." + screen));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void popupClick(Start app, String id) {
        // The id is looked up by name in the app's resources, since the pop-up's views are not
        // found through the activity.
        popup().getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName())).performClick();
        app.settle(800);
    }

    /** Picks a row of the list the last pop-up shows. */
    static void popupRow(Start app, String id, int row) {
        ListView list = popup().getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
        // The row view comes from the list's own adapter, and the row index is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        app.settle(800);
    }

    @Test
    public void aRejectedVipShopIsOpenedAndItsInfoModified() throws Exception {
        Start app = open("RegistvipshopindexActivity");
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("宁波二号店"));
        app.step("click \"宁波二号店\"");
        assertEquals("VipshopinfoActivity", app.screen());
        assertEquals("M2", sent("/organizationRegister/detail").get("memberId"));
        assertTrue(app.texts(), app.texts().contains("宁波二号店") && app.texts().contains("营业执照不清晰") && app.texts().contains("91330200X"));
        app.step("click tv_vipshopinfo_modify");
        assertEquals("ModifyinfoActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("鼓楼街道") && app.texts().contains("海曙") && app.texts().contains("家电"));
        app.step("click tv_submit");
        // Submitting without a verification code is refused with a toast first.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.step("type et_inputyanzhengma 5566");
        app.step("type et_detailaddress 中山路10号");
        ((CheckBox) app.seen("ck_customer_agree")).setChecked(true);
        app.step("wait 3000");
        app.step("click tv_submit");
        Map<String, String> sent = sent("/organizationRegister/update");
        assertEquals("M2", sent.get("memberId"));
        assertEquals("5566", sent.get("verifyCode"));
        assertEquals("中山路10号", sent.get("locationDetail"));
        // No street was picked again, so the update carries the town code from the loaded record.
        assertEquals("33020301", sent.get("locationTown"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRegistrationFormTakesAreaStreetAndScopeFromItsPopUps() throws Exception {
        Start app = open("RegistvipshopActivity");
        assertTrue(app.texts(), app.texts().contains("宁波平台") && app.texts().contains("张三"));
        app.step("click rl_suozaijiedao");
        // The street picker is refused until an area has been chosen.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        app.step("click ll_select_address");
        popupClick(app, "tv_myaddress_submit");
        assertTrue(app.texts(), app.texts().contains("浙江"));
        app.step("click rl_suozaijiedao");
        // The street list is asked for with the province code of the confirmed area.
        assertEquals("33", sent("/organizationRegister/baseAddress").get("code"));
        // Rows are zero-based, so 1 picks the second street, and the same holds for the scope
        // below.
        popupRow(app, "lv_suozaijiedao", 1);
        app.step("click rl_jingyingfanwei");
        popupRow(app, "lv_jinyingfanwei", 1);
        assertTrue(app.texts(), app.texts().contains("宁波") && app.texts().contains("厨卫"));
        app.step("type et_farenname 李四");
        app.step("type tv_farentel 13800000005");
        app.step("type et_inputyanzhengma 1234");
        app.step("type et_gongsiname 李四电器");
        app.step("type et_detailaddress 解放路1号");
        app.step("wait 3000");
        app.step("click tv_submit");
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // Camera access is allowed before the upload button is pressed, so the photo choice can
        // proceed.
        Device.allowCamera();
        app.step("click iv_uploadyingyezhizhao");
        popupClick(app, "tv_photo");
        app.step("wait 2000");
        assertEquals("营业执照上传成功", ShadowToast.getTextOfLatestToast());
        String upload = null;
        // The license photo is sent as a PUT, and the last such request's path is kept as the
        // upload.
        for (BackendServer.Request r : MemberStoreRegisterTest.server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        app.step("wait 3000");
        app.step("click tv_submit");
        assertEquals("请输入营业执照号码", ShadowToast.getTextOfLatestToast());
        app.step("type et_yingyezhizhaonum 91330200X");
        app.step("click ck_customer_agree");
        app.step("wait 3000");
        app.step("click tv_submit");
        Map<String, String> add = sent("/organizationRegister/add");
        // The path is cut at its last slash, so a path ending in /abc.jpg must match a picture
        // source ending in /abc.jpg.
        assertTrue(add.toString(), add.get("businessLicensePicSrc").endsWith(upload.substring(upload.lastIndexOf('/'))));
        assertEquals("李四电器", add.get("companyName"));
        assertEquals("91330200X", add.get("businessLicenseId"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAreaScrolledButNotConfirmedIsNotSent() throws Exception {
        Start app = open("RegistvipshopindexActivity");
        app.step("click \"宁波二号店\"");
        app.step("click tv_vipshopinfo_modify");
        app.step("click ll_select_address");
        // The province wheel is found inside the pop-up and dragged 200 pixels up from its middle
        // in one move.
        android.view.View province = popup().getContentView().findViewById(app.current().getResources().getIdentifier("wv_myaddress_sheng", "id", app.current().getPackageName()));
        long down = android.os.SystemClock.uptimeMillis();
        float x = province.getWidth() / 2f, y = province.getHeight() / 2f;
        province.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        province.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_MOVE, x, y - 200, 0)); // up to 宁波
        province.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 200, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
        app.settle(800);
        // The pop-up is closed, not confirmed, so the scrolled province must not replace the saved
        // one.
        popupClick(app, "tv_myaddress_close");
        assertTrue(app.texts(), app.texts().contains("浙江") && app.texts().contains("海曙"));
        app.step("type et_inputyanzhengma 5566");
        ((CheckBox) app.seen("ck_customer_agree")).setChecked(true);
        app.step("wait 3000");
        app.step("click tv_submit");
        // The update still carries the province code from the loaded record.
        assertEquals("33", sent("/organizationRegister/update").get("locationProvince"));
    }
}
