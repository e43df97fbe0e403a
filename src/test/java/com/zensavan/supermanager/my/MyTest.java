/*
 * Tests the my screens, each started by class name under the my package after logging in as a
 * general user. Every open logs in, replaces ManagerApplication.loginUser, points the backend at a
 * data folder and clears the toast throttle before starting the screen. The static server field is
 * set by open and is what count and sent read. count gives how many requests went to a path; sent
 * gives the latest request's fields as they arrived, without unsealing appParam. bigToasted covers
 * toasts drawn with their own layout, which the default toast checks do not read.
 */
package com.zensavan.supermanager.my;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.ShowUtil;
import com.google.gson.Gson;
import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.college.CollegeTest;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.my.fankui.bean.FanKuiListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests the "my" screens as a person sees them, each from its own first screen against src/test/resources/my. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTest {
    /**
     * Set by each open and by tests that serve a folder themselves; count and sent both read from
     * it.
     */
    static BackendServer server;

    static Start open(String name, String screen, Intent intent) throws Exception {
        // Defaults to the my data folder; the four-argument open takes another folder for refusal
        // or empty cases.
        return open(name, screen, intent, "../my");
    }

    static Start open(String name, String screen, Intent intent, String data) throws Exception {
        // The login goes through the real login flow before the session user is replaced below.
        Start app = StartAndLoginTest.loginAs("general", "zhangsan", "123456");
        UserModel user = new UserModel();
        user.userid = "1001";
        user.uname = "张三";
        // The session user is replaced with id 1001, so screens read that id whatever the login
        // reply held.
        ManagerApplication.loginUser = user;
        // Serving after the login means the screen opened next answers from data, not from the
        // login's folder.
        server = Start.serve(data);
        // The main screen shown by the login may have just raised a toast, so the throttle is
        // cleared before the screen under test starts.
        toastsAgain();
        // The screen name is appended to the package. For example, set.SetActivity opens
        // com.zensavan.supermanager.my.set.SetActivity.
        return app.start(intent.setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.my." + screen));
    }


    static Start open(String name, String screen) throws Exception {
        return open(name, screen, new Intent());
    }

    /**
     * Counts every request to the path, which lets tests prove a request was not sent or was sent
     * only once.
     */
    static int count(String path) {
        int n = 0;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) n++;
        return n;
    }

    /**
     * Returns the latest matching request's own field map; appParam is not unsealed here.
     */
    static Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        return last.fields;
    }

    /** Lets the next toast show: ShowUtil drops toasts within 3 s of the last one, and the main screen's come first. */
    public static void toastsAgain() throws Exception {
        // lastClickTime is static, so it is set with a null target. Zero puts the last toast far
        // in the past.
        Field last = ShowUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void aboutShowsTheIntroductionAndTheUpdateContent() throws Exception {
        Start app = open("about", "set.AboutSuperManagerActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("超管家是门店经理的工作助手") && texts.contains("修复了签到的问题"));
        assertTrue(texts, texts.contains("版本V") && texts.contains("更新内容："));
    }

    @Test
    public void aboutShowsTheServerMessageWhenRefused() throws Exception {
        Start app = open("about-refused", "set.AboutSuperManagerActivity", new Intent(), "../my/refused");
        assertTrue(app.toast(), ShadowToast.showedToast("版本信息暂不可用"));
        assertTrue(app.texts(), app.texts().contains("版本V"));
    }

    @Test
    public void kpiFeedbackIsSentOnceTypedAndRefusedEmpty() throws Exception {
        Start app = open("kpifankui", "mykpi.MyFanKuiActivity");
        // Only spaces are typed, which the screen must treat as empty.
        app.step("type et_fankui_content    ");
        app.step("click tv_fankuicomit");
        assertTrue(app.toast(), ShadowToast.showedToast("请输入您要反馈的内容"));
        // The refusal must happen before any request goes out.
        assertEquals(0, count("/feedback/addFeedback"));
        app.step("type et_fankui_content  指标口径不一致 ");
        app.step("click tv_fankuicomit");
        // The surrounding spaces are trimmed before sending.
        assertEquals("指标口径不一致", sent("/feedback/addFeedback").get("content"));
        // This screen sends source 1; the feedback added from the records list sends 2.
        assertEquals("1", sent("/feedback/addFeedback").get("source"));
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("提交成功"));
    }

    @Test
    public void kpiFeedbackAsksBeforeTheBackKeyAndCanBeSentAgainAfterARefusal() throws Exception {
        Start app = open("kpifankui-refused", "mykpi.MyFanKuiActivity", new Intent(), "../my/refused");
        app.step("type et_fankui_content 指标口径不一致");
        Activity screen = app.current();
        // Both halves of the back key are dispatched, because the screen acts on the key event
        // itself.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(300);
        // With text typed, back must ask for confirmation and leave the screen open.
        assertFalse(screen.isFinishing());
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("确定放弃反馈吗？"));
        app.step("click cancle_layout");
        app.step("click tv_fankuicomit");
        // The refused reply still counts as one request, and the screen stays ready to send again.
        assertEquals(1, count("/feedback/addFeedback"));
        // The folder switches to the normal replies, so the second send succeeds.
        Start.serve("../my");
        app.step("click tv_fankuicomit");
        assertEquals("指标口径不一致", sent("/feedback/addFeedback").get("content"));
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("提交成功"));
    }

    @Test
    public void everydaySignInShowsTheMonthAndChecksInOnce() throws Exception {
        Start app = open("qiandao", "everyqiandao.EveryQiandaoActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("2026年12月") && texts.contains("120") && texts.contains("14") && texts.contains("16"));
        assertFalse(texts, texts.contains("已签到"));
        // seen fails unless the gift image is on screen, standing in place of that day's number.
        app.seen("iv_noopenliwu"); // the 15th's gift shows where its number was
        app.step("click tv_qiandao_btn");
        // The second tap after a check-in must not send another check-in.
        app.step("click tv_qiandao_btn");
        assertEquals(1, count("/userSign/checkIn"));
    }

    @Test
    public void myMessagesListTheSystemMessages() throws Exception {
        Start app = open("mymessage", "mymessage.MyMessageActivity");
        assertTrue(app.texts(), app.texts().contains("系统升级通知") && app.texts().contains("每日签到可得经验"));
        assertEquals(1, count("/systemMsg/querySystemMsgList"));
    }

    @Test
    public void favouritesListBothKindsAndOpenTheirSearch() throws Exception {
        Start app = open("shoucang", "myshoucang.MyShouCangActivity");
        assertTrue(app.texts(), app.texts().contains("门店陈列技巧") && app.texts().contains("阅读12·评论3·收藏5"));
        assertEquals("4", sent("/collection/queryCollectionList").get("collectiontype"));
        // The list is as tall as its container, so the other tab's list takes no room.
        assertEquals(app.find("abPullToRefreshView").getHeight(), app.seen("lv_zhishiku").getHeight()); // the 知识库 list takes the whole tab
        assertEquals(app.current().getResources().getColor(R.color.college_index_color), ((TextView) app.seen("tv_zhishiku")).getCurrentTextColor()); // it opens on 知识库, chosen
        assertEquals(app.current().getResources().getColor(R.color.college_black_color), ((TextView) app.seen("tv_superhead")).getCurrentTextColor());
        // The chosen tab's bar has a background and the other tab's bar is hidden.
        assertTrue(app.seen("iv_zhishiku").getBackground() != null && !app.find("iv_superhead").isShown()); // only the chosen tab's bar
        app.step("click ll_superhead");
        assertEquals("3", sent("/collection/queryCollectionList").get("collectiontype"));
        assertEquals(app.current().getResources().getColor(R.color.college_blue_color), ((TextView) app.seen("tv_superhead")).getCurrentTextColor()); // the chosen tab reads on white
        app.step("click ll_my_shoucang_search");
        assertEquals("SuperHeadShouCangSearchActivity", app.screen());
        int before = count("/collection/queryCollectionList");
        EditText search = (EditText) app.seen("edittext_search");
        // Searching with an empty box must send no request; the count before and after is
        // compared.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals(before, count("/collection/queryCollectionList"));
        app.step("type edittext_search 陈列");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("陈列", sent("/collection/queryCollectionList").get("title"));
        assertTrue(app.texts(), app.texts().contains("门店陈列技巧") && app.texts().contains("库存管理要点"));
    }

    /**
     * Types text, then fires the keyboard's search action, as the search screens here have no
     * separate search button in use.
     */
    static void search(Start app, String text) {
        app.step("type edittext_search " + text);
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
    }

    @Test
    public void favouritesSearchOpensTheResultsBusiness() throws Exception {
        // This test goes through the main screen's tabs rather than open, so the search is reached
        // the way a person reaches it.
        Start app = StartAndLoginTest.loginAs("general", "zhangsan", "123456");
        server = Start.serve("../my");
        app.step("click ll_my");
        app.step("click ll_my_collect");
        app.step("click ll_my_shoucang_search");
        // The clear icon stays hidden while the box is empty.
        assertFalse(app.find("iv_clear_search").isShown());
        search(app, "陈列");
        app.step("click \"门店陈列技巧\"");
        assertEquals("CoursesDetailsActivity", app.screen());
        // A result from the first tab opens a knowledge detail. The same search from ll_superhead
        // opens a train news detail, each on its own path.
        assertEquals("b1", sent("/knowledge/queryKnowledgeDetail").get("id"));
        app.step("back");
        app.step("back");
        app.step("click ll_superhead");
        app.step("click ll_my_shoucang_search");
        assertFalse(app.find("iv_clear_search").isShown());
        search(app, "库存");
        app.step("click \"库存管理要点\"");
        assertEquals("b2", sent("/trainnews/queryTrainnewsDetail").get("id"));
    }

    @Test
    public void myTestRecordsShowNameAndScore() throws Exception {
        Start app = open("mytest", "mytest.MytestRecordActivity");
        assertTrue(app.texts(), app.texts().contains("安全知识考试") && app.texts().contains("95分") && app.texts().contains("产品知识考试"));
    }

    @Test
    public void aTestRecordWithoutAScoreIsListed() throws Exception {
        Start app = open("mytest-noscore", "mytest.MytestRecordActivity", new Intent(), "../my/noscore");
        // A record without a score still shows the score unit, with nothing before it.
        assertTrue(app.texts(), app.texts().contains("消防演练考试 | 分 | 2026-12-12"));
    }

    @Test
    public void favouritesPulledToAFailureShowNoStaleRows() throws Exception {
        Start app = open("shoucang-refresh", "myshoucang.MyShouCangActivity");
        app.step("click ll_superhead");
        assertTrue(app.texts(), app.texts().contains("门店陈列技巧"));
        // Later replies come from the refused folder, so the pull-down fails.
        Start.serve("../my/refused");
        CollegeTest.pullDown(app, app.seen("lv_peixunzixun"));
        // A failed refresh must clear the list rather than keep old rows.
        assertFalse(app.texts(), app.texts().contains("门店陈列技巧"));
        app.step("click ll_zhishiku");
        // The other tab kept its own rows, since only the first tab's list was refreshed.
        assertTrue(app.texts(), app.texts().contains("门店陈列技巧"));
        CollegeTest.pullDown(app, app.seen("lv_zhishiku"));
        assertFalse(app.texts(), app.texts().contains("门店陈列技巧"));
    }

    @Test
    public void feedbackDetailShowsTheRecordAndHidesAMissingContact() throws Exception {
        // The item has no contact field, which the detail screen must handle by hiding the contact
        // row.
        FanKuiListItem item = new Gson().fromJson("{\"content\":\"打印机无法连接\",\"createtime\":\"2026-12-10\"}", FanKuiListItem.class);
        Start app = open("fankuidetail", "fankui.FanKuiDetailActivity", new Intent().putExtra("fankuidetail", item));
        assertTrue(app.texts(), app.texts().contains("打印机无法连接") && app.texts().contains("2026-12-10"));
        assertFalse(app.find("ll_lianxi_fangshi").isShown());
    }

    @Test
    public void messageCentreListsTypesThenMessagesAndOpensTheirDetail() throws Exception {
        Start app = open("msgcenter", "msgcenter.MsgCenterActivity");
        // The unread count is capped as 99+.
        assertTrue(app.texts(), app.texts().contains("系统消息 | 99+ | 系统升级通知 | 2026-12-14"));
        // A type with no unread messages shows no count at all rather than a zero.
        assertTrue(app.texts(), app.texts().contains("智能调度 | 优惠券待跟进") && !app.texts().contains("| 0 |"));
        app.step("click \"系统消息\"");
        assertEquals("3", sent("/msgCenter/msgList").get("msgType"));
        // The list is asked for in pages of 20 rows, with msgType 3 for the type clicked.
        assertEquals("20", sent("/msgCenter/msgList").get("rows"));
        assertTrue(app.texts(), app.texts().contains("系统消息(2)") && app.texts().contains("新功能上线 | 待办事项可设提醒"));
        app.step("click \"新功能上线\"");
        assertEquals("GeneralMsgDetailActivity", app.screen());
        // A message without a link hides the check-detail button.
        assertFalse(app.find("tv_check_detail").isShown());
        app.step("back");
        app.step("click \"系统升级通知\"");
        assertTrue(app.texts(), app.texts().contains("系统消息详情") && app.texts().contains("今晚22点系统升级"));
        app.step("click tv_check_detail");
        assertEquals("PublicWebviewActivity", app.screen());
    }

    @Test
    public void anEmptyMessageListSaysThereIsNone() throws Exception {
        Start app = open("msglist-empty", "msgcenter.MsgListActivity", new Intent().putExtra("type", "1"), "../my/msgempty");
        assertTrue(app.texts(), app.texts().contains("智能调度(0)") && app.texts().contains("暂无智能调度消息"));
    }

    /** Whether a toast with its own view (ToastUtil) showed text; the main screen's toasts may come later. */
    public static boolean bigToasted(String text) {
        // Only toasts with a custom view are searched. A toast without one yields no tv_msg and is
        // skipped.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View msg = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_msg);
            // contentEquals compares the characters, so a styled CharSequence still matches plain
            // text.
            if (msg instanceof TextView && text.contentEquals(((TextView) msg).getText())) return true;
        }
        return false;
    }

    @Test
    public void settingsOpenTheFunctionListAndLogOutOnceConfirmed() throws Exception {
        Start app = open("set", "set.SetActivity");
        app.step("click relative_dataset");
        assertEquals("FunctionListActivity", app.screen());
        app.step("back");
        app.step("click quitlogin_btn");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("确定退出登录吗？"));
        app.step("click cancle_layout");
        assertEquals("SetActivity", app.screen());
        app.step("click quitlogin_btn");
        app.step("click ok_layout");
        assertEquals("LoginActivity", app.screen());
    }

    @Test
    public void feedbackRecordsOpenTheirDetailAndTakeANewOne() throws Exception {
        Start app = open("fankuirecord", "fankui.MyFanKuiRecordActivity");
        assertTrue(app.texts(), app.texts().contains("打印机无法连接 | 2026-12-10") && app.texts().contains("签到定位不准"));
        app.step("click \"签到定位不准\"");
        assertEquals("FanKuiDetailActivity", app.screen());
        app.step("back");
        app.step("click ll_add_fankui");
        app.step("click tv_fankuicomit");
        // An empty submission is refused through the custom-view toast, and no request is sent.
        assertTrue(bigToasted("要填写意见内容哦"));
        assertEquals(0, count("/feedback/addFeedback"));
        app.step("type et_fankui_content 盘点单无法导出");
        app.step("type et_lianxi_fangshi 13800000002");
        // The counter shows characters typed out of 500. The content typed has seven characters,
        // so it reads 7/500.
        assertTrue(app.texts(), app.texts().contains("7/500"));
        app.step("click tv_fankuicomit");
        Map<String, String> sent = sent("/feedback/addFeedback");
        // The three fields are joined so a single equals checks content, source 2 and contact
        // together.
        assertEquals("盘点单无法导出|2|13800000002", sent.get("content") + "|" + sent.get("source") + "|" + sent.get("contactinfo"));
        assertTrue(bigToasted("成功提交"));
        // After a successful submit the add screen closes, returning to the records list.
        assertEquals("MyFanKuiRecordActivity", app.screen());
    }

    @Test
    public void aQuickDoubleTapOnDeleteRemovesThePictureOnce() throws Exception {
        Start app = open("fankuidelete", "fankui.MyFanKuiRecordActivity");
        app.step("click ll_add_fankui");
        app.step("click \"添加图片\"");
        assertEquals("ImageGridActivity", app.screen());
        app.step("pick");
        app.step("click \"完成\"");
        assertEquals("AddFeedBackActivity", app.screen());
        View delete = app.findText("删除");
        delete.performClick();
        // The second tap arrives before the picture grid is laid out again. It must not remove a
        // further item or fail, and only the add tile may remain.
        delete.performClick(); // the second tap comes before the pictures are laid out again
        app.settle(800);
        assertTrue(app.texts(), app.texts().contains("添加图片") && !app.texts().contains("删除"));
    }
}
