/*
 * Robolectric tests of member store registration and its audit: the list and detail, editing a
 * rejected registration, a new registration with a photo upload and OCR, passing an audit, and
 * retrying a load more that fails. This file has its own login, which points the backend server at
 * a folder under src/test/resources and replaces the shared static server on every call. Its sent
 * matches paths by suffix and also opens the DES-encrypted appParam into plain fields, so tests
 * can check values that the older request code packs there. Toasts are read through toast or
 * straight from ShadowToast, depending on whether the app shows them in a view of its own.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member store registration (home codes 100117, 110104, 120102) and its audit (100124). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberStoreRegisterTest {
    public static BackendServer server;

    /** Logs in as a general user, who lands on the home screen, with the stand-in answering from src/test/resources/DATA. */
    public static Start login(String data) throws Exception {
        // The folder is resolved relative to the server's own data root, so a value of
        // storeregister/base reads that subfolder.
        server = Start.serve("../" + data);
        // The Start is named with slashes turned to dashes, so storeregister/base becomes
        // storeregister-base.
        Start app = new Start(data.replace('/', '-')).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.step("wait 3000"); // the home screen's requests find no data here, and the app shows one message per 3 s
        return app;
    }

    /** Logs in, then opens a function of the home screen's grid by its name. */
    public static Start fromHome(String data, String function) throws Exception {
        Start app = login(data);
        app.step("click \"" + function + "\"");
        return app;
    }

    /** Logs in, then opens a screen (full class name) as its caller does. */
    public static Start open(String data, String screen) throws Exception {
        // The screen starts only after login, so it finds a logged-in session.
        return login(data).start(new Intent().setClassName(RuntimeEnvironment.getApplication(), screen));
    }

    /** The fields of the last request to a path ending in path, with those that Urls.setdatas packed in appParam. */
    public static Map<String, String> sent(String path) throws Exception {
        BackendServer.Request last = null;
        // Paths are matched on their ending and the last match wins, so the newest request to that
        // path is the one returned.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) last = r;
        if (last == null) throw new AssertionError("no " + path + " in " + server.requests);
        // The fields are copied, so removing appParam does not change the recorded request.
        Map<String, String> fields = new java.util.HashMap<>(last.fields);
        String packed = fields.remove("appParam");
        if (packed != null) {
            // The key is read by reflection from the interceptor's private static field, so the
            // decryption uses the same key the app uses.
            java.lang.reflect.Field key = com.zensavan.common.interceptor.EncryptInterceptor.class.getDeclaredField("DES_KEY");
            key.setAccessible(true);
            // appParam is a hex string: it is turned into bytes, decrypted, and the resulting JSON
            // is parsed into a map.
            Map<?, ?> map = new com.google.gson.Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(packed)), (String) key.get(null)), Map.class);
            // Gson reads every JSON number as a Double, so whole numbers are turned back into
            // integers: 2.0 becomes "2" while 2.5 stays "2.5". An unpacked key overwrites an outer
            // field of the same name.
            for (Map.Entry<?, ?> e : map.entrySet()) fields.put(String.valueOf(e.getKey()), e.getValue() instanceof Double && (Double) e.getValue() % 1 == 0 ? String.valueOf(((Double) e.getValue()).longValue()) : String.valueOf(e.getValue()));
        }
        return fields;
    }

    /** The last toast, also where ToastUtil shows it in a view of its own (ShowUtil shows none within 3 s of the last). */
    public static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        // A toast with its own view has its text gathered from every text in that view.
        return v == null ? ShadowToast.getTextOfLatestToast() : texts(v);
    }

    static String texts(View v) {
        // A TextView returns only its own text, without looking at any children.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void registrationsListAndARejectedOneShowsWhy() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店注册");
        // The registration list loads from page 1.
        assertEquals("1", sent("/organizationRegister/list").get("page"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("待审核") && app.texts().contains("已驳回"));
        app.step("click \"宁波二号店\"");
        assertEquals("MemberStoreRegisterDetailActivity", app.screen());
        // Tapping the rejected row loads its detail by memberId M2.
        assertEquals("M2", sent("/organizationRegister/detail").get("memberId"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("营业执照不清晰") && texts.contains("王五") && texts.contains("浙江宁波海曙中山路8号") && texts.contains("家电"));
        // The modify button shows for this rejected registration.
        assertEquals(View.VISIBLE, app.find("tv_modify").getVisibility());
    }

    @Test
    public void aRejectedRegistrationIsEditedWithANewCompanyAndSent() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店注册");
        app.step("click \"宁波二号店\"");
        app.step("click tv_modify");
        assertEquals("MemberStoreRegisterIndexActivity", app.screen());
        // The edit screen opens already filled with the rejected registration's address, street
        // and company.
        assertTrue(app.texts(), app.texts().contains("浙江宁波海曙") && app.texts().contains("鼓楼街道") && app.texts().contains("宁波平台"));
        app.step("click tv_submit");
        // The verification code is checked before the other fields.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.step("type et_input_verification_code 6688");
        app.step("type et_manager_name 王小五");
        app.step("click rl_partner_supply");
        assertEquals("ChooseBelongCompanyActivity", app.screen());
        app.step("click \"杭州平台\"");
        assertTrue(app.texts(), app.texts().contains("杭州平台"));
        app.step("click tv_submit");
        // After the company is chosen, the unchecked terms box is the next thing that blocks the
        // submit.
        assertEquals("请先阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) app.seen("ck_customer_agree")).setChecked(true);
        app.step("click tv_submit");
        // Because the photos were left as they were, the submit first asks for confirmation, and
        // 确认上传 sends the update.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("门头照片和门店照片没有更新"));
        app.step("click \"确认上传\"");
        Map<String, String> sent = sent("/organizationRegister/update");
        assertEquals("M2", sent.get("memberId"));
        assertEquals("6688", sent.get("verifyCode"));
        assertEquals("王小五", sent.get("businessPersonName"));
        // P02 is the code that the fixture gives the chosen company.
        assertEquals("P02", sent.get("sellerCompanyCode"));
        assertEquals("0", sent.get("storeFlag"));
        // The licence picture keeps the path the registration already had.
        assertEquals("/l.jpg", sent.get("businessLicensePicSrc"));
        assertEquals("提交成功", toast());
        // The detail screen passes the result on to the list, whose reload must be the last
        // request sent.
        assertEquals("MemberStoreRegisterListActivity", app.screen()); // the detail passes the result on, and the list reloads
        assertTrue(server.requests.get(server.requests.size() - 1).path.endsWith("/organizationRegister/list"));
    }

    @Test
    public void aNewRegistrationAsksForThePhoneBeforeSendingTheCode() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店注册");
        app.step("click apply");
        assertEquals("MemberStoreRegisterIndexActivity", app.screen());
        // The modify licence control stays hidden until a licence is on the form.
        assertFalse(app.find("modify_business_license").isShown());
        app.step("click tv_send_verification_code");
        // Asking for a code without a phone number is refused with a toast.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        app.step("type et_manager_tel 13800000009");
        app.step("click tv_send_verification_code");
        assertEquals("13800000009", sent("/verifyCode/sendVerifyCode").get("mobile"));
        // Once the code is sent, the button shows a resend countdown.
        assertTrue(app.texts(), app.texts().contains("重新发送("));
        app.step("wait 3000");
        app.step("click tv_submit");
        assertEquals("请输入经营者姓名", ShadowToast.getTextOfLatestToast());
        app.step("type et_manager_name 赵六");
        app.step("type et_input_verification_code 6688");
        app.step("click rl_province_city_area");
        // The region picker is confirmed unchanged, taking its first choice at every level.
        app.step("click \"确定\"");
        assertTrue(app.texts(), app.texts().contains("浙江浙江浙江"));
        app.step("click rl_street");
        // The street list opens in a pop-up, so its row is clicked through popupRow.
        popupRow(app, "rv_street", 0);
        app.step("type et_input_detail_address 中山路9号");
        app.step("click rl_main_industry");
        popupRow(app, "rv_list", 0);
        assertTrue(app.texts(), app.texts().contains("家电"));
        app.step("click tv_submit");
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        app.step("click business_license_empty");
        assertEquals("ImageGridActivity", app.screen());
        // Picking an image and finishing uploads it with an HTTP PUT.
        app.step("pick");
        app.step("click \"完成\"");
        app.step("wait 2000");
        String upload = null;
        // The last PUT request seen is taken as the upload.
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        // The substring keeps the slash and the file name, so "/a/b/x.jpg" becomes "/x.jpg", which
        // is then matched against later fields by their ending.
        String key = upload.substring(upload.lastIndexOf('/'));
        assertTrue(sent("/organizationRegister/queryBusinessLicenseFromOCR").get("imageUrl").endsWith(key));
        // The OCR answer fills in the company name and the credit code on the form.
        assertTrue(app.texts(), app.texts().contains("赵六电器") && app.texts().contains("91330200Z"));
        assertTrue(app.texts(), app.texts().contains("修改营业执照"));
        app.step("click cb_not_store");
        ((CheckBox) app.seen("ck_customer_agree")).setChecked(true);
        app.step("wait 3000");
        app.step("click tv_submit");
        app.step("wait 2000");
        Map<String, String> add = sent("/organizationRegister/add");
        // The add request must carry the uploaded file as the licence picture.
        assertTrue(add.toString(), add.get("businessLicensePicSrc").endsWith(key));
        assertEquals("赵六电器", add.get("companyName"));
        assertEquals("13800000009", add.get("businessPersonMobile"));
    }

    /** Clicks a row of the RecyclerView id that the last pop-up shows. */
    static void popupRow(Start app, String id, int row) {
        // The pop-up is found as the latest window that Robolectric records for the application.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The list's id is looked up by name in the app's package.
        android.support.v7.widget.RecyclerView list = content.findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
        // The list is measured and laid out at 1080 wide and at most 1920 high, so its rows exist
        // as children before getChildAt reaches one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(row).performClick();
        app.settle(800);
    }

    @Test
    public void anAuditorPassesARegistration() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店审核");
        // Both audit lists must be requested. Their statuses are sorted, so the order the requests
        // went out in does not matter.
        assertEquals("[1, 2]", server.requests.stream().filter(r -> r.path.endsWith("/queryOrgRegistAuditList")).map(r -> r.fields.get("status")).sorted().collect(java.util.stream.Collectors.toList()).toString());
        assertTrue(app.texts(), app.texts().contains("温州三号店") && app.texts().contains("台州四号店"));
        app.step("click \"温州三号店\"");
        assertEquals("MemberStoreAuditDetailActivity", app.screen());
        assertEquals("M3", sent("/organizationRegister/queryOrgRegistAuditDetail").get("memberId"));
        assertTrue(app.texts(), app.texts().contains("赵六") && app.texts().contains("浙江温州五马街3号") && app.texts().contains("有"));
        // A height above 0 shows the pass button can still be reached below the photos.
        assertTrue(app.find("ll_pass").getHeight() > 0); // below the photos, in the scroll view
        app.step("click ll_pass");
        Map<String, String> sent = sent("/organizationRegister/saveOrgRegistAuditInfo");
        assertEquals("M3", sent.get("memberId"));
        assertEquals("E07", sent.get("custEmpno"));
        // A pass is sent as auditStatus 2.
        assertEquals("2", sent.get("auditStatus"));
        assertEquals("已审核", toast());
    }

    @Test
    public void aNewRegistrationScrollsDownToAgreeAndSubmit() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店注册");
        app.step("click apply");
        // Every view needed to finish the form must have height.
        for (String id : new String[]{"business_license_empty", "iv_id_positive", "cb_not_store", "ck_customer_agree", "fl_service_clause", "tv_submit", "back"})
            assertTrue(id, app.find(id).getHeight() > 0);
        // The submit button's grandparent is a ScrollView, so a person reaches it by scrolling.
        assertTrue(app.find("tv_submit").getParent().getParent() instanceof android.widget.ScrollView);
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        Start app = fromHome("storeregister/base", "专卖店注册");
        // The answers switch to the full folder, so the refresh below fills a first page of
        // twenty.
        Start.serve("../storeregister/full"); // twenty registrations now, a full first page
        pull(app, "refresh", 300);
        assertEquals("1", sent("/organizationRegister/list").get("page"));
        ((android.support.v7.widget.RecyclerView) app.find("list_view")).scrollToPosition(19);
        app.settle(800);
        // Pointing the server at a missing folder makes every following request fail.
        server.dir = new java.io.File("no-such-folder"); // the network drops
        pull(app, "refresh", -300);
        // The failing load more asks for page 2.
        assertEquals("2", sent("/organizationRegister/list").get("page"));
        Start.serve("../storeregister/full");
        pull(app, "refresh", -300);
        // After a failure the next load asks for page 2 again rather than page 3, so the failed
        // page was not counted.
        assertEquals("2", sent("/organizationRegister/list").get("page"));
    }

    /** Drags a finger dy down the view (up where negative), as a person pulls a list to refresh or load more. */
    public static void pull(Start app, String id, float dy) {
        View v = app.find(id);
        // The drag starts from the middle of the view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Each of the five moves goes a fifth of dy further: with a dy of 300 the finger goes 60,
        // 120, 180, 240 and then 300 below where it started.
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        // The finger is lifted at the full distance dy.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        app.settle(1500); // the list closes its header or footer after a second
    }
}
