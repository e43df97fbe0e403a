/*
 * Exercises the service maintenance screens against the backend served from ../services/maintain,
 * logging in before each one. The records test drives a three-level filter of object, type and
 * title; each choice sends a title query, and the last choice reloads the list with all three. The
 * add test walks the new-record form's checks in order: each missing choice gives its own toast
 * until everything, photo included, is supplied. It then checks that the photo upload's file name
 * is inside the record that was posted. choose and pick act out a list tap and a picker screen
 * returning its answer, and last reads the newest recorded request to a path.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunTest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service maintenance (home code 100110): records, their filter and detail, adding a record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuwuweihuTest {
    /**
     * Replaced by each open call; last and the tests read its recorded requests.
     */
    BackendServer server;

    /** Logs in, lets the main screen's toasts pass (ShowUtil shows one per 3 s), then opens the records as the home function does. */
    Start open() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), FuwuRecordActivity.class));
    }

    Start open(Intent intent) throws Exception {
        server = Start.serve("../services/maintain");
        Start app = new Start("fuwuweihu").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(4000);
        // Starts the intent as passed; the test's own extras, such as serviceid, are kept.
        return app.start(intent);
    }

    BackendServer.Request last(String path) {
        BackendServer.Request last = null;
        // The last match wins. The result is null when the path was never requested, so a caller
        // reading .fields then throws NullPointerException.
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        return last;
    }

    static void choose(Start app, AdapterView<?> list, int position) {
        // Passes the row view with the position also used as its id. getChildAt counts only rows
        // on screen, so the position must be visible.
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle(800);
    }

    static void pick(Start app, String id, String... steps) {
        // The caller is captured before the click because the picker becomes the current screen
        // afterwards.
        Activity caller = app.current();
        app.step("click " + id);
        Activity picker = app.current();
        for (String s : steps) app.step(s);
        // Hands the picker's result code and intent to the caller's onActivityResult, matched by
        // the intent that started the picker.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle(800);
    }

    @Test
    public void recordsAreFilteredByObjectTypeAndTitleAndOpenTheirDetail() throws Exception {
        Start app = open();
        assertTrue(app.texts(), app.texts().contains("培训-店长培训") && app.texts().contains("滨江会员店") && app.texts().contains("已完成") && app.texts().contains("3天"));
        app.step("click ll_filter");
        // Object row 1 is sent as serviceObjId "1", but type row 2 is sent as type "3"; the ids
        // come from the data, not from row positions.
        choose(app, (AdapterView<?>) app.find("listview_serviceObject"), 1);
        assertEquals("1", last("/serviceTitle/getServiceTitle").fields.get("serviceObjId"));
        choose(app, (AdapterView<?>) app.find("listview_serviceType"), 2);
        assertEquals("3", last("/serviceTitle/getServiceTitle").fields.get("type"));
        choose(app, (AdapterView<?>) app.find("listview_serviceTitle"), 1);
        assertEquals("活动-培训-活动", ((TextView) app.find("tv_filter")).getText().toString());
        // The list request carries the chosen type as serviceType "2", while the title query above
        // got type "3" for the same choice.
        BackendServer.Request list = last("/serviceRecords/queryMyServiceRecordList");
        assertEquals("1", list.fields.get("serviceObjid"));
        assertEquals("2", list.fields.get("serviceType"));
        assertEquals("1", list.fields.get("titleid"));
        app.step("click \"讲解门店陈列\"");
        assertEquals("FuwuRecordDetailActivity", app.screen());
        assertEquals("R1", last("/serviceRecords/queryMySerRecordDetail").fields.get("serviceid"));
        assertTrue(app.texts(), app.texts().contains("服务详情") && app.texts().contains("2020-05-01 09:00至2020-05-01 11:00") && app.texts().contains("西湖会员店"));
    }

    @Test
    public void anotherObjectWhoseTypesFailToLoadShowsNoOldTypes() throws Exception {
        Start app = open();
        app.step("click ll_filter");
        choose(app, (AdapterView<?>) app.find("listview_serviceObject"), 1);
        // A missing folder makes later requests fail, so choosing another object must clear the
        // type list rather than keep object 1's types.
        server.dir = new java.io.File("no-such-folder"); // the network drops
        choose(app, (AdapterView<?>) app.find("listview_serviceObject"), 2);
        assertEquals(0, ((AdapterView<?>) app.find("listview_serviceType")).getChildCount());
    }

    @Test
    public void aNewPlatformRecordAsksForItsChoicesInTurn() throws Exception {
        Start app = open();
        app.step("click iv_add_service");
        // The add button opens a popup window; its grid lists three object kinds, and row 2 leads
        // to the add screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> objects = popup.getContentView().findViewById(R.id.gv_obj);
        assertEquals(3, objects.getCount());
        choose(app, objects, 2);
        assertEquals("AddRecordActivity", app.screen());
        // With nothing chosen, commit asks for the new platform first; later commits stop at start
        // time and then at the photo.
        app.step("click tv_commit");
        assertTrue(ShadowToast.showedToast("请选择新平台"));
        pick(app, "ll_choose_newplat", "click \"温州平台公司\"");
        // The platform picker queries only new organisations, sending isNewOrg "1".
        assertEquals("1", last("/queryOrgList").fields.get("isNewOrg"));
        assertEquals("温州平台公司", ((TextView) app.find("tv_choose_newplat")).getText().toString());
        pick(app, "ll_choose_service_type", "click \"店长培训\"");
        // The object picked from the popup's row 2 is sent as serviceObjId "3" when the type
        // picker loads.
        assertEquals("3", last("/serviceTitle/getServiceTitle").fields.get("serviceObjId"));
        assertEquals("培训-店长培训", ((TextView) app.find("tv_service_type")).getText().toString());
        // Per the note on open, toasts come at most one per 3 s, so this wait lets the next toast
        // show.
        app.settle(3000);
        app.step("click tv_commit");
        assertTrue(ShadowToast.showedToast("请选择服务开始时间"));
        app.step("click ll_choose_start_time");
        app.step("click \"确定\"");
        String start = ((TextView) app.find("tv_start_time")).getText().toString();
        // Confirming the picker's preset value must give text in the fixed yyyy-MM-dd HH:mm form.
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        app.settle(1000);
        app.step("click ll_choose_end_time");
        app.step("click \"确定\"");
        String end = ((TextView) app.find("tv_end_time")).getText().toString();
        // A string comparison is valid here because the fixed-width form makes text order match
        // time order.
        assertTrue(end, end.compareTo(start) >= 0);
        app.step("type ed_service_content 培训了两位店长");
        app.settle(3000);
        app.step("click tv_commit");
        assertTrue(ShadowToast.showedToast("请添加照片"));
        ((android.support.v7.widget.RecyclerView) app.seen("rv_add_record_img")).getChildAt(0).performClick();
        app.settle(800);
        assertEquals("ImageGridActivity", app.screen());
        app.step("pick");
        app.step("click \"完成\"");
        assertEquals("AddRecordActivity", app.screen());
        app.step("click tv_commit");
        app.settle(2000);
        String upload = null;
        // The last PUT wins; it is the photo upload, whose path ends in the file name.
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        BackendServer.Request add = last("/serviceRecords/addServiceRecord");
        // The file name is the text after the last '/', so a path "/a/b/x.jpg" gives "x.jpg",
        // which must appear in the record's imgList.
        assertTrue(server.requests.toString(), add != null && add.fields.get("imgList").contains(upload.substring(upload.lastIndexOf('/') + 1)));
        // PT08 comes from the platform picked earlier, through the data served for it.
        assertEquals("PT08", add.fields.get("platformCode"));
        assertEquals(start, add.fields.get("startTime"));
        assertEquals("培训了两位店长", add.fields.get("content"));
        // After a successful add, the screen returns to the record list.
        assertEquals("FuwuRecordActivity", app.screen());
    }

    @Test
    public void theShopsTakingPartInARecordAreListed() throws Exception {
        Start app = open(new Intent(RuntimeEnvironment.getApplication(), CanYuVipShopActivity.class).putExtra("serviceid", "R2"));
        // This screen packs its fields into appParam, so they are read through the query test's
        // fields() decoder.
        assertEquals("R2", FuwuchaxunTest.fields(last("/serRecord/getConfirmRecordInfo")).get("serviceid"));
        assertTrue(app.texts(), app.texts().contains("参与会员店") && app.texts().contains("西湖会员店") && app.texts().contains("滨江会员店"));
    }

    @Test
    public void thePackageFilterHandsBackTheChosenContent() throws Exception {
        Start app = open(new Intent(RuntimeEnvironment.getApplication(), ShaixuanActivity.class));
        // On opening, the filter loads the contents of the first package, M1; choosing another
        // package reloads with M2.
        assertEquals("M1", FuwuchaxunTest.fields(last("/serRecord/getSetMealContents")).get("setmealid"));
        app.step("click \"银牌套餐\"");
        assertEquals("M2", FuwuchaxunTest.fields(last("/serRecord/getSetMealContents")).get("setmealid"));
        app.step("click \"店长培训\"");
        Activity filter = app.current();
        app.step("click shaixuan_commitbtn");
        // The screen closes with result code 26 and both chosen ids as string extras.
        assertEquals(26, shadowOf(filter).getResultCode());
        assertEquals("M2", shadowOf(filter).getResultIntent().getStringExtra("taocanid"));
        assertEquals("C2", shadowOf(filter).getResultIntent().getStringExtra("taocancontentid"));
    }
}
