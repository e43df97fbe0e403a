package com.zensavan.supermanager.homepage.visitsignin;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visit sign-in from the visit records (home code 100104): choosing what the visit is about, the labels, sending it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitSigninTest {
    BackendServer server;

    Start records() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("visit/signin", "拜访打卡");
        server = MemberStoreRegisterTest.server;
        assertEquals("VisitRecordActivity", app.screen());
        return app;
    }

    /** From the records' plus button: picks the visit object and style in the pop-up, as a person does. */
    Start signin(String style) throws Exception {
        Start app = records();
        app.step("click iv_visit");
        popup(app, "ll_member_store");
        popup(app, style);
        popup(app, "tv_confirm");
        assertEquals("VisitSigninActivity", app.screen());
        return app;
    }

    /** A GPS fix for the location stand-in; its Geocoder gives no address until address() gives one. */
    static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void popup(Start app, String id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName())).performClick();
        app.settle(300);
    }

    /** Clicks id, which opens a picker, and runs the picker's steps; the driver hands its result back. */
    static void pick(Start app, String id, String... steps) {
        app.step("click " + id);
        for (String s : steps) app.step(s);
    }

    String sent(String path, String key) {
        String value = null;
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) value = r.fields.get(key);
        return value;
    }

    @Test
    public void recordsListTheVisitsSearchThemAndOpenADetail() throws Exception {
        Start app = records();
        assertEquals("1", sent("/sign/querySignRecordList", "page"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("宁波二号店") && app.texts().contains("电话拜访"));
        app.step("click ll_baifang_record_search");
        EditText search = (EditText) app.find("edittext_search");
        search.setText("宁波");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("宁波", sent("/sign/querySignRecordList", "orgname"));
        app.step("click \"杭州一号店\"");
        assertEquals("VisitRecordDetailActivity", app.screen());
        assertEquals("S1", sent("/sign/querySignById", "signid"));
        assertTrue(app.texts(), app.texts().contains("服务很周到"));
    }

    @Test
    public void aPhoneVisitToAMemberStoreIsSentWithItsServiceTypes() throws Exception {
        Start app = signin("ct_phone_visit");
        app.step("click tv_signin");
        assertEquals("请选择拜访对象", app.toast());
        pick(app, "ll_choose_plat_memberstore_branch", "click \"宁波二号店\"");
        assertEquals("W002", sent("/customerLabel/queryCustomerLabelList", "custCode"));
        assertEquals("W002", sent("/custAuxiliaryContacter/queryCustAuxiliaryContacterList", "custCode"));
        assertTrue(app.texts(), app.texts().contains("宁波二号店"));
        app.step("wait 3000"); // the app shows one message per 3 s
        app.step("click tv_signin");
        assertEquals("请选择服务类型", app.toast());
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click \"培训店员\"", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("商品陈列") && app.texts().contains("培训店员"));
        app.step("wait 3000");
        app.step("click tv_signin");
        assertEquals("请填写陈列面积", app.toast());
        app.step("type et_text_content 20平米");
        app.step("click tv_signin");
        assertEquals("3", sent("/sign/addSignRecord", "orgtype"));
        assertEquals("W002", sent("/sign/addSignRecord", "orgid"));
        assertEquals("1", sent("/sign/addSignRecord", "visitType"));
        String services = sent("/sign/addSignRecord", "servicesNew");
        assertTrue(services, services.contains("serviceTypeId=T1") && services.contains("serviceTypeDetailId=D1") && services.contains("detailItemRecord=20平米"));
        assertEquals(null, sent("/sign/addSignRecord", "address"));
        assertEquals("VisitRecordDetailActivity", app.screen());
        assertEquals("S9", sent("/sign/querySignById", "signid"));
    }

    @Test
    public void anOnSiteVisitWantsALocatedAddressAndPhotosThenUploadsThem() throws Exception {
        locate();
        Start app = signin("ct_sb_visit");
        pick(app, "ll_choose_plat_memberstore_branch", "click \"杭州一号店\"");
        pick(app, "ll_choose_service_type", "click \"商品陈列\"", "click tv_commit");
        app.step("click tv_signin");
        assertEquals("请定位拜访地址", app.toast());
        pick(app, "rl_choose_address", "type et_beizhu 二楼", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("二楼"));
        app.step("wait 3000");
        app.step("click tv_signin");
        assertEquals("请定位拜访地址", app.toast());
        address("杭州市西湖区文三路1号");
        pick(app, "rl_choose_address", "click tv_commit");
        assertTrue(app.texts(), app.texts().contains("杭州市西湖区文三路1号"));
        app.step("type et_text_content 20平米");
        app.step("wait 3000");
        app.step("click tv_signin");
        assertEquals("请选择拜访照片", app.toast());
        camera();
        RecyclerView photos = (RecyclerView) app.find("rv_visit_image");
        photos.getChildAt(0).performClick();
        app.settle(1000);
        assertEquals("VisitSigninActivity", app.screen());
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo and the add tile
        app.step("click tv_signin");
        app.step("wait 3000");
        String upload = null;
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        String imgurl = sent("/sign/addSignRecord", "imgurl");
        assertTrue(imgurl, imgurl.endsWith(upload.substring(upload.lastIndexOf('/'))));
        assertEquals("0", sent("/sign/addSignRecord", "visitType"));
        assertEquals("杭州市西湖区文三路1号", sent("/sign/addSignRecord", "address"));
        assertEquals("W001", sent("/sign/addSignRecord", "orgid"));
        assertEquals("VisitRecordDetailActivity", app.screen());
    }

    /** The address the location stand-in's Geocoder gives for any fix from now on. */
    static void address(String line) {
        Address a = new Address(java.util.Locale.CHINA);
        a.setAddressLine(0, line);
        shadowOf(LocationClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(a));
    }

    /** Grants the camera and installs Camera as the device's camera app. */
    public static void camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = Camera.class.getName();
        info.activityInfo.packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /** The file of a file address or of the app's FileProvider address (external-path "external" is the storage root). */
    static File file(Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external", ""));
    }

    /** Puts one photo in the device's gallery (the MediaStore images the pickers list) and returns its file. */
    public static File gallery() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gallery.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream o = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        final String path = photo.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED});
                c.addRow(new Object[]{path, "gallery.jpg", System.currentTimeMillis() / 1000});
                return c;
            }
            public String getType(Uri uri) { return "image/jpeg"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        return photo;
    }

    /** In an image picker's grid: ticks the first image and confirms. */
    public static void pickFirst(Start app) {
        android.widget.GridView grid = grid(app.current().getWindow().getDecorView());
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(0), grid.getCount() - 1, 0);
        app.settle(300);
        app.step("click \"完成\"");
    }

    static android.widget.GridView grid(android.view.View v) {
        if (v instanceof android.widget.GridView) return (android.widget.GridView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.GridView g = grid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    /** A camera app for the tests: takes a small photo, into EXTRA_OUTPUT's file when given, else as the "data" bitmap. */
    public static class Camera extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            Uri out = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = new Intent();
            if (out == null) data.putExtra("data", photo);
            else try (OutputStream o = new FileOutputStream(file(out))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Test
    public void editedCustomerLabelsAreSavedForTheChosenStore() throws Exception {
        Start app = signin("ct_phone_visit");
        pick(app, "ll_choose_plat_memberstore_branch", "click \"杭州一号店\"");
        app.step("click ll_edit_customer_label");
        assertEquals("EditCustomerLabelActivity", app.screen());
        assertEquals("W001", sent("/customerLabel/queryCustomerLabelList", "custCode"));
        assertTrue(app.texts(), app.texts().contains("沟通状态") && app.texts().contains("厨卫"));
        app.step("click \"添加\"");
        popup(app, "BLTextView2");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(app.current().getResources().getIdentifier("et", "id", app.current().getPackageName()))).setText("意向强");
        popup(app, "BLTextView2");
        assertTrue(app.texts(), app.texts().contains("意向强"));
        int asked = server.requests.size();
        app.click("\"保存\"");
        app.settle(1500);
        String labels = sent("/customerLabel/saveCustomerLabelList", "labelListDTOS");
        assertEquals("W001", sent("/customerLabel/saveCustomerLabelList", "custCode"));
        assertTrue(labels, labels.contains("labelTypeName=经营品类, labelName=厨卫,意向强"));
        assertEquals("添加成功", toastText());
        assertEquals("VisitSigninActivity", app.screen());
        assertEquals("/customerLabel/queryCustomerLabelList", server.requests.get(server.requests.size() - 1).path.replaceAll("^.*(/customerLabel)", "$1"));
        assertTrue(server.requests.size() > asked + 1);
    }

    /** ToastUtil.showBig shows its text in a view of its own. */
    static String toastText() {
        android.view.View v = ShadowToast.getLatestToast().getView();
        if (v == null) return ShadowToast.getTextOfLatestToast();
        return texts(v);
    }

    static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
