/*
 * Drives the backlog screens under Robolectric. open() logs in on the general data, sets user 1001
 * as loginUser, switches the served data to the backlog folder and starts BacklogActivity. Each
 * test then taps through the list, add, detail and edit screens and checks requests through
 * sent(), which expects an encrypted appParam and returns only its decoded fields. open() assigns
 * the static server that sent() reads, so open() must come first in each test.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.estewardslib.util.ShowUtil;
import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests the backlog as a person sees it: its lists, adding, the detail, editing, adding a task and completing one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BacklogTest {
    static BackendServer server;

    static Start open() throws Exception {
        Start.serve("general");
        Start app = new Start("backlog").launch();
        // The agreement dialog is dismissed only when one shows.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        // loginUser is replaced with a user whose id is 1001 after login, so whatever login stored
        // there gives way to this user.
        UserModel user = new UserModel();
        user.userid = "1001";
        ManagerApplication.loginUser = user;
        // The served folder switches only once login and the home dialogs are done.
        server = Start.serve("../backlog");
        toastsAgain();
        return app.start(new Intent(RuntimeEnvironment.getApplication(), BacklogActivity.class));
    }

    /** The fields of the last request to path, unsealed from Urls.setdatas' appParam. */
    static Map<String, String> sent(String path) throws Exception {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        // Unlike a copy of the outer fields, this map holds only the decoded appParam entries, so
        // any plain field of the request is not returned.
        Map<String, String> fields = new HashMap<>();
        // Gson parses numbers in a raw Map as Double, so numeric values come back as strings like
        // "1.0".
        Map<?, ?> inner = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(last.fields.get("appParam"))), "YOUR_DES_KEY"), Map.class);
        for (Map.Entry<?, ?> e : inner.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        return fields;
    }

    /**
     * Finds the header's right button by its content description. If none exists, it clicks a text
     * button instead: 完成 when that word appears anywhere in the screen's texts, otherwise 保存.
     */
    static void clickRight(Start app) {
        ArrayList<View> right = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(right, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (right.isEmpty()) app.click("\"" + (app.texts().contains("完成") ? "完成" : "保存") + "\"");
        else right.get(0).performClick();
        // The 800 ms settle lets the save request and the screen change land before the test
        // checks them.
        app.settle(800);
        app.show("click the header's right");
    }

    /** Lets the next toast show: ShowUtil drops toasts within 3 s of the last one, and the main screen's come first. */
    static void toastsAgain() throws Exception {
        Field last = ShowUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void listsTheBacklogsAndAddsANamedOne() throws Exception {
        Start app = open();
        assertTrue(app.texts(), app.texts().contains("门店巡检 | 月底盘点"));
        // The first right click moves from the list to the add screen. The second, with an empty
        // name, must only toast.
        clickRight(app);
        assertEquals("AddBacklogActivity", app.screen());
        clickRight(app);
        assertTrue(app.toast(), ShadowToast.showedToast("新建列表名称不能为空"));
        app.step("type edittext_addbacklog 周报");
        clickRight(app);
        // The typed list name travels as typename.
        assertEquals("周报", sent("/backLog/addBackLogType").get("typename"));
        assertEquals("BacklogActivity", app.screen());
    }

    @Test
    public void detailAddsEditsAndCompletesTasks() throws Exception {
        Start app = open();
        app.step("click \"门店巡检\"");
        assertEquals("BacklogDetailActivity", app.screen());
        // Tapping 门店巡检 queries its tasks with that list's typeid, t1.
        assertEquals("t1", sent("/backLog/queryBackLogList").get("typeid"));
        assertTrue(app.texts(), app.texts().contains("门店巡检") && app.texts().contains("检查陈列") && app.texts().contains("2026-12-20 09:00"));
        app.step("click ll_addtask");
        clickRight(app);
        assertTrue(app.toast(), ShadowToast.showedToast("任务名称不能为空"));
        app.step("type edittext_addnewtask 补货");
        clickRight(app);
        Map<String, String> added = sent("/backLog/addBackLog");
        // The three fields are joined with | so one assertion checks them all. The empty last
        // piece shows warntime was sent as an empty string; a missing key would have shown "null".
        assertEquals("补货|t1|", added.get("content") + "|" + added.get("typeid") + "|" + added.get("warntime"));
        assertEquals("BacklogDetailActivity", app.screen());
        app.step("click backlogdetail_edit");
        assertEquals("EditBacklogDetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("检查陈列"));
        app.step("type edittext_editnewtask 检查陈列和堆头");
        clickRight(app);
        // sent is called twice, and each call decodes the same last update request afresh.
        assertEquals("d1|检查陈列和堆头", sent("/backLog/updateBackLog").get("id") + "|" + sent("/backLog/updateBackLog").get("content"));
        app.step("click backlogdetail_ck");
        // Ticking the task and confirming with ok_layout sends finishBackLog, after which the task
        // leaves the open list.
        app.step("click ok_layout");
        assertEquals("d1", sent("/backLog/finishBackLog").get("id"));
        assertFalse(app.texts(), app.texts().contains("检查陈列"));
        app.step("click ll_backlogdetail_history");
        assertEquals("CompleteActivity", app.screen());
        // The history screen asks for the list with isfinish 1.
        assertEquals("1", sent("/backLog/queryBackLogList").get("isfinish"));
        assertTrue(app.texts(), app.texts().contains("检查陈列 | 核对价签"));
    }

    /** Saving a changed text of a task with a reminder sets the alarm for the reminder's stored time. */
    @Test
    public void editingTheTextKeepsTheReminderTime() throws Exception {
        Start app = open();
        app.step("click \"门店巡检\"");
        app.step("click backlogdetail_edit");
        app.step("type edittext_editnewtask 检查陈列和堆头");
        clickRight(app);
        // The alarm service's shadow records scheduled alarms, so the next one can be read without
        // a device.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // SimpleDateFormat parses in the default time zone, so the expected trigger matches only
        // if the app builds the reminder time in that same zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-20 09:00").getTime(), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
    }
}
