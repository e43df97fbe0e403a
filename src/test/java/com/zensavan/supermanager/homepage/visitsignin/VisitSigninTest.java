/*
 * Walks the visit sign-in flow from the home entry 拜访打卡: the record list, the pop-up that picks
 * the visit object and style, the sign-in form's pickers and checks, and the customer label
 * editor. records and signin bring a test to a known screen, popup and pick do the taps on pop-ups
 * and picker screens, and sent reads the fields the app sent to BackendServer. Tests check the
 * order of the form's refusals and the orgtype and visitType sent for each kind of visit. They
 * also check that a failed or blocked sign-in leaves the form usable.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.contrarywind.view.WheelView;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Device;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visit sign-in from the visit records (home code 100104): choosing what the visit is about, the labels, sending it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitSigninTest {
    /**
     * Set by records from MemberStoreRegisterTest.server; every call to sent depends on records
     * having run first.
     */
    BackendServer server;

    Start records() throws Exception {
        // Opens the home screen's 拜访打卡 entry with the visit/signin data; the record list must be
        // the first screen it shows.
        Start app = MemberStoreRegisterTest.fromHome("visit/signin", "拜访打卡");
        server = MemberStoreRegisterTest.server;
        assertEquals("VisitRecordActivity", app.screen());
        return app;
    }

    /** From the records' plus button: picks the visit object and style in the pop-up, as a person does. */
    Start signin(String style) throws Exception {
        Start app = records();
        // The plus button opens the pop-up. Three clicks then pick member store, the visit style
        // passed in (ct_phone_visit or ct_sb_visit in these tests) and the confirm button.
        app.step("click iv_visit");
        popup(app, "ll_member_store");
        popup(app, style);
        popup(app, "tv_confirm");
        assertEquals("VisitSigninActivity", app.screen());
        return app;
    }

    static void popup(Start app, String id) {
        // Each call takes the latest pop-up Robolectric saw, so when a click opens a new pop-up,
        // the next call acts on that one.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Turns the id name into a resource id through getIdentifier against the current
        // activity's package, then clicks that view inside the pop-up's content.
        w.getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName())).performClick();
        // Lets the click's handling run before the next call reads the latest pop-up.
        app.settle(300);
    }

    /** Clicks id, which opens a picker, and runs the picker's steps; the driver hands its result back. */
    static void pick(Start app, String id, String... steps) {
        // The steps run in the order given after the opening click, so the last one is usually the
        // picker's commit or a row that closes the picker.
        app.step("click " + id);
        for (String s : steps) app.step(s);
    }

    String sent(String path, String key) {
        String value = null;
        // The last matching request wins; the result is null when none matched or when that
        // request lacks the key.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) value = r.fields.get(key);
        return value;
    }

    @Test
    public void recordsListTheVisitsSearchThemAndOpenADetail() throws Exception {
        Start app = records();
        // The first load asks for page 1.
        assertEquals("1", sent("/sign/querySignRecordList", "page"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("宁波二号店") && app.texts().contains("电话拜访"));
        app.step("click ll_baifang_record_search");
        EditText search = (EditText) app.seen("edittext_search");
        search.setText("宁波");
        // The search has no button here; the keyboard's search action sends the query, with the
        // typed text as orgname.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("宁波", sent("/sign/querySignRecordList", "orgname"));
        app.step("click \"杭州一号店\"");
        assertEquals("VisitRecordDetailActivity", app.screen());
        // The clicked row's record id, S1, is what the detail asks for.
        assertEquals("S1", sent("/sign/querySignById", "signid"));
        assertTrue(app.texts(), app.texts().contains("服务很周到"));
    }

    @Test
    public void reloadedRecordsKeepNoTypeAddressOrStatusOfTheRowsBefore() throws Exception {
        Start app = records();
        app.step("click \"杭州一号店\"");
        assertEquals("VisitRecordDetailActivity", app.screen());
        Start.serve("../visit/unconfirmed"); // meanwhile the records are an unconfirmed on-site visit and one of no type
        // Returning to the list reloads it from the new data.
        app.step("back");
        assertEquals("VisitRecordActivity", app.screen());
        String texts = app.texts();
        assertTrue(texts, texts.contains("温州三号店") && texts.contains("台州四号店") && texts.contains("人民路3号"));
        // Texts of the earlier rows, the phone visit type and its address, must be gone after the
        // reload.
        assertTrue(texts, !texts.contains("电话拜访") && !texts.contains("文三路1号"));
        RecyclerView rows = (RecyclerView) app.find("rv_visit_record");
        // Every visible row must hide both the boss status icon and the boss comment text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(app.current().getResources().getIdentifier("iv_boss_qiandao_status", "id", app.current().getPackageName())).getVisibility());
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(app.current().getResources().getIdentifier("tv_boss_comit", "id", app.current().getPackageName())).getVisibility());
        }
    }

    @Test
    public void aPhoneVisitToAMemberStoreIsSentWithItsServiceTypes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG); // the person has let the app read the call log, which a phone visit asks for
        Start app = signin("ct_phone_visit");
        // With nothing chosen, the first refusal asks for the visit object.
        app.step("click tv_signin");
        assertEquals("请选择拜访对象", app.toast());
        // Picking a store fetches both its labels and its auxiliary contacts, using the store's
        // code.
        pick(app, "ll_choose_plat_memberstore_branch", "click \"宁波二号店\"");
        assertEquals("W002", sent("/customerLabel/queryCustomerLabelList", "custCode"));
        assertEquals("W002", sent("/custAuxiliaryContacter/queryCustAuxiliaryContacterList", "custCode"));
        assertTrue(app.texts(), app.texts().contains("宁波二号店"));
        app.step("wait 3000"); // the app shows one message per 3 s
        app.step("click tv_signin");
        assertEquals("请选择服务类型", app.toast());
        // Two types are checked in the picker, and tv_commit returns them to the form.
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click \"培训店员\"", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("商品陈列") && app.texts().contains("培训店员"));
        app.step("wait 3000");
        app.step("click tv_signin");
        // 商品陈列 carries a detail field, 陈列面积, which must be filled before sending.
        assertEquals("请填写陈列面积", app.toast());
        app.step("type et_text_content 20平米");
        app.step("click tv_signin");
        // A member store sends orgtype 3 here and a phone visit sends visitType 1; the on-site
        // test sends visitType 0.
        assertEquals("3", sent("/sign/addSignRecord", "orgtype"));
        assertEquals("W002", sent("/sign/addSignRecord", "orgid"));
        assertEquals("1", sent("/sign/addSignRecord", "visitType"));
        String services = sent("/sign/addSignRecord", "servicesNew");
        // servicesNew carries each chosen type's ids and what was typed for its detail field, here
        // T1, D1 and 20平米.
        assertTrue(services, services.contains("serviceTypeId=T1") && services.contains("serviceTypeDetailId=D1") && services.contains("detailItemRecord=20平米"));
        // A phone visit sends no address field, so sent gives null.
        assertEquals(null, sent("/sign/addSignRecord", "address"));
        assertEquals("VisitRecordDetailActivity", app.screen());
        // After sending, the form opens the new record's detail, which asks for S9.
        assertEquals("S9", sent("/sign/querySignById", "signid"));
    }

    @Test
    public void aServiceTypeChosenInPlaceOfAnotherShowsNoneOfItsDetailFields() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG);
        Start app = signin("ct_phone_visit");
        // With 商品陈列 chosen, its 陈列面积 field shows.
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("陈列面积"));
        // In the edit picker, 商品陈列 is clicked again and 培训店员 chosen, and the detail field of the
        // type no longer chosen must disappear.
        pick(app, "ll_edit_service_type", "click \"商品陈列\"", "click \"培训店员\"", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("培训店员") && !app.texts().contains("陈列面积")); // 培训店员 has no detail fields
    }

    @Test
    public void anIntentProductTypeWithNoProductsReturnsNoProductOfTheTypeBefore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG);
        Start app = signin("ct_phone_visit");
        app.step("click ll_intent_product");
        assertEquals("IntentProductActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("油烟机"));
        app.step("click \"卫浴\""); // a type with no products
        app.step("click tv_confirm");
        // Confirming a type with no products is refused with 数据为空, and the picker stays open.
        assertEquals("数据为空", app.toast());
        assertEquals("IntentProductActivity", app.screen());
    }

    @Test
    public void aPhoneVisitToAnUnregisteredShopIsSentWithTheTypedNameAndNextVisitDate() throws Exception {
        Start app = records(); // headquarters
        app.step("click iv_visit");
        // This pop-up picks an unregistered shop, so the form takes a typed shop name instead of a
        // store from a list.
        popup(app, "ll_no_regist_shop");
        popup(app, "ct_phone_visit");
        popup(app, "tv_confirm");
        assertEquals("VisitSigninActivity", app.screen());
        assertTrue(app.seen("et_visit_shop").requestFocus()); // a person taps the field to type
        app.step("type et_visit_shop 西湖五金店");
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click tv_commit");
        app.step("type et_text_content 20平米");
        app.step("click ll_next_visit_time");
        // The first WheelView that Start.first finds in the date dialog is used as the year wheel.
        View year = Start.first(app.dialog().getWindow().getDecorView(), v -> v instanceof WheelView);
        long now = SystemClock.uptimeMillis();
        float y = year.getHeight() * 0.7f; // the row under the current year
        // A down and an up at the same point and time make a tap on the row below the centre,
        // which moves the wheel one year on.
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, year.getWidth() / 2f, y, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, year.getWidth() / 2f, y, 0));
        app.step("click \"确定\"");
        // The expected date is today with one year added, written in yyyy.MM.dd as the form shows
        // it.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        String date = new SimpleDateFormat("yyyy.MM.dd").format(next.getTime());
        assertTrue(app.texts(), app.texts().contains(date));
        app.step("click tv_signin");
        // An unregistered shop sends orgtype 4, with the typed name as orgname.
        assertEquals("4", sent("/sign/addSignRecord", "orgtype"));
        assertEquals("西湖五金店", sent("/sign/addSignRecord", "orgname"));
        // The chosen next-visit date is sent in the same yyyy.MM.dd form.
        assertEquals(date, sent("/sign/addSignRecord", "nextVistDate"));
        assertEquals("VisitRecordDetailActivity", app.screen());
    }

    @Test
    public void anOnSiteVisitWantsALocatedAddressAndPhotosThenUploadsThem() throws Exception {
        // Only a location is set at first; the address picker cannot give an address until
        // Device.address sets one below.
        Device.locate();
        Start app = signin("ct_sb_visit");
        pick(app, "ll_choose_plat_memberstore_branch", "click \"杭州一号店\"");
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click tv_commit");
        app.step("click tv_signin");
        assertEquals("请定位拜访地址", app.toast());
        // A remark alone, 二楼, shows on the form but does not pass the address check.
        pick(app, "rl_choose_address", "type et_beizhu 二楼", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("二楼"));
        app.step("wait 3000");
        app.step("click tv_signin");
        assertEquals("请定位拜访地址", app.toast());
        // Once an address is set, committing the picker fills it in and the check passes.
        Device.address("杭州市西湖区文三路1号");
        pick(app, "rl_choose_address", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("杭州市西湖区文三路1号"));
        app.step("type et_text_content 20平米");
        app.step("wait 3000");
        app.step("click tv_signin");
        // After the address and the detail field are filled, photos are the last thing checked.
        assertEquals("请选择拜访照片", app.toast());
        Device.allowCamera();
        RecyclerView photos = (RecyclerView) app.find("rv_visit_image");
        // The first tile is the add tile; with the camera allowed, tapping it takes a photo and
        // returns to the form.
        photos.getChildAt(0).performClick();
        app.settle(1000);
        assertEquals("VisitSigninActivity", app.screen());
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo and the add tile
        app.step("click tv_signin");
        app.step("wait 3000");
        String upload = null;
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        // The photo goes up as a PUT of a .jpg before the sign-in is sent.
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        String imgurl = sent("/sign/addSignRecord", "imgurl");
        // imgurl must end with the uploaded file's name, which is the part of the PUT path from
        // its last '/'.
        assertTrue(imgurl, imgurl.endsWith(upload.substring(upload.lastIndexOf('/'))));
        // An on-site visit sends visitType 0, together with the located address and the chosen
        // store's code.
        assertEquals("0", sent("/sign/addSignRecord", "visitType"));
        assertEquals("杭州市西湖区文三路1号", sent("/sign/addSignRecord", "address"));
        assertEquals("W001", sent("/sign/addSignRecord", "orgid"));
        assertEquals("VisitRecordDetailActivity", app.screen());
    }

    @Test
    public void anOnSiteVisitWhosePhotoIsGoneCanBeTappedAgain() throws Exception {
        Device.locate();
        Device.address("杭州市西湖区文三路1号");
        Start app = signin("ct_sb_visit");
        pick(app, "ll_choose_plat_memberstore_branch", "click \"杭州一号店\"");
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click tv_commit");
        pick(app, "rl_choose_address", "click tv_commit");
        app.step("type et_text_content 20平米");
        Device.allowCamera();
        RecyclerView photos = (RecyclerView) app.find("rv_visit_image");
        photos.getChildAt(0).performClick();
        app.settle(1000);
        assertEquals(2, photos.getAdapter().getItemCount());
        for (File photo : app.current().getCacheDir().listFiles()) if (photo.getName().endsWith(".jpg")) photo.delete(); // the system has cleared the app's cache, the photo with it
        app.step("click tv_signin");
        app.step("wait 3000");
        assertEquals("VisitSigninActivity", app.screen());
        // The form must stay usable, with tv_signin clickable again.
        assertTrue(app.find("tv_signin").isClickable());
        // Either no sign-in request was made or it lacks orgid; both mean the visit was not sent.
        assertEquals(null, sent("/sign/addSignRecord", "orgid"));
    }

    @Test
    public void editedCustomerLabelsAreSavedForTheChosenStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALL_LOG); // the person has let the app read the call log, which a phone visit asks for
        Start app = signin("ct_phone_visit");
        pick(app, "ll_choose_plat_memberstore_branch", "click \"杭州一号店\"");
        // The label editor opens for the store picked above and loads that store's labels by W001.
        app.step("click ll_edit_customer_label");
        assertEquals("EditCustomerLabelActivity", app.screen());
        assertEquals("W001", sent("/customerLabel/queryCustomerLabelList", "custCode"));
        assertTrue(app.texts(), app.texts().contains("沟通状态") && app.texts().contains("厨卫"));
        // 添加 opens a pop-up. Its BLTextView2 is clicked once to open the input pop-up, which is
        // checked as showing, and once more after typing to add the label.
        app.step("click \"添加\"");
        popup(app, "BLTextView2");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(app.current().getResources().getIdentifier("et", "id", app.current().getPackageName()))).setText("意向强");
        popup(app, "BLTextView2");
        assertTrue(app.texts(), app.texts().contains("意向强"));
        // asked is the request count before saving, used below to check that more than one request
        // follows the save.
        int asked = server.requests.size();
        app.click("\"保存\"");
        app.settle(1500);
        String labels = sent("/customerLabel/saveCustomerLabelList", "labelListDTOS");
        assertEquals("W001", sent("/customerLabel/saveCustomerLabelList", "custCode"));
        // The new label is joined to the existing 厨卫 of the same type, comma separated, in the
        // labelListDTOS field.
        assertTrue(labels, labels.contains("labelTypeName=经营品类, labelName=厨卫,意向强"));
        // The success toast is read through toastText, which also reads a toast drawn in a view of
        // its own.
        assertEquals("添加成功", toastText());
        assertEquals("VisitSigninActivity", app.screen());
        // The greedy regex drops everything up to the last /customerLabel, so
        // /api/customerLabel/queryCustomerLabelList becomes /customerLabel/queryCustomerLabelList;
        // the last request must be a reload of the labels.
        assertEquals("/customerLabel/queryCustomerLabelList", server.requests.get(server.requests.size() - 1).path.replaceAll("^.*(/customerLabel)", "$1"));
        // At least two requests follow the save: the save itself and the reload.
        assertTrue(server.requests.size() > asked + 1);
    }

    /** ToastUtil.showBig shows its text in a view of its own. */
    static String toastText() {
        // The latest toast's view holds the text when a custom view was set.
        android.view.View v = ShadowToast.getLatestToast().getView();
        // A toast with no custom view falls back to its plain text.
        if (v == null) return ShadowToast.getTextOfLatestToast();
        return texts(v);
    }

    /**
     * Collects the text of every TextView under v in child order, with no separators; a view that
     * holds no text gives an empty string.
     */
    static String texts(android.view.View v) {
        // A TextView returns its own text, and this also covers subclasses such as EditText and
        // Button.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
