/*
 * Drives the older visit screens through Robolectric. Each test logs in against BackendServer data
 * named visit/older and starts one screen of the visit package by class name. It then clicks and
 * types through Start's step strings and checks the screen texts, the toasts and the requests
 * BackendServer recorded. open must run before sent, because open fills the server field that sent
 * scans. The sign-in form tests check its refusals in order (company, photo, visit record) and
 * then that the uploaded photo's file name comes back in the sign-in request's imgurl.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Device;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;
import com.zensavan.supermanager.homepage.visit.VisitActivity;
import com.zensavan.supermanager.homepage.visit.adapter.ServiceNameAdapter;
import com.zensavan.supermanager.homepage.visit.bean.ServiceName;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.homepage.qiandaomanager.QiandaomanagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older visit screens: the record list, a record's detail and the member search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderVisitTest {
    /**
     * Requests recorded since login, taken from MemberStoreRegisterTest.server in open; it stays
     * null until open runs, so sent and the request loops below need open first.
     */
    BackendServer server;

    /** Logs in, then leaves the session the older screens read as the older login screen saves it. */
    Start open(String screen) throws Exception {
        // The data name picks what BackendServer answers for this class. The user set next
        // replaces the session's loginUser after login, so it is the one in place when the screen
        // starts.
        Start app = MemberStoreRegisterTest.login("visit/older");
        server = MemberStoreRegisterTest.server;
        UserModel user = new UserModel();
        // Several tests assert that this id reaches the backend as the userid field, for example
        // in querySignRecordList and queryCompanyList.
        user.userid = "1001";
        ManagerApplication.loginUser = user;
        // screen is a bare class name joined to the visit package, so open("VisitRecordActivity")
        // starts com.zensavan.supermanager.homepage.visit.VisitRecordActivity even though this
        // test sits in visitsignin.
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.homepage.visit." + screen));
    }

    /**
     * Returns one field of the latest request whose path ends with path, or null when no such
     * request was made or when that latest request lacks the field.
     */
    String sent(String path, String key) {
        String value = null;
        // Requests are scanned in order and each match overwrites value, so a later call to the
        // same path wins; an earlier request holding the key does not help if the last one lacks
        // it.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) value = r.fields.get(key);
        return value;
    }

    @Test
    public void recordListOpensTheDetailOfARow() throws Exception {
        Start app = open("VisitRecordActivity");
        // The record list asks for records as the user that open set.
        assertEquals("1001", sent("/sign/querySignRecordList", "userid"));
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("宁波二号店") && app.texts().contains("中山路8号"));
        // Rows are clicked by their shown text; the store name opens that record's detail.
        app.step("click \"杭州一号店\"");
        assertEquals("VisitRecordDetailActivity", app.screen());
        String texts = app.texts();
        assertTrue(texts, texts.contains("签到记录详情") && texts.contains("陈列已整改") && texts.contains("商品陈列") && texts.contains("距离上次签到过去16天"));
        assertEquals(2, ((GridView) app.find("gridview_qiandaorecorddetail")).getAdapter().getCount());
    }

    @Test
    public void memberSearchAsksForATermThenListsTheRecords() throws Exception {
        Start app = open("VipSearchActivity");
        // A search with an empty box must be refused with a toast before any term is typed.
        app.step("click tv_search");
        assertEquals("搜索条件不能为空", app.toast());
        app.step("type edittext_search 一号");
        app.step("click tv_search");
        // Search results word the time since the last sign-in as 记录上次签到过去16天, unlike the detail
        // screen's 距离上次签到过去16天.
        assertTrue(app.texts(), app.texts().contains("记录上次签到过去16天") && app.texts().contains("宁波二号店"));
    }

    @Test
    public void visitFormTakesACompanyServicesAPhotoAndARecordThenUploadsAndSignsIn() throws Exception {
        // Location and address are set before the screen starts, so the form shows the located
        // address at once and later sends it as the address field.
        Device.locate();
        Device.address("杭州市文三路1号");
        Start app = open("VisitActivity");
        assertTrue(app.texts(), app.texts().contains("杭州市文三路1号"));
        // With nothing chosen, the first refusal asks for a company or member store.
        app.step("click ll_qiandao");
        assertEquals("请选择签到的公司或会员店", app.toast());
        app.step("click tv_companyname");
        assertEquals("1001", sent("/sign/queryCompanyList", "userid"));
        app.step("click \"宁波二号店\"");
        app.step("click rl_service_name");
        assertEquals("ServiceTypeActivity", app.screen());
        app.step("click \"培训店员\"");
        // The typed other service is joined to the checked one, and the form shows the two as 培训店员
        // , 巡店.
        app.step("type et_other_service 巡店");
        app.step("click rl_confirm");
        assertTrue(app.texts(), app.texts().contains("宁波二号店") && app.texts().contains("培训店员 , 巡店"));
        app.step("click ll_qiandao");
        assertEquals("请添加拜访照片", app.toast());
        // With the camera allowed, tapping the add-photo cell stays on VisitActivity; the wait
        // gives the photo time to arrive before the next check.
        Device.allowCamera();
        app.step("click iv_addphone");
        assertEquals("VisitActivity", app.screen());
        app.step("wait 2000");
        // Now the photo check passes, and the visit record is the one thing still missing.
        app.step("click ll_qiandao");
        assertEquals("请输入拜访记录", app.toast());
        app.step("type tv_visitcontent 店员已培训");
        app.step("wait 3000");
        app.step("click ll_qiandao");
        // Waits for the upload and the sign-in request to finish before the recorded requests are
        // read.
        app.step("wait 3000");
        String upload = null;
        // The photo goes up as a PUT; the path of the last PUT is kept, and it must name a .jpg
        // file.
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        java.util.Map<String, String> sign = MemberStoreRegisterTest.sent("/sign/addSignRecord");
        // imgurl must end with the uploaded file's name: for an upload path ending in /a1.jpg, the
        // substring from the last '/' is /a1.jpg, and imgurl must end with that.
        assertTrue(sign.toString(), sign.get("imgurl").endsWith(upload.substring(upload.lastIndexOf('/'))));
        // orgid is the code of the store picked from the company list, 宁波二号店.
        assertEquals("W002", sign.get("orgid"));
        assertEquals("店员已培训", sign.get("note"));
        assertEquals("杭州市文三路1号", sign.get("address"));
        assertEquals("签到成功", app.toast());
        // A successful sign-in leaves the form and opens the record list.
        assertEquals("VisitRecordActivity", app.screen());
    }

    @Test
    public void serviceNameRowsShowTheirNames() throws Exception {
        // The activity is needed here only as the Context for the adapter.
        VisitActivity activity = (VisitActivity) open("VisitActivity").current();
        ServiceName name = new ServiceName();
        name.setTypename("培训店员");
        // getView gets a null convertView and a fresh parent, so the row is built anew rather than
        // reused.
        View row = new ServiceNameAdapter(activity, java.util.Collections.singletonList(name)).getView(0, null, new android.widget.FrameLayout(activity));
        assertEquals("培训店员", ((TextView) row.findViewById(R.id.tv_servicename)).getText().toString());
    }

    @Test
    public void aPhotoCellAddsNothingAndTheAddCellLeftAfterADeleteShowsNoPhoto() throws Exception {
        Device.allowCamera();
        Start app = open("VisitActivity");
        app.step("click iv_addphone");
        app.step("wait 2000");
        GridView grid = (GridView) app.find("gv_addphone");
        assertEquals(2, grid.getAdapter().getCount()); // the photo and the add cell
        ImageView cell = grid.getChildAt(0).findViewById(R.id.iv_addphone);
        // The photo cell carries no click listener, so tapping it adds nothing.
        assertTrue(!cell.hasOnClickListeners());
        // The bitmap object is kept so it can be compared by reference after the delete.
        android.graphics.Bitmap photo = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // A long press on the photo asks whether to delete it, and 确定 confirms.
        grid.getChildAt(0).performLongClick();
        app.settle(300);
        app.step("click \"确定\"");
        assertEquals(1, grid.getAdapter().getCount());
        // The grid's first child is read again, because after the delete it is the add cell.
        cell = grid.getChildAt(0).findViewById(R.id.iv_addphone);
        // Compared by reference: the add cell that remains must not still draw the deleted photo's
        // bitmap.
        assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap() != photo);
    }

    @Test
    public void aSigninThatFailedCanBeSentAgain() throws Exception {
        Device.locate();
        Device.address("杭州市文三路1号");
        Start app = open("VisitActivity");
        app.step("click tv_companyname");
        app.step("click \"宁波二号店\"");
        app.step("click rl_service_name");
        app.step("click \"培训店员\"");
        app.step("click rl_confirm");
        Device.allowCamera();
        app.step("click iv_addphone");
        app.step("wait 2000");
        app.step("type tv_visitcontent 店员已培训");
        Start.serve("error"); // the sign-in fails for a while
        app.step("click ll_qiandao");
        app.step("wait 3000");
        // A failed sign-in keeps the form open with what was entered.
        assertEquals("VisitActivity", app.screen());
        // Switches the served data back to the older-visit set, so the next click can succeed.
        Start.serve("../visit/older");
        // Clicking again after the failure must send the sign-in, so the failure cannot have left
        // the button dead.
        app.step("click ll_qiandao");
        app.step("wait 3000");
        // The retried request still carries the chosen store.
        assertEquals("W002", MemberStoreRegisterTest.sent("/sign/addSignRecord").get("orgid"));
        assertEquals("签到成功", app.toast());
        assertEquals("VisitRecordActivity", app.screen());
    }

    @Test
    public void recordsThatFailToLoadMoreAreAskedForAgain() throws Exception {
        Start app = open("VisitRecordActivity");
        QiandaomanagerTest.pullUp(app, app.find("lv_visitrecord")); // to the end of the list
        Start.serve("error"); // the network fails for a while
        QiandaomanagerTest.pullUp(app, app.find("lv_visitrecord"));
        app.step("wait 3000");
        // failed is the page field of the latest list request, the one made while errors were
        // served.
        String failed = MemberStoreRegisterTest.sent("/sign/querySignRecordList").get("page");
        QiandaomanagerTest.pullUp(app, app.find("lv_visitrecord"));
        app.step("wait 3000");
        int asked = 0;
        // Counts every record-list request recorded since login.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith("/sign/querySignRecordList")) asked++;
        assertEquals(2, asked); // the second pull is not blocked by the first one's spinner
        assertEquals(failed, MemberStoreRegisterTest.sent("/sign/querySignRecordList").get("page")); // the page that failed is asked for again, none is skipped
    }
}
