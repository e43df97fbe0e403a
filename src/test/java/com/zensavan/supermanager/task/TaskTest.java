/*
 * Exercises the task screens: publishing a task to chosen branch or platform people, searching
 * published and received tasks, opening their details and sending feedback. login signs in with
 * general data, sets ManagerApplication.loginUser to a fixed user, then serves the task folder and
 * keeps that server in the static field that sent reads. Screens open by class name with optional
 * string extras through open, and tab fragments are attached directly with show. ShowUtil drops a
 * toast shown within 3 s of the previous one, so tests reset its timestamp with toastsAgain or
 * wait 3000 ms before a click whose toast they check.
 */
package com.zensavan.supermanager.task;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.estewardslib.util.ShowUtil;
import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.college.CollegeTest;
import com.zensavan.supermanager.task.fragment.FabuTaskFragment;
import com.zensavan.supermanager.task.fragment.ReciveTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tests the task screens as a person sees them: publishing with its recipients, the task lists and details, feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskTest {
    /**
     * Static because login, sent and search are static; login and some tests reassign it.
     */
    static BackendServer server;

    /** Logs in, leaves the session the task screens read as the older login saved it, and serves the task data. */
    static Start login(String name) throws Exception {
        // The login itself is answered from the general folder.
        Start.serve("general");
        Start app = new Start(name).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        // The home screen's dialogs would otherwise sit over later screens.
        StartAndLoginTest.closeHomeDialogs(app);
        // Replaces the logged-in user after login, so the task screens read these id, name and
        // company-type values.
        UserModel user = new UserModel();
        user.userid = "1001";
        user.uname = "张三";
        user.empCompanyType = "0";
        ManagerApplication.loginUser = user;
        // The task data is served only after login, and the returned server is the one sent
        // searches.
        server = Start.serve("../task");
        toastsAgain();
        return app;
    }

    static Start open(Start app, String screen, String... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.task." + screen);
        // Extras come in key, value pairs: "taskid", "t1", "isfinish", "0" puts two extras; an odd
        // count would run past the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return app.start(intent);
    }

    static Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        // A copy, so the decrypted fields added below leave the recorded request unchanged.
        Map<String, String> fields = new HashMap<>(last.fields);
        try { // these screens seal their fields once more (Urls.setdatas) inside the interceptor's appParam
            // appParam is a hex string: parsed to bytes, turned to a string, DES-decrypted and
            // read as a JSON map; Gson reads untyped JSON numbers as Double, so a numeric 0 would
            // read "0.0".
            Map<?, ?> inner = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(fields.get("appParam"))), "YOUR_DES_KEY"), Map.class);
            // Inner fields are merged over the outer ones, so an inner key replaces an outer field
            // of the same name.
            for (Map.Entry<?, ?> e : inner.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        } catch (Exception e) {
            // Any decoding failure fails the test rather than returning the outer fields alone.
            throw new AssertionError(e);
        }
        return fields;
    }

    /** Shows a tab's fragment on the current screen, as the task tab holds it. */
    static void show(Start app, Fragment fragment) {
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment at once; the settle lets its first list load finish.
        app.settle(800);
    }

    /** Lets the next toast show: ShowUtil drops toasts within 3 s of the last one, and the main screen's come first. */
    static void toastsAgain() throws Exception {
        // The field is static, so setLong takes null as its target; 0 makes the next toast fall
        // well past the 3 s window.
        Field last = ShowUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void publishingATaskToChosenBranchPeople() throws Exception {
        Start app = open(login("fabu"), "FabuTaskActivity");
        app.step("click tv_comitfabutask");
        // Publishing with no task name is refused.
        assertTrue(app.toast(), ShadowToast.showedToast("请输入任务名称"));
        app.step("type edittext_taskname 盘点库存");
        app.step("type edittext_taskexplain 本周完成盘点");
        // The counter counts characters of the explanation: "本周完成盘点" is 6, out of 200.
        assertTrue(app.texts().contains("6/200"));
        app.step("click tv_chooseobject");
        assertEquals("ChooseFabuObjectActivity", app.screen());
        app.step("click ll_choosebranch");
        assertEquals("ChooseFenbuActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("华南分部"));
        // Waits out the 3 s toast window so the next refusal toast is not dropped.
        app.step("wait 3000");
        app.step("click tv_comit");
        assertTrue(app.toast(), ShadowToast.showedToast("请选择联系人"));
        app.step("click \"华东分部\"");
        assertEquals("ChooseFenbupeopleActivity", app.screen());
        String people = app.texts();
        // indexOf above 0 also proves the first name is present; the two people must be listed in
        // this order.
        assertTrue(people, people.indexOf("李四") < people.indexOf("王五") && people.indexOf("李四") > 0);
        app.step("back");
        app.step("click ck_choosefenbu_quanxuan");
        // Select-all shows the count of chosen people, 3.
        assertTrue(app.texts(), app.texts().contains("3"));
        app.step("click tv_comit");
        assertEquals("FabuTaskActivity", app.screen());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.current()); // back on top, as the device resumes it
        app.settle(800);
        assertTrue(app.texts(), app.texts().contains("李四,王五,赵六"));
        app.step("wait 3000");
        app.step("click tv_comitfabutask");
        Map<String, String> task = sent("/taskSend/addTaskSend");
        assertEquals("盘点库存", task.get("taskName"));
        assertEquals("本周完成盘点", task.get("description"));
        assertEquals("0", task.get("isWarning"));
        // u3 is among the people chosen by select-all.
        assertTrue(task.get("managerCodeList"), task.get("managerCodeList").contains("u3"));
        assertTrue(app.toast(), ShadowToast.showedToast("发布成功"));
    }

    @Test
    public void publishedTasksSearchDetailAndCommitDetail() throws Exception {
        Start app = open(login("fabulist"), "FabuSearchActivity");
        app.step("click tv_search");
        // An empty search sends no request at all.
        assertTrue(server.requests.isEmpty());
        app.step("type edittext_search 盘点");
        app.step("click tv_search");
        assertEquals("盘点", sent("/taskSend/queryTaskList").get("taskName"));
        assertTrue(app.texts(), app.texts().contains("拜访门店"));
        app.step("click \"盘点库存\"");
        assertEquals("YiFaTaskDetailActivity", app.screen());
        assertEquals("t1", sent("/taskSend/queryTaskSendDetails").get("taskid"));
        assertTrue(app.texts(), app.texts().contains("本周完成盘点") && app.texts().contains("王五,李四"));
        app.step("click ll_fabu_percent");
        assertEquals("TaskComitDetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("王五") && app.texts().contains("华东分部"));

        show(open(app, "FabuSearchActivity"), new FabuTaskFragment());
        // The published-task tab asks the list with isSend "0"; the received tab further down uses
        // "1".
        assertEquals("0", sent("/taskSend/queryTaskList").get("isSend"));
        assertTrue(app.texts(), app.texts().contains("拜访门店"));
    }

    @Test
    public void receivedTasksListDetailAndFeedbackRecords() throws Exception {
        Start app = open(login("recive"), "ReciveSearchActivity");
        app.step("type edittext_search 盘点");
        app.step("click tv_search");
        assertTrue(app.texts(), app.texts().contains("盘点库存"));
        show(open(app, "ReciveSearchActivity"), new ReciveTaskFragment());
        assertEquals("1", sent("/taskSend/queryTaskList").get("isSend"));
        app.step("click \"拜访门店\"");
        assertEquals("ReciveTaskDetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("本周完成盘点") && app.texts().contains("全部盘完"));

        app = open(app, "FankuiRecordActivity", "taskid", "t1", "userid", "u1");
        // The feedback records are asked by the userid extra, sent as uid.
        assertEquals("u1", sent("/taskSend/queryTaskFeedBackList").get("uid"));
        assertTrue(app.texts(), app.texts().contains("已盘一半") && app.texts().contains("全部盘完"));
    }

    @Test
    public void feedbackOnATask() throws Exception {
        Start app = open(login("fankui"), "FankuiActivity", "taskid", "t1", "isfinish", "0");
        app.step("click tv_fankuicomit");
        assertTrue(app.toast(), ShadowToast.showedToast("请输入本次任务的反馈"));
        app.step("type edittext_fankuicontent 全部盘完");
        app.step("click radio_going");
        app.step("click tv_fankuicomit");
        Map<String, String> f = sent("/taskSend/addTaskFeedBack");
        assertEquals("全部盘完", f.get("content"));
        // Choosing the in-progress radio leaves isfinish at "0".
        assertEquals("0", f.get("isfinish"));
        assertEquals("t1", f.get("taskid"));
    }

    @Test
    public void feedbackFromAReceivedTaskHasOneTitleBarAndBothStates() throws Exception {
        Start app = open(login("fankuibar"), "ReciveSearchActivity");
        show(app, new ReciveTaskFragment());
        app.step("click \"拜访门店\"");
        app.step("click tv_zaicifankui");
        assertEquals("FankuiActivity", app.screen());
        // Splitting on the back label giving 2 parts means one back label, e.g. "a返回b" splits into
        // two: one title bar, not two.
        assertEquals(2, app.texts().split("返回").length);
        // A width above 0 shows the radio row was laid out, not hidden.
        assertTrue(app.find("radio_going").getWidth() > 0);
    }

    @Test
    public void publishingToPlatformsChosenThroughTheirBranch() throws Exception {
        Start app = open(login("plat"), "FabuTaskActivity");
        app.step("type edittext_taskname 盘点库存");
        app.step("type edittext_taskexplain 本周完成盘点");
        app.step("click tv_chooseobject");
        app.step("click ll_chooseplatform");
        assertEquals("FenbuListActivity", app.screen());
        app.step("click \"华东分部\"");
        assertEquals("ChoosePlatFormActivity", app.screen());
        // Platforms are asked by the tapped branch's id as parentcompanyid.
        assertEquals("c1", sent("/taskSend/queryPlatCompanyList").get("parentcompanyid"));
        assertTrue(app.texts(), app.texts().contains("平台甲") && app.texts().contains("平台乙"));
        app.step("click \"平台甲\"");
        assertEquals("ChoosePlatFormpeopleActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("孙七"));
        app.step("back");
        ArrayList<View> right = new ArrayList<>();
        // The header button has no id to click by, so it is found by content description and the
        // first match is tapped.
        app.current().getWindow().getDecorView().findViewsWithText(right, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        right.get(0).performClick();
        app.settle(800);
        assertEquals("SearchPlatFormActivity", app.screen());
        app.step("type edittext_search 平台");
        app.step("click tv_search");
        assertEquals("平台", sent("/taskSend/queryPlatCompanyList").get("name"));
        assertTrue(app.texts(), app.texts().contains("平台乙"));
        app.step("back");
        app.step("click ck_chooseplat_quanxuan");
        app.step("click tv_comit");
        assertEquals("FabuTaskActivity", app.screen());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.current());
        app.settle(800);
        assertTrue(app.texts(), app.texts().contains("孙七,周八"));
    }

    /** Opens the platform search from the company picker's header. */
    static void search(Start app) {
        // Opens the search from the header of whichever platform picker is on top and searches for
        // "平台".
        ArrayList<View> right = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(right, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        right.get(0).performClick();
        app.settle(800);
        app.step("type edittext_search 平台");
        app.step("click tv_search");
    }

    @Test
    public void platformPicksMadeAgainInTheSearchCountOnce() throws Exception {
        Start app = open(login("platcount"), "chooseobject.ChoosePlatFormActivity", "companyId", "c1");
        app.step("click ck_task");
        // Ticking one person sets the chosen count to 1.
        assertEquals("1", ((TextView) app.find("tv_choosepeople")).getText().toString());
        search(app);
        app.step("click ck_task");
        app.step("click ll_search_return");
        assertEquals("ChoosePlatFormActivity", app.screen());
        // Ticking the same person again from the search must keep the count at 1, not 2.
        assertEquals("1", ((TextView) app.find("tv_choosepeople")).getText().toString());
        assertTrue("平台甲 shows unticked", ((CheckBox) app.seen("ck_task")).isChecked());
    }

    @Test
    public void platformCompanyWithoutMembersOpensAndSearches() throws Exception {
        Start app = login("platnobody");
        // This folder's company has no members.
        server = Start.serve("../task/nomembers");
        app = open(app, "chooseobject.ChoosePlatFormActivity", "companyId", "c1");
        assertTrue(app.texts(), app.texts().contains("平台丙"));
        search(app);
        app.step("click \"平台丙\"");
        assertEquals("ChoosePlatSearchpeopleActivity", app.screen());
        // A touch down on the index side bar while the list holds no members must not break the
        // screen.
        app.find("sidrbar").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        app.step("click ll_choosefenbupeople_return");
        app.step("click ll_search_return");
        assertEquals("ChoosePlatFormActivity", app.screen());
    }

    @Test
    public void aSearchWithoutRowsClearsTheEarlierResults() throws Exception {
        Start app = login("searchagain");
        for (String screen : new String[]{"FabuSearchActivity", "ReciveSearchActivity"}) {
            // Serves the full task data again each round, since the previous round ended on the
            // empty folder.
            Start.serve("../task");
            open(app, screen);
            app.step("type edittext_search 盘点");
            app.step("click tv_search");
            assertTrue(app.texts(), app.texts().contains("拜访门店"));
            Start.serve("../task-empty");
            // Clears the toast window so the no-data toast is not dropped after the first search's
            // toasts.
            toastsAgain();
            app.step("type edittext_search 年检");
            app.step("click tv_search");
            assertTrue(app.toast(), ShadowToast.showedToast("亲，暂无数据"));
            // A search with no rows must also clear the rows of the earlier search on both search
            // screens.
            assertFalse(screen + ": " + app.texts(), app.texts().contains("拜访门店"));
        }
    }

    @Test
    public void feedbackOfOnlySpacesIsRefused() throws Exception {
        Start app = open(login("fankuiblank"), "FankuiActivity", "taskid", "t1", "isfinish", "0");
        ((EditText) app.find("edittext_fankuicontent")).setText("   ");
        app.step("click tv_fankuicomit");
        assertTrue(app.toast(), ShadowToast.showedToast("请输入本次任务的反馈"));
        // Blank feedback sends no feedback request at all.
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.path.equals("/taskSend/addTaskFeedBack")));
    }

    @Test
    public void aPulledReceivedListEndsAndRetriesAfterAFailedLoad() throws Exception {
        Start app = open(login("pull"), "ReciveSearchActivity");
        // Served before the fragment attaches, so its first list load fails.
        Start.serve("error"); // no task list: the first load fails
        show(app, new ReciveTaskFragment());
        Start.serve("../task");
        CollegeTest.pullDown(app, app.find("abPullToRefreshView"));
        // After a failed first load a pull still loads rows and ends the refreshing state.
        assertTrue(app.texts(), app.texts().contains("拜访门店") && !app.texts().contains("正在刷新"));
        Start.serve("error");
        CollegeTest.pullDown(app, app.find("abPullToRefreshView"));
        // A pull that fails must also end the refreshing state rather than leave the header
        // spinning.
        assertFalse(app.texts(), app.texts().contains("正在刷新"));
    }
}
