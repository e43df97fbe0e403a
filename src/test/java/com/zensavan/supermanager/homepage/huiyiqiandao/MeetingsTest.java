/*
 * Covers the meeting sign-in screens against data served from a folder under ../huiyiqiandao:
 * "branch" for normal answers and "error" for failing ones. Most tests log in, start one screen
 * with open(), fill it and read either the last request sent to a path or the result the screen
 * set when it closed. Multi-screen flows keep the calling screen, let the child finish, and then
 * pass its result back with deliver(). Only after that does the caller show the child's answer.
 * nth() and collect() reach views that repeat one id, such as the rows of editable lists.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.OtherDecision;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.PersonJoin;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.SignGoods;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meetings: records and details, sign-in, participants, decisions, evaluation and targets (src/test/resources/huiyiqiandao). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingsTest {
    /**
     * Joined to a bare class name in open(), so only screens of this package can be opened that
     * way.
     */
    static final String PKG = "com.zensavan.supermanager.homepage.huiyiqiandao.";
    BackendServer server;

    Start login(String data) throws Exception {
        // the app keeps which tab to show after a save in static flags; a new run starts with none
        ManagerApplication.HUIZHIBU_DETAIL_BACK = ManagerApplication.HUIXIAOZU_DETAIL_BACK1 = ManagerApplication.HUIXIAOZU_DETAIL_BACK2 = "0";
        // One name chooses both the data folder and the name given to Start.
        server = Start.serve("../huiyiqiandao/" + data);
        Start app = new Start(data).launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        // Unlike the other test classes, login does not settle afterwards; tests open their screen
        // right away.
        return app;
    }

    /** Opens a screen of this package by name, as its caller does, with extras as name/value pairs. */
    static Start open(Start app, String screen, Object... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + screen);
        // Extras come as name/value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException. For example, "count", -1 takes the int branch.
        for (int i = 0; i < extras.length; i += 2) {
            // The cast picks putExtra(String, int), so the screen can read the value with
            // getIntExtra.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            else if (extras[i + 1] instanceof String) intent.putExtra((String) extras[i], (String) extras[i + 1]);
            else if (extras[i + 1] instanceof ArrayList) intent.putParcelableArrayListExtra((String) extras[i], (ArrayList) extras[i + 1]);
            else intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return app.start(intent);
    }

    Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        // Fails with the full request list when the path was never requested, instead of returning
        // null.
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        return last.fields;
    }

    /** The n-th view with this id on the current screen. */
    static View nth(Start app, String id, int n) {
        List<View> all = new ArrayList<>();
        // Resolves the id name against the current screen's resources and walks its whole window.
        // Matches are numbered in layout order; an n past the last match throws
        // IndexOutOfBoundsException.
        collect(app.current().getWindow().getDecorView(), app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()), all);
        return all.get(n);
    }

    static void collect(View v, int id, List<View> out) {
        // The view is checked before its children, so parents come ahead of their descendants in
        // the list.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    static void type(Start app, String id, int n, String text) {
        ((EditText) nth(app, id, n)).setText(text);
        app.settle(200);
    }

    /** What the screen handed back to its caller when it closed. */
    static Intent result(Activity screen) {
        // Fails unless the screen finished itself with RESULT_OK before its result is read.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void recordsListSearchAndDetails() throws Exception {
        Start app = login("branch");
        app.step("click \"会议签到记录\"");
        assertEquals("HuiYiRecordActivity", app.screen());
        String texts = app.texts();
        assertTrue(texts, texts.contains("浦东一店") && texts.contains("5人") && texts.contains("浦东大道1号"));
        // The list must also show a draft row and a row whose location failed.
        assertTrue(texts, texts.contains("会议草稿") && texts.contains("定位失败"));
        List<String> types = new ArrayList<>();
        // Collects meetingtype from every list request; both "1" and "2" must appear, so the
        // record screen loads both kinds.
        for (BackendServer.Request r : server.requests) if (r.path.equals("/meetingSign/qryMeetingSignList")) types.add(r.fields.get("meetingtype"));
        assertTrue(types.toString(), types.contains("1") && types.contains("2"));
        app.step("click ll_huiyi_record_search");
        assertEquals("SearchHuiYiRecordActivity", app.screen());
        EditText search = (EditText) app.seen("edittext_search");
        // The clear icon stays hidden while the field is empty.
        assertFalse(app.find("iv_clear_search").isShown());
        // Same count before and after an empty search, so an empty query sends nothing.
        int before = count(server, "/meetingSign/qryMeetingSignList");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals(before, count(server, "/meetingSign/qryMeetingSignList"));
        app.step("type edittext_search 浦东");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("浦东", sent("/meetingSign/qryMeetingSignList").get("orgname"));
        // The search screen queries only meetingtype "1".
        assertEquals("1", sent("/meetingSign/qryMeetingSignList").get("meetingtype"));
        assertTrue(app.texts(), app.texts().contains("浦东一店"));
        tap(app, "浦东一店");
        assertEquals("ViewMeetingDetailActivity", app.screen());
        assertEquals("M1", sent("/meetingSign/qryMeetingSignBySignid").get("signid"));
    }

    @Test
    public void anExpiryNoticeRepeatsOnlyASearchAlreadyMade() throws Exception {
        Start app = open(login("branch"), "HuiYiRecordActivity");
        app.step("click ll_huiyi_record_search");
        ListView results = (ListView) app.find("lv_baifang_record_search");
        // Sent before any search, the broadcast leaves the list empty; after a search, the same
        // broadcast fills it with that search's 2 rows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("meeting_sign_expire_branch"));
        app.settle(800);
        assertEquals(0, results.getAdapter().getCount());
        app.step("type edittext_search 浦东");
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("meeting_sign_expire_branch"));
        app.settle(800);
        assertEquals(2, results.getAdapter().getCount());
    }

    static int count(BackendServer server, String path) {
        int n = 0;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) n++;
        return n;
    }

    /** Taps the list row that shows text: the rows here carry their own click listener. */
    static void tap(Start app, String text) {
        View v = app.findText(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        app.settle(800);
        app.show("tap " + text);
    }

    /** Clicks a view of the pop-up the screen opened last. */
    static void popup(Start app, String id) {
        // Only the most recently shown popup window is searched, and the id is resolved against
        // the current screen's resources.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName())).performClick();
        app.settle(800);
        app.show("popup " + id);
    }

    /** Hands what a closed screen returned to the screen that started it, as the system does. */
    static void deliver(Start app, Activity caller, Activity screen) {
        // The result is matched to the caller's request by the intent that started the closed
        // screen.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        app.settle(300);
        app.show("back in " + caller.getClass().getSimpleName());
    }

    @Test
    public void signingInToAGroupMeeting() throws Exception {
        Start app = open(login("branch"), "HuiYiRecordActivity");
        // The add icon opens a popup with two meeting kinds: ll_huixiaozuhuiyi leads to
        // MeetingSignActivity, ll_huizhibuhuiyi to HuiZhiBuHuiYiQIanDaoActivity.
        app.step("click iv_fenbu_zhanghao_huiyi_qiandao");
        popup(app, "ll_huixiaozuhuiyi");
        assertEquals("MeetingSignActivity", app.screen());
        // Kept before any child opens, because each child becomes current and its result must go
        // back to this screen.
        Activity sign = app.current();
        app.step("click sign");
        // Signing with no meeting object chosen gives a toast.
        assertEquals("请选择会议对象", app.toast());
        app.step("click count_parent");
        app.step("type count 2");
        app.step("type input_store 赵六");
        app.step("type input_agent 钱七");
        // After typing, the current screen is the participants screen whose result is delivered
        // below.
        Activity screen = app.current();
        app.step("click confirm");
        deliver(app, sign, screen);
        app.step("click record_parent");
        app.step("type editor 讨论了年货备货");
        screen = app.current();
        app.step("click tv_sure");
        deliver(app, sign, screen);
        // Both answers only show on the sign screen after their deliveries: the count as "2人" and
        // the typed minutes.
        assertTrue(app.texts(), app.texts().contains("2人") && app.texts().contains("讨论了年货备货"));
        app.step("type input_sold 120");
        app.step("type input_others 增加陈列");
        // Ticking the round option is sent as isroundmeeting "1".
        app.step("click round_parent");
        app.step("click save");
        Map<String, String> sent = sent("/meetingSign/addMeetingSign");
        assertEquals("2", sent.get("meetingtype"));
        // Both meeting kinds save with status "2"; meetingtype is "2" here and "1" for the branch
        // meeting.
        assertEquals("2", sent.get("status"));
        assertEquals("2", sent.get("peoplenum"));
        assertEquals("120", sent.get("yearsales"));
        assertEquals("增加陈列", sent.get("otherdetails"));
        assertEquals("讨论了年货备货", sent.get("note"));
        assertEquals("1", sent.get("isroundmeeting"));
        assertTrue(sent.get("meetingSignPeopleList"), sent.get("meetingSignPeopleList").contains("赵六"));
    }

    @Test
    public void signingInToABranchMeeting() throws Exception {
        Start app = open(login("branch"), "HuiYiRecordActivity");
        app.step("click iv_fenbu_zhanghao_huiyi_qiandao");
        popup(app, "ll_huizhibuhuiyi");
        assertEquals("HuiZhiBuHuiYiQIanDaoActivity", app.screen());
        Activity sign = app.current();
        app.step("click huizhibu_qiandao");
        assertEquals("请选择平台公司", app.toast());
        app.step("click ll_hy_canhuirenyuan");
        // Select-all picks every listed person, so the delivered list includes the one checked in
        // the text below.
        app.step("click ck_people_quanxuan");
        Activity screen = app.current();
        app.step("click tv_confirm");
        deliver(app, sign, screen);
        app.step("click ll_hy_qitajueding");
        type(app, "et_decision", 0, "增加陈列");
        screen = app.current();
        app.step("click tv_confirm");
        deliver(app, sign, screen);
        assertTrue(app.texts(), app.texts().contains("王五") && app.texts().contains("增加陈列"));
        app.step("click save");
        Map<String, String> sent = sent("/meetingSign/addMeetingSign");
        assertEquals("1", sent.get("meetingtype"));
        assertEquals("2", sent.get("status"));
        // The decision is searched in the whole field map, since the field that carries it is not
        // named here.
        assertTrue(sent.toString(), sent.get("meetingSignPeopleList").contains("王五") && sent.toString().contains("增加陈列"));
    }

    @Test
    public void savingAGroupMeetingOfflineSaysSoAndCanBeTriedAgain() throws Exception {
        Start app = open(login("branch"), "HuiYiRecordActivity");
        app.step("click iv_fenbu_zhanghao_huiyi_qiandao");
        popup(app, "ll_huixiaozuhuiyi");
        assertEquals("MeetingSignActivity", app.screen());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; a null active network reads as
        // offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.step("click save");
        assertEquals("网络连接不可用", app.toast());
        // After the offline failure both buttons must still be clickable, so the user can try
        // again.
        assertTrue(app.find("save").isClickable() && app.find("sign").isClickable());
        shadowOf(network).setActiveNetworkInfo(online);
        app.step("click save");
        assertEquals("2", sent("/meetingSign/addMeetingSign").get("meetingtype"));
    }

    @Test
    public void yearlySalesTypedOverASelectionOrInFrontStaysWithinTheLimit() throws Exception {
        Start app = open(login("branch"), "HuiYiRecordActivity");
        app.step("click iv_fenbu_zhanghao_huiyi_qiandao");
        popup(app, "ll_huixiaozuhuiyi");
        app.step("type input_sold 120");
        ((EditText) app.find("input_sold")).getText().replace(0, 3, "9"); // all selected, 9 typed over it
        assertEquals("9", ((EditText) app.find("input_sold")).getText().toString());
        app.step("type input_sold 999999.5");
        ((EditText) app.find("input_sold")).getText().insert(0, "1"); // past the limit of 999999.99
        app.step("click save");
        assertEquals("999999.5", sent("/meetingSign/addMeetingSign").get("yearsales"));
    }

    @Test
    public void aCategoryRowAddedToADraftIsFilledAndSent() throws Exception {
        Start app = login("branch");
        app.step("click \"会议签到记录\"");
        // Relies on row order in the data: the fourth name view across both tabs is the group
        // meeting draft.
        View draft = nth(app, "tv_company_name", 3); // the group meetings' draft, on the second tab
        while (!draft.hasOnClickListeners()) draft = (View) draft.getParent();
        draft.performClick();
        app.settle(800);
        assertEquals("MeetingSignActivity", app.screen());
        Activity sign = app.current();
        app.step("click image_parent");
        app.step("click ll_add_category");
        // Index 2 is the third name field: the row just added, after the draft's existing category
        // and brand rows.
        type(app, "edit_name", 2, "乳品");
        Activity screen = app.current();
        app.step("click tv_sure");
        deliver(app, sign, screen);
        app.step("click save");
        String goods = sent("/meetingSign/addMeetingSign").get("meetingSignGoodsList");
        // The expected text has the form of a Map's toString, so the key order matters. ishot is 0
        // because the new row's switch was never touched.
        assertTrue(goods, goods.contains("{propertyname=乳品, ishot=0, propertytype=1}") && goods.contains("零食") && goods.contains("可乐"));
    }

    @Test
    public void meetingDetailsOfBothKinds() throws Exception {
        Start app = open(login("branch"), "ViewMeetingDetailActivity", "signid", "M1");
        String texts = app.texts();
        // The note is shown in brackets after the address, and participants are joined with "、".
        assertTrue(texts, texts.contains("浦东一店") && texts.contains("浦东大道1号(备注: 二楼)") && texts.contains("张三、王五"));
        assertTrue(texts, texts.contains("冲刺年货") && texts.contains("区域竞赛") && texts.contains("增加陈列") && texts.contains("每周巡店"));
        // Goes back, then opens the group meeting detail from the same Start.
        app.step("back");
        app = open(app, "MeetingDetailActivity", "signid", "M1");
        texts = app.texts();
        // Goods are joined with "、", and a hot item carries the (畅销) mark.
        assertTrue(texts, texts.contains("1-2小时") && texts.contains("5人") && texts.contains("饮料(畅销)、零食"));
        assertTrue(texts, texts.contains("讨论了年货备货") && texts.contains("多进新品") && texts.contains("加强培训"));
    }

    @Test
    public void detailsShowTheBackendsMessageOnError() throws Exception {
        Start app = open(login("error"), "ViewMeetingDetailActivity", "signid", "M1");
        // With the "error" data, the detail screen shows the backend's own message as a toast.
        assertEquals("服务繁忙", app.toast());
    }

    @Test
    public void participantsOthersSupervisorAndBranchPeople() throws Exception {
        // Starts with count -1 and an empty list; two add clicks bring the count to 2.
        Start app = open(login("branch"), "ParticipantsActivity", "count", -1, "list", new ArrayList<PersonJoin>());
        app.step("click add");
        app.step("click add");
        assertEquals("2", ((TextView) app.find("count")).getText().toString());
        app.step("type input_store 赵六，孙八");
        app.step("click confirm");
        // Once store participants are typed, confirm insists on agent participants too.
        assertEquals("代理人参会人员必填", app.toast());
        Activity screen = app.current();
        app.step("type input_agent 钱七");
        app.step("click confirm");
        Intent back = result(screen);
        assertEquals(2, back.getIntExtra("count", 0));
        ArrayList<PersonJoin> people = back.getParcelableArrayListExtra("list");
        // 3 people: two store names split at the full-width comma, plus one agent name.
        assertEquals(3, people.size());

        app = open(app, "OtherCanHuiPeopleActivity");
        type(app, "et_name", 0, "周九");
        app.step("click ll_total_add");
        screen = app.current();
        app.step("click tv_confirm");
        List<?> others = (List<?>) result(screen).getSerializableExtra("huiyipeople");
        // One added row yields one person, returned as a Serializable list.
        assertEquals(1, others.size());

        app = open(app, "ChooseSupervisorActivity", "position", 1, "orgcode", "PT01", "orgname", "上海平台");
        assertEquals("PT01", sent("/contacts/queryEmployeeByCompany").get("orgcode"));
        String texts = app.texts();
        // Only the order is checked: the first contact must be listed before the second.
        assertTrue(texts, texts.indexOf("李雷") < texts.indexOf("王五"));
        screen = app.current();
        app.step("click \"王五\"");
        Intent chosen = result(screen);
        // The position extra is returned unchanged, so the caller knows which row the supervisor
        // belongs to.
        assertEquals(1, chosen.getIntExtra("position", -1));
        assertEquals("王五", ((Contact) chosen.getSerializableExtra("supervisor")).getName());

        app = open(app, "ChooseFenBuPeopleActivity");
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("王五"));
        app.step("click ck_people_quanxuan");
        // Select-all on the branch people picks both listed people and shows "当前已选：2".
        assertTrue(app.texts(), app.texts().contains("当前已选：2"));
        screen = app.current();
        app.step("click tv_confirm");
        assertEquals(2, ((List<?>) result(screen).getSerializableExtra("huiyipeople")).size());
    }

    @Test
    public void decisionsKeyProjectsAndActivities() throws Exception {
        Start app = open(login("branch"), "OtherDecisionActivity");
        type(app, "et_decision", 0, "增加陈列");
        type(app, "et_decision", 1, "每周巡店");
        Activity screen = app.current();
        // Declared here and first assigned at the activity screen further down.
        Intent back;
        app.step("click tv_confirm");
        List<?> decisions = (List<?>) result(screen).getSerializableExtra("otherdecison");
        // Decisions come back in row order, row 0 first.
        assertEquals("增加陈列", ((OtherDecision) decisions.get(0)).text);
        assertEquals("每周巡店", ((OtherDecision) decisions.get(1)).text);

        app = open(app, "HuiYiZdxmActivity", "orgcode", "PT01", "orgname", "上海平台");
        type(app, "et_benyue_mubiao", 0, "区域竞赛");
        app.step("click tv_confirm");
        // Filling only the target is not enough: the screen shows a toast and stays open.
        assertEquals("请把信息填写完整", app.toast());
        assertEquals("HuiYiZdxmActivity", app.screen());

        app = open(app, "MeetingRecordActivity");
        app.step("wait 3000");
        app.step("click tv_sure");
        assertEquals("请输入会议纪要", app.toast());
        screen = app.current();
        app.step("type editor 讨论了年货备货");
        // The counter counts characters: the 7 typed characters show as "7/1000字".
        assertTrue(app.texts(), app.texts().contains("7/1000字"));
        app.step("click tv_sure");
        assertEquals("讨论了年货备货", result(screen).getStringExtra("record"));

        app = open(app, "HuoDongActivtity", "name", "", "type", "1,3");
        // The type extra "1,3" is shown as two activity kinds joined by ", ".
        assertTrue(app.texts(), app.texts().contains("秒杀, 阶梯团"));
        app.step("type edt_hd 门店活动：年货节");
        app.step("click img_switch");
        screen = app.current();
        app.step("click tv_sure");
        back = result(screen);
        // Text typed after the "门店活动：" prefix comes back as the name without the prefix, and the
        // switch sets head to true.
        assertEquals("年货节", back.getStringExtra("name"));
        assertTrue(back.getBooleanExtra("head", false));
    }

    @Test
    public void keyProjectsHandBackTheStoredNumbersOfARowLeftAsItWas() throws Exception {
        Hxzb row = new Hxzb();
        row.plantype = "5";
        row.target = "区域竞赛";
        row.supervisor = "王五";
        row.finishday = "2026-12-31";
        row.detail = "两周一次";
        row.amount = "10";
        ArrayList<Hxzb> rows = new ArrayList<>();
        rows.add(row);
        Start app = open(login("branch"), "HuiYiZdxmActivity", "orgcode", "PT01", "orgname", "上海平台", "intentData", rows);
        Activity screen = app.current();
        app.step("click tv_confirm");
        // A row passed in and left unedited returns with its amount "10" unchanged.
        assertEquals("10", ((Hxzb) ((List<?>) result(screen).getSerializableExtra("zdxm")).get(0)).amount);
    }

    @Test
    public void textTypedBeforeTheActivityPrefixIsNotSentAsAGarbledName() throws Exception {
        Start app = open(login("branch"), "HuoDongActivtity", "name", "", "type", "1");
        app.step("type edt_hd 春季门店活动：年货节");
        // Text typed before the prefix is dropped: the field keeps only the prefix, and the name
        // returned is "".
        assertEquals("门店活动：", ((TextView) app.find("edt_hd")).getText().toString());
        Activity screen = app.current();
        app.step("click tv_sure");
        assertEquals("", result(screen).getStringExtra("name"));
    }

    @Test
    public void evaluatingAMeetingSuggestionsAndFeedback() throws Exception {
        Start app = open(login("branch"), "HuiYiPingJiaActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("李雷") && texts.contains("韩梅"));
        app.step("click \"李雷\"");
        // Clicking an evaluator opens their evaluation, loaded by signid M1.
        assertEquals("HuiYiPingJiaDesActivity", app.screen());
        assertEquals("M1", sent("/meetingSign/qryMeetingSignBySignid").get("signid"));
        assertTrue(app.texts(), app.texts().contains("会议充实") && app.texts().contains("提升动销"));

        app = open(app, "ViewMeetingDetailActivity", "signid", "M1", "orgid", "O1", "platmanagersaoma", "1");
        app.step("click tv_submit_score");
        // Submitting before choosing a score gives a toast; tapping tv_text8 sets the score to 8,
        // shown as "8分".
        assertEquals("请先评分", app.toast());
        app.step("click tv_text8");
        assertTrue(app.texts(), app.texts().contains("8分"));
        app.step("type et_huiyi_pingjia 准备充分");
        app.step("click tv_submit_score");
        Map<String, String> sent = sent("/meetingSignEvaluate/saveMeetingSignEvaluate");
        assertEquals("8", sent.get("evalscore"));
        assertEquals("准备充分", sent.get("suggest"));
        assertEquals("M1", sent.get("meetingsignid"));

        app = open(app, "SuggestAndFeedbackActivity");
        app.step("type editor_guds 多进新品");
        app.step("click tv_sure");
        // With only the goods advice filled, confirm asks for the tool advice.
        assertEquals("请填写工具使用建议", app.toast());
        Activity screen = app.current();
        app.step("type editor_tool 简化报表");
        app.step("type editor_manager 加强培训");
        app.step("click tv_sure");
        Intent back = result(screen);
        assertEquals("多进新品", back.getStringExtra("goods"));
        // The manager field comes back under the extra name "proxy".
        assertEquals("加强培训", back.getStringExtra("proxy"));
    }

    @Test
    public void clearingAnEvaluationCommentSetsItsCounterToZero() throws Exception {
        Start app = open(login("branch"), "ViewMeetingDetailActivity", "signid", "M1", "orgid", "O1", "platmanagersaoma", "1");
        app.step("type et_huiyi_pingjia 准备充分");
        // 4 typed characters show as "4/200字"; typing nothing empties the field and must reset the
        // counter.
        assertEquals("4/200字", ((TextView) app.find("tv_num")).getText().toString());
        app.step("type et_huiyi_pingjia");
        assertEquals("0/200字", ((TextView) app.find("tv_num")).getText().toString());
    }

    @Test
    public void aSecondEvaluationGetsTheRepeatMessage() throws Exception {
        // The "error" data answers the save with the repeat message.
        Start app = open(login("error"), "ViewMeetingDetailActivity", "signid", "M1", "orgid", "O1", "platmanagersaoma", "1");
        app.step("click tv_text6");
        app.step("wait 3000");
        app.step("click tv_submit_score");
        // The score 6 is still sent, and the screen stays open after the repeat message.
        assertEquals("ViewMeetingDetailActivity", app.screen());
        assertEquals("6", sent("/meetingSignEvaluate/saveMeetingSignEvaluate").get("evalscore"));
    }

    @Test
    public void platformAndMemberTargetsAndCommodityPortrait() throws Exception {
        Start app = open(login("branch"), "PlatBusinessTargetActivity", "orgcode", "PT01", "orgname", "上海平台");
        String texts = app.texts();
        assertTrue(texts, texts.contains("销售达成") && texts.contains("税前利润") && texts.contains("毛利率") && texts.contains("现金流"));
        type(app, "et_amount", 0, "500");
        Activity screen = app.current();
        app.step("click ll_submit_vip");
        List<?> rows = (List<?>) result(screen).getSerializableExtra("hxzb");
        // Five target rows come back; the row typed in carries 500, and the untouched second row
        // carries "-1".
        assertEquals(5, rows.size());
        assertEquals("500", ((Hxzb) rows.get(0)).amount);
        assertEquals("-1", ((Hxzb) rows.get(1)).amount);

        app = open(app, "MemberBusinessTargetActivity");
        assertTrue(app.texts(), app.texts().contains("VIP会员发展") && app.texts().contains("新增TOP店"));
        type(app, "et_orgnum", 0, "12");
        screen = app.current();
        app.step("click ll_submit_vip");
        // The member target row 0 returns the typed 12 in orgnum.
        assertEquals("12", ((Hxzb) ((List<?>) result(screen).getSerializableExtra("memberhxzb")).get(0)).orgnum);

        app = open(app, "CommodityPortraitActivity", "orgid", "O1", "list", new ArrayList<SignGoods>());
        app.step("click tv_sure");
        // Confirming with no rows asks for a category first.
        assertEquals("请添加品类", app.toast());
        app.step("click ll_add_category");
        app.step("click ll_add_brand");
        type(app, "edit_name", 0, "饮料");
        type(app, "edit_name", 1, "可乐");
        // Switch 0 belongs to the category row, so only that row is returned as hot.
        nth(app, "img_switch", 0).performClick();
        screen = app.current();
        app.step("click tv_sure");
        List<?> goods = (List<?>) result(screen).getParcelableArrayListExtra("list");
        // Two rows come back in order: the category first, then the brand.
        assertEquals(2, goods.size());
        assertEquals("饮料", ((SignGoods) goods.get(0)).propertyname);
        assertTrue(((SignGoods) goods.get(0)).isHot());
        assertEquals("可乐", ((SignGoods) goods.get(1)).propertyname);
    }
}
