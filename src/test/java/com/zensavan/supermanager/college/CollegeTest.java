/*
 * Opens each college screen directly with an Intent through open, or hosts a fragment on a plain
 * FragmentActivity, against a BackendServer that a test can swap partway through by reassigning
 * backend from Start.serve. signedIn runs before every test: it serves the college data, picks the
 * online environment, clears ShowUtil's click time and saves a general user whose id 1001 later
 * appears in sent fields. Interaction goes through Start steps, through bridge for links the web
 * pages raise, and through raw touch events for long presses and pulls. received and sent then
 * read what the current backend got.
 */
package com.zensavan.supermanager.college;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.help.UserInfoHelp;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.bean.GeneralUserLoginDetailBean;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.college.activity.CommentDetailActivity;
import com.zensavan.supermanager.college.activity.CourseCenterActivity;
import com.zensavan.supermanager.college.activity.CourseCenterSearchActivity;
import com.zensavan.supermanager.college.activity.CourseMediaDetailActivity;
import com.zensavan.supermanager.college.activity.CoursesClassifySearchActivity;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.activity.IronArmyStudyActivity;
import com.zensavan.supermanager.college.activity.KaoShiActivity;
import com.zensavan.supermanager.college.activity.LearningRankActivity;
import com.zensavan.supermanager.college.activity.MyOptionalCourseActivity;
import com.zensavan.supermanager.college.activity.StudyMapActivity;
import com.zensavan.supermanager.college.activity.StudyMapListActivity;
import com.zensavan.supermanager.college.activity.TrainInfoActivity;
import com.zensavan.supermanager.college.activity.UMShareActivity;
import com.zensavan.supermanager.college.activity.XeiFenRecordActivity;
import com.zensavan.supermanager.college.activity.XueXiPaiHangBangActivity;
import com.zensavan.supermanager.college.activity.ZhiShikuActivity;
import com.zensavan.supermanager.college.fragment.LearningPathFragment;
import com.zensavan.supermanager.fragment.CollegeFragment;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunTest;
import com.zensavan.supermanager.my.mytest.MytestRecordActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests the college screens as a person sees them: course centre, exams, rankings and study records, sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollegeTest {
    /**
     * The test process's Application, used for Intents, the saved user and the clipboard. Tests
     * that hold a local variable named app reach it as this.app.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Milliseconds passed to settle after a bridge call, a search or a touch gesture, so that the
     * answers arrive before the test reads the screen.
     */
    static final long STEP = 800;
    /**
     * The server from the latest Start.serve. Tests reassign it when they switch data, and
     * received, sent and pagesAskedAfterAnEmptyOne read only this one.
     */
    BackendServer backend;

    @Before
    public void signedIn() throws Exception {
        backend = Start.serve("college");
        Urls.chooseEnvironment(Urls.Environment.ONLINE);
        // lastClickTime is static, since it is set on a null target, so its value outlives each
        // test. Zeroing it gives every test's first click the same starting state.
        Field throttle = ShowUtil.class.getDeclaredField("lastClickTime");
        throttle.setAccessible(true);
        throttle.setLong(null, 0);
        // The saved user's empNo of 1001 is what the rankings, credit records and study map are
        // expected to send as empno.
        UserInfoHelp.saveGeneralUserLoginDetail(app, JsonUtils.GSON.fromJson(
                "{\"userid\":\"1001\",\"empNo\":\"1001\",\"uname\":\"张三\"}", GeneralUserLoginDetailBean.DataBean.class));
    }

    /**
     * Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. The Start is named after the screen's simple class name.
     */
    Start open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return new Start(screen.getSimpleName()).start(intent);
    }

    BackendServer.Request received(String path) {
        for (BackendServer.Request r : backend.requests) if (r.path.equals(path)) return r;
        throw new AssertionError("the stand-in got no " + path + " but " + backend.requests);
    }

    /**
     * Collects FIELD from each request to PATH in the order of backend.requests, so an empty list
     * means no such request was made. Checked exceptions from fields become an AssertionError, so
     * callers need no throws clause.
     */
    List<String> sent(String path, String field) {
        List<String> values = new ArrayList<>();
        try { // the older screens seal their fields once more in appParam, which fields opens
            for (BackendServer.Request r : backend.requests) if (r.path.equals(path)) values.add(FuwuchaxunTest.fields(r).get(field));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return values;
    }

    /**
     * Hands URL straight to the WebView's client as if the page had navigated there, which is how
     * the htdjsbridge links and page changes reach the screen. The boolean that
     * shouldOverrideUrlLoading returns is not checked.
     */
    static void bridge(Start app, String webViewId, String url) {
        WebView web = (WebView) app.find(webViewId);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        app.settle(STEP);
    }

    static void search(Start app, String text) {
        // Types the text, then fires the keyboard's search action, which these search screens act
        // on, and settles so that the answer arrives.
        app.step("type edittext_search " + text);
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(STEP);
    }

    @Test
    public void courseCentreListsCoursesByClassAndOpensThem() {
        Start app = open(CourseCenterActivity.class);
        // Opening the centre asks for one course list per class tab, and all four typeids must be
        // among those sent.
        assertTrue(sent("/course/queryCourseList", "typeid").containsAll(Arrays.asList("135", "125", "126", "128")));
        assertTrue(app.texts(), app.texts().contains("门店管理基础 | 2018-01-05 | 2学分"));
        app.step("click \"陈列技巧视频\"");
        assertEquals("CourseMediaDetailActivity", app.screen());
        // received returns the first matching request, so this is the detail asked for when the
        // tapped course opened.
        assertEquals("c2", received("/course/queryCourseDetail").fields.get("id"));
        app.step("back");
        app.step("click ll_course_search");
        assertEquals("CourseCenterSearchActivity", app.screen());
    }

    @Test
    public void myOptionalCoursesListAndDropOne() {
        Start app = open(MyOptionalCourseActivity.class);
        assertEquals("3", received("/collegeIndex/queryMyStudyList").fields.get("typecode"));
        assertTrue(app.texts(), app.texts().contains("门店管理基础"));
        ListView list = (ListView) app.find("lv_optional");
        // The code climbs from the text view up to the row that is a direct child of the list, so
        // that the touch lands on a list item.
        View row = app.findText("陈列技巧视频");
        while (row.getParent() != list) row = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0)); // a person holds the row
        // Holding for 200 ms past the long-press timeout makes the list take the touch as a long
        // press rather than a tap.
        app.settle(ViewConfiguration.getLongPressTimeout() + 200);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.settle(STEP);
        assertTrue(app.dialogTexts().contains("确定删除？"));
        app.step("click \"确定\"");
        BackendServer.Request drop = received("/collection/addOrCancelCollection");
        assertEquals("c2", drop.fields.get("businessid"));
        assertEquals("0", drop.fields.get("flag"));
        // Two list requests, one on opening and one after the drop, show that the list reloads
        // after the course is removed.
        assertEquals(2, sent("/collegeIndex/queryMyStudyList", "page").size());
    }

    @Test
    public void courseSearchListsMatchesAndOpensACourse() {
        Start app = open(CourseCenterSearchActivity.class, "courseType", "0");
        search(app, " ");
        // The check covers every request so far, so it also proves that opening the search screen
        // asked nothing.
        assertTrue("a blank search asks nothing", backend.requests.isEmpty());
        search(app, "陈列");
        assertEquals("陈列", received("/course/queryCourseList").fields.get("title"));
        assertTrue(app.texts().contains("陈列技巧视频 | 2018-01-06"));
        assertTrue(app.texts().contains("门店管理基础 | 2018-01-05 | 2学分 | 置顶 | 阅读12·评论3·学习5"));
        app.step("click \"门店管理基础\"");
        assertEquals("CoursesDetailsActivity", app.screen());
        assertEquals("c1", received("/course/queryCourseDetail").fields.get("id"));
    }

    @Test
    public void aClassSearchThatFailsHidesTheRowsOfTheLastOne() throws Exception {
        Start app = open(CoursesClassifySearchActivity.class, "typeId", "125");
        app.step("type edittext_search 门店");
        app.step("click tv_search");
        assertTrue(app.texts(), app.texts().contains("门店管理基础"));
        // Swapping the data leaves the earlier rows on show unless the failed search clears them,
        // which the last check requires.
        backend = Start.serve("college-norank"); // holds no course list, so the next search fails
        app.step("type edittext_search 陈列");
        app.step("click tv_search");
        assertFalse(app.texts(), app.texts().contains("门店管理基础"));
    }

    @Test
    public void aTermStoredTwiceInTheSearchHistoryCanBeTapped() {
        Start app = open(CourseCenterSearchActivity.class, "courseType", "0");
        search(app, "门店");
        search(app, "陈列,门店"); // the history splits at the comma, so 门店 is stored twice
        app = open(CourseCenterSearchActivity.class, "courseType", "0");
        app.step("click \"门店\"");
        // Tapping the stored term sends it again, so the titles sent are the two typed searches
        // followed by the tapped term.
        assertEquals(Arrays.asList("门店", "陈列,门店", "门店"), sent("/course/queryCourseList", "title"));
        app = open(CourseCenterSearchActivity.class, "courseType", "0");
        // On reopening, the history shows 门店 followed by 陈列, the pieces that the split of the
        // stored terms leaves.
        assertTrue(app.texts(), app.texts().contains("门店 | 陈列"));
    }

    @Test
    public void courseDetailShowsItsCommentsAndTakesANewOne() {
        Start app = open(CoursesDetailsActivity.class, "collegeType", "1", "courseID", "c1");
        assertEquals("3", ((TextView) app.find("tv_message_count")).getText().toString());
        // Adding sends flag 1 and switches the label to its remove text, the opposite of the 0
        // that a drop sends in myOptionalCoursesListAndDropOne.
        app.step("click tv_jiaruzixuanke");
        assertEquals("1", received("/collection/addOrCancelCollection").fields.get("flag"));
        assertEquals("已加入自选课", app.toast());
        assertEquals("移出自选课", ((TextView) app.find("tv_jiaruzixuanke")).getText().toString());
        app.step("click comment_num_btn");
        assertEquals("CommentDetailActivity", app.screen());
        assertTrue(app.texts().contains("张三 | 2018-01-07 09:00 | 讲得很清楚"));
        app.step("click tv_edit");
        // The wait clears the app's one-message-per-3-seconds window left by the added-course
        // toast, so the empty-content toast can show.
        app.step("wait 3000");
        // The comment input opens in a PopupWindow, reached through the application shadow's
        // latest popup rather than through the activity's views.
        View popup = shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_send).performClick();
        app.settle(STEP);
        assertEquals("请输入评论内容", app.toast());
        // A further 3 seconds passes so the success toast is not held back by the empty-content
        // toast.
        app.step("wait 3000");
        ((EditText) popup.findViewById(R.id.et_comment)).setText("很实用");
        popup.findViewById(R.id.tv_send).performClick();
        app.settle(STEP);
        BackendServer.Request sent = received("/commnet/addCommentRecord");
        assertEquals("很实用", sent.fields.get("content"));
        assertEquals("c1", sent.fields.get("businessid"));
        assertEquals("评论成功", app.toast());
    }

    @Test
    public void coursewareOpensFromTheCourseDetail() {
        Start app = open(CoursesDetailsActivity.class, "collegeType", "1", "courseID", "c1");
        String pdf = backend.url() + "/kejian/c1.pdf";
        // optTypeCode=14 with a url opens the courseware screen, whose WebView must load that pdf
        // address unchanged.
        bridge(app, "webview", "htdjsbridge://open?optTypeCode=14&url=" + pdf);
        assertEquals("CollegeKejianActivity", app.screen());
        assertEquals(pdf, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void studyTimeIsReportedOnceWhenTheCourseOpensItsExam() {
        Start app = open(CoursesDetailsActivity.class, "collegeType", "1", "courseID", "c1");
        // started bounds the report: the durations sent must sum to more than 0 and to no more
        // than the whole real seconds elapsed since this point.
        long started = System.nanoTime();
        bridge(app, "webview", "htdjsbridge://open?startTimer");
        // The timer starts with this bridge link, and the exam link below is what makes the screen
        // report the study time.
        app.settle(3000);
        bridge(app, "webview", "htdjsbridge://open?optTypeCode=9&studyUrl=" + backend.url() + "/examination/index.html?paperid=p1");
        assertEquals("KaoShiActivity", app.screen());
        int seconds = 0;
        for (String s : sent("/history/addHistoryRecord", "duration")) seconds += Integer.parseInt(s);
        // Durations from every addHistoryRecord request are summed, so a second report of the same
        // time would push the sum toward the real-time bound.
        assertTrue(seconds + " seconds reported", seconds > 0 && seconds <= (System.nanoTime() - started) / 1_000_000_000L);
    }

    @Test
    public void readingHalfACoursePageReportsHalfTheProgress() throws Exception {
        Start app = open(CoursesDetailsActivity.class, "collegeType", "1", "courseID", "c1");
        WebView web = (WebView) app.find("webview");
        // The page's JavaScript interface is fetched by its registered name, and its getSource
        // method is called by reflection, as the page's script would call it.
        Object page = shadowOf(web).getJavascriptInterface("java_obj");
        java.lang.reflect.Method getSource = page.getClass().getMethod("getSource", String.class);
        getSource.setAccessible(true);
        getSource.invoke(page, "1000"); // the page reports its height in CSS pixels
        app.settle(STEP);
        float density = app.current().getResources().getDisplayMetrics().density;
        // With a page 1000 CSS px tall, scrolling so that the view's bottom edge sits at 500 CSS
        // px (500 × density device px, minus the view height) puts the reader halfway. The report
        // sent on opening the exam is therefore process 0.5.
        web.scrollTo(0, (int) (500 * density) - web.getHeight()); // the bottom of the view reaches the middle of the page
        bridge(app, "webview", "htdjsbridge://open?optTypeCode=9&studyUrl=" + backend.url() + "/examination/index.html?paperid=p1");
        assertEquals(Arrays.asList("0.5"), sent("/history/addHistoryRecord", "process"));
    }

    @Test
    public void mediaCourseShowsItsSegmentsAndPlaysThroughTheStandIn() {
        Start app = open(CourseMediaDetailActivity.class, "collegeType", "1", "courseID", "c2");
        String texts = app.texts();
        assertTrue(texts, texts.contains("最近播放：第2节 灯光"));
        assertTrue(texts, texts.contains("陈列技巧视频 | 教你把货架摆得好看 | 阅读30·学习4 | 2018-01-06"));
        assertTrue(texts, texts.contains("第1节 货架 | 已学完 | 第2节 灯光 | 学习中"));
        app.step("click join");
        assertEquals("已加入自选课", app.toast());
        app.step("click action_play");
        // Playback in this environment ends in the player's error dialog, whose texts are checked
        // instead of any playing.
        assertTrue(app.dialogTexts().contains("播放失败"));
        assertTrue(app.dialogTexts().contains("渲染失败，格式不支持"));
    }

    @Test
    public void examListOpensCoursesAndAsksBeforeLeavingAnExam() {
        String list = backend.url() + "/examination/list.html";
        // test_center 1 with the list url opens the exam centre, whose WebView must have loaded
        // exactly that url.
        Start app = open(KaoShiActivity.class, "url", list, "test_center", "1");
        assertEquals(list, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        // type=2 with collegeType 1 and a courseID opens that course, and back returns to the exam
        // screen.
        bridge(app, "webview", "htdjsbridge://open?type=2&collegeType=1&courseID=c2&playtype=4");
        assertEquals("CourseMediaDetailActivity", app.screen());
        app.step("back");
        assertEquals("KaoShiActivity", app.screen());
        // A plain http url, not an htdjsbridge one, moves the page into an exam. Leaving then asks
        // for confirmation, and cancle_layout reloads the list url instead of closing the screen.
        bridge(app, "webview", backend.url() + "/examination/index.html?paperid=p1");
        app.step("click ll_data_return");
        assertTrue(app.dialogTexts().contains("考试尚未提交，确定退出吗？"));
        app.step("click cancle_layout");
        assertEquals(list, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void examBridgeLinksWithoutParametersLeaveTheExamOpen() {
        String list = backend.url() + "/examination/list.html";
        Start app = open(KaoShiActivity.class, "url", list, "test_center", "1");
        // A bridge link with no query, and one whose query is only refresh, must neither open
        // another screen nor close this one.
        bridge(app, "webview", "htdjsbridge://open");
        bridge(app, "webview", "htdjsbridge://open?refresh");
        assertEquals("KaoShiActivity", app.screen());
    }

    @Test
    public void theBackKeyOnAnExamResultGoesBackToTheExamList() {
        String list = backend.url() + "/examination/list.html";
        Start app = open(KaoShiActivity.class, "url", list, "test_center", "1");
        bridge(app, "webview", backend.url() + "/examination/result.html?paperid=p1");
        Activity exam = app.current();
        // The key is sent straight to the activity, down and then up, so the screen's own key
        // handling runs as it does on a device.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the device's back key
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(STEP);
        // From a result page the back key loads the list again instead of finishing the activity.
        assertFalse(exam.isFinishing());
        assertEquals(list, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void rankingsShowTheWeekAndTheCredits() {
        // index 1 is put as an int extra, so the intent is started directly, because open only
        // puts String extras.
        Start app = new Start("rankings").start(new Intent(this.app, XueXiPaiHangBangActivity.class).putExtra("index", 1));
        // Opening the rankings asks for each of the three ordertypes.
        assertTrue(sent("/course/queryStudyTopped", "ordertype").containsAll(Arrays.asList("1", "2", "3")));
        assertTrue(app.texts(), app.texts().contains("本周阅读 | 1.6 | 小时"));
        assertTrue(app.texts().contains("2 | 李四 | 李四 | 45 | 分钟"));
        app.step("click ll_xuefen_paiming");
        // The credit ranking tab asks with the saved user's empNo.
        assertEquals("1001", received("/userUnit/queryUnitRanking").fields.get("empno"));
        assertTrue(app.texts(), app.texts().contains("张三 | 500 | 学分")); // the unit beside the credits
    }

    @Test
    public void testRecordsOpenTheResultOfAnExam() {
        Start app = open(MytestRecordActivity.class);
        assertTrue(app.texts(), app.texts().contains("门店管理考试"));
        assertTrue(app.texts().contains("86分"));
        app.step("click \"门店管理考试\"");
        assertEquals("p1", received("/examPaper/checkEmpPage").fields.get("paperid"));
        assertEquals("KaoShiActivity", app.screen());
        // Opening from the record asks checkEmpPage for the paper, then loads the result url built
        // on backend.url() with from=history appended.
        assertEquals(backend.url() + "/examination/result.html?paperid=p1&from=history",
                shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        // Leaving a result returns to the record list without a confirmation, unlike leaving an
        // exam in progress.
        app.step("click ll_data_return");
        assertEquals("MytestRecordActivity", app.screen());
    }

    @Test
    public void creditRecordsListEarnedCredits() {
        Start app = open(XeiFenRecordActivity.class);
        assertEquals("1001", received("/userUnit/queryUnitDetails").fields.get("empno"));
        assertTrue(app.texts(), app.texts().contains("门店管理基础 | 赋能专区 | 12-14 17:46 | +2学分"));
        assertTrue(app.texts().contains("陈列技巧视频 | 训战专区 | 12-12 09:10"));
    }

    @Test
    public void creditRecordsShowTheServersComplaint() throws Exception {
        // With the college-empty data the credit query fails, and the screen shows the failure as
        // a toast.
        backend = Start.serve("college-empty");
        Start app = open(XeiFenRecordActivity.class);
        assertEquals("学分记录查询失败", app.toast());
    }

    @Test
    public void emptyAnswersShowTheEmptyStates() throws Exception {
        backend = Start.serve("college-empty");
        Start search = open(CourseCenterSearchActivity.class, "courseType", "0");
        search(search, "没有的课");
        // Both screens fall back to ll_default and hide their list when the answer has no rows.
        assertEquals(View.VISIBLE, search.find("ll_default").getVisibility());
        assertEquals(View.GONE, search.find("lv_course_center_search").getVisibility());
        Start comments = open(CommentDetailActivity.class, "courseID", "c1", "courseType", "1");
        assertEquals(View.VISIBLE, comments.find("ll_default").getVisibility());
        assertEquals(View.GONE, comments.find("abPullToRefreshView").getVisibility());
    }

    @Test
    public void studyMapShowsStagesAndTheCoursesOfOne() {
        Start app = open(StudyMapActivity.class);
        assertEquals("1001", received("/collegeMap/queryMap").fields.get("empno"));
        assertTrue(app.texts(), app.texts().contains("新店长成长地图 | 进行中 | 中止模式 | 还剩2天0时"));
        assertTrue(app.texts().contains("认识门店"));
        // Tapping a course in a stage opens that stage's list, which is asked for with the map id
        // and stage id of the tapped entry.
        app.step("click \"门店管理基础\"");
        assertEquals("StudyMapListActivity", app.screen());
        BackendServer.Request stage = received("/collegeMap/queryStageCourseDetial");
        assertEquals("m1", stage.fields.get("mapid"));
        assertEquals("s1", stage.fields.get("stageid"));
        assertTrue(app.texts(), app.texts().contains("陈列技巧视频"));
    }

    @Test
    public void aStageThatLostItsCoursesShowsNoneOnReturn() throws Exception {
        Start app = open(StudyMapListActivity.class, "mapId", "m1", "stageid", "s1");
        app.step("click \"门店管理基础\"");
        app.step("click comment_num_btn"); // the course goes to the background, as it does on a device before it closes
        backend = Start.serve("college-empty"); // the stage has no courses when the list reloads
        app.step("back");
        app.step("back");
        assertEquals("StudyMapListActivity", app.screen());
        // Coming back reloads the stage from the empty data, and the course shown before must be
        // gone.
        assertFalse(app.texts(), app.texts().contains("陈列技巧视频"));
    }

    @Test
    public void ironArmyStudyListsTheCoursesOfItsClasses() {
        Start app = open(IronArmyStudyActivity.class);
        assertTrue(app.texts(), app.texts().contains("铁军学堂"));
        assertTrue(app.texts().contains("陌拜"));
        assertTrue(app.texts().contains("门店管理基础"));
        // The iron army tabs send searchArmy 0 in at least one of their course list requests.
        assertTrue(sent("/course/queryCourseList", "searchArmy").contains("0"));
        app.step("click ll_right_layout");
        assertEquals("CourseCenterSearchActivity", app.screen());
    }

    @Test
    public void trainingInfoListsNewsAndOpensOne() {
        Start app = open(TrainInfoActivity.class);
        assertTrue(app.texts(), app.texts().contains("春季培训开课 | 2018-03-01 | 置顶 | 新员工入职视频 | 2018-03-02"));
        app.step("click \"春季培训开课\"");
        assertEquals("CoursesDetailsActivity", app.screen());
        assertEquals("t1", received("/trainnews/queryTrainnewsDetail").fields.get("id"));
        assertTrue(app.texts().contains("头条详情"));
    }

    @Test
    public void knowledgeBaseOpensAnItemFromItsPage() {
        String page = backend.url() + "/knowledge/index.html";
        Start app = open(ZhiShikuActivity.class, "url", page);
        assertEquals(page, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        bridge(app, "webview", "htdjsbridge://open?type=2&collegeType=4&courseID=k1");
        assertEquals("CoursesDetailsActivity", app.screen());
        assertEquals("k1", received("/knowledge/queryKnowledgeDetail").fields.get("id"));
        assertTrue(app.texts().contains("知识详情"));
        assertEquals("2", ((TextView) app.find("tv_message_count")).getText().toString());
    }

    @Test
    public void aKnowledgeLinkWithTwoPartsLeavesThePageOpen() {
        Start app = open(ZhiShikuActivity.class, "url", backend.url() + "/knowledge/index.html");
        bridge(app, "webview", "htdjsbridge://open?type=2&collegeType=4");
        assertEquals("ZhiShikuActivity", app.screen());
    }

    @Test
    public void aCourseIsSharedThroughTheStandIn() {
        Start app = open(CoursesDetailsActivity.class, "collegeType", "1", "courseID", "c1");
        app.step("click ll_share");
        assertEquals("c1", received("/course/qryCourseIsOffline").fields.get("id"));
        View popup = shadowOf(app.current().getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_umeng_wx).performClick();
        assertEquals("WEIXIN 分享取消了", app.toast());
    }

    @Test
    public void shareScreenShowsTheCodeAndCopiesTheLink() {
        String link = backend.url() + "/project/project-detail.html?type=1&id=c1";
        Start app = open(UMShareActivity.class, "title", "门店管理基础", "h5url", link, "sharestatus", "0");
        assertNotNull(((ImageView) app.find("qcodeImage")).getDrawable());
        app.step("click ll_umeng_pyq");
        assertEquals("WEIXIN_CIRCLE 分享取消了", app.toast());
        app.step("click \"复制链接\"");
        ClipboardManager clipboard = (ClipboardManager) this.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，可以发给朋友们了。", app.toast());
    }

    /** A person's finger drags down the middle of view, as a pull to refresh does. */
    public static void pullDown(Start app, View view) {
        // The coordinates are in window space, and the events go to the activity so the view
        // hierarchy routes them as a real touch.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 60 px each take the finger from a third of the way down the view to 300 px
        // lower, where it lifts.
        for (int i = 1; i <= 5; i++)
            app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 300, 0));
        app.settle(STEP);
    }

    @Test
    public void anEmptyWeekRankingCanBePulledAgain() throws Exception {
        // The week starts with no rankings, and the backend is swapped before the pull so that
        // only the refresh can bring them.
        backend = Start.serve("college-norank");
        Start app = new Start("rankings").start(new Intent(this.app, XueXiPaiHangBangActivity.class).putExtra("index", 1));
        assertFalse(app.texts(), app.texts().contains("李四"));
        backend = Start.serve("college"); // later the week has rankings
        pullDown(app, app.find("myViewPager"));
        assertTrue(app.texts(), app.texts().contains("2 | 李四 | 李四 | 45 | 分钟"));
    }

    @Test
    public void aRankShowsAgainAfterAPullThatHadNone() throws Exception {
        UserModel user = new UserModel(); // the session the older ranking screen reads
        user.userid = "1001";
        user.uname = "张三";
        ManagerApplication.loginUser = user;
        backend = Start.serve("college-norank");
        Start app = open(LearningRankActivity.class);
        backend = Start.serve("college-rank5"); // later the user ranks fifth
        pullDown(app, app.find("abPullToRefreshView2"));
        // The rank row that was hidden while there was no rank must be visible again and show the
        // fifth place.
        assertEquals(View.VISIBLE, app.find("rank_num4").getVisibility());
        assertTrue(app.texts(), app.texts().contains("第5名 | 张三"));
    }

    /** At the end of the list, a person's finger flicks up its middle once, as a short pull to load more does. */
    static void flickUp(Start app, ListView view) {
        // Selecting the last row first scrolls the list to its end, so the upward flick reads as a
        // pull for more.
        view.setSelection(view.getCount() - 1);
        app.settle(STEP);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger goes down two thirds of the way down the list, moves 100 px up and lifts
        // there.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() * 2 / 3f;
        long down = SystemClock.uptimeMillis();
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 100, 0));
        app.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 100, 0));
        app.settle(STEP);
    }

    /** Pulls the list for more three times: a page that comes back empty, the same page once it has rows, then the next one. */
    List<String> pagesAskedAfterAnEmptyOne(Start app, String list, String path, String first) throws Exception {
        // The first flick is answered from FIRST, a page that is empty or fails, and the college
        // data answers the next two flicks.
        backend = Start.serve(first);
        flickUp(app, (ListView) app.find(list));
        backend = Start.serve("college");
        flickUp(app, (ListView) app.find(list));
        flickUp(app, (ListView) app.find(list));
        List<String> pages = new ArrayList<>();
        // Pages are read from the backend of the last Start.serve, so only the two flicks after
        // the switch count. For example, with page 2 empty, the list asks for 2 again and then for
        // 3.
        for (BackendServer.Request r : backend.requests) if (r.path.equals(path)) pages.add(FuwuchaxunTest.fields(r).get("page"));
        return pages;
    }

    @Test
    public void aPageLoadedAfterComingBackEmptyIsNotAskedForAgain() throws Exception {
        UserModel user = new UserModel(); // the session the older ranking and study screens read
        user.userid = "1001";
        user.uname = "张三";
        ManagerApplication.loginUser = user;
        Start rank = open(LearningRankActivity.class);
        assertEquals(Arrays.asList("2.0", "3.0"), pagesAskedAfterAnEmptyOne(rank, "today_rank_listview", "/course/queryStudyTopped", "college-norank"));
        // The second round continues from where the first ended: page 4 comes back with an error,
        // is asked for again, and then page 5 follows.
        assertEquals(Arrays.asList("4.0", "5.0"), pagesAskedAfterAnEmptyOne(rank, "today_rank_listview", "/course/queryStudyTopped", "error"));
        // LearningPathFragment is hosted on a plain FragmentActivity, and commitNow adds it at
        // once so that its list exists for find.
        Start path = open(FragmentActivity.class);
        ((FragmentActivity) path.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LearningPathFragment()).commitNow();
        path.settle(STEP);
        assertEquals(Arrays.asList("2.0", "3.0"), pagesAskedAfterAnEmptyOne(path, "courses_progress_listview", "/history/queryHistoryList", "college-norank"));
        assertEquals(Arrays.asList("4.0", "5.0"), pagesAskedAfterAnEmptyOne(path, "courses_progress_listview", "/history/queryHistoryList", "error"));
    }

    @Test
    public void theOlderRankingTabsAskForTheirPeriodAfterThePhoneIsTurned() {
        UserModel user = new UserModel(); // the session the older ranking screen reads
        user.userid = "1001";
        user.uname = "张三";
        ManagerApplication.loginUser = user;
        Start app = new Start("turned");
        // The screen is built through a Robolectric controller so that recreate can rebuild it,
        // and the Start is used only for settle.
        ActivityController<LearningRankActivity> screen = Robolectric.buildActivity(LearningRankActivity.class).setup();
        screen.get().findViewById(R.id.ll_week_learn_rank).performClick();
        app.settle(STEP);
        // Clearing the requests leaves only those made after the rebuild, which must cover
        // ordertypes 1 and 2 in any order or count.
        backend.requests.clear();
        screen.recreate(); // the system rebuilds the screen and its tabs from their saved state
        app.settle(STEP);
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(sent("/course/queryStudyTopped", "ordertype")));
    }

    @Test
    public void ironArmyStudyComesBackWhenThePhoneIsTurned() {
        Start app = new Start("turned");
        ActivityController<IronArmyStudyActivity> screen = Robolectric.buildActivity(IronArmyStudyActivity.class).setup();
        app.settle(STEP);
        screen.recreate(); // the system rebuilds the screen and its tabs from their saved state
        app.settle(STEP);
        // The tab text is searched for in the rebuilt activity's own decor view, which
        // screen.get() returns after recreate.
        assertNotNull(Start.first(screen.get().getWindow().getDecorView(),
                v -> v instanceof TextView && "陌拜".contentEquals(((TextView) v).getText())));
    }

    @Test
    public void theIronArmyStudyTabsAskForTheirClassAfterThePhoneIsTurned() {
        Start app = new Start("turned");
        ActivityController<IronArmyStudyActivity> screen = Robolectric.buildActivity(IronArmyStudyActivity.class).setup();
        app.settle(STEP);
        backend.requests.clear();
        screen.recreate(); // the system rebuilds the screen and its tabs from their saved state
        app.settle(STEP);
        List<String> classes = sent("/course/queryCourseList", "typeid");
        assertTrue(classes.toString(), classes.contains("402"));
        // Every typeid asked after the rebuild must match 4 followed by 02 to 09 or 10 to 15, that
        // is 402 to 415, and 402 must be among them.
        for (String typeid : classes) assertTrue(classes.toString(), typeid != null && typeid.matches("4(0[2-9]|1[0-5])"));
    }

    /** The college tab (CollegeFragment, as the main screen holds it) on a plain host screen. */
    Start collegeTab() {
        Start app = open(FragmentActivity.class);
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CollegeFragment.newInstance()).commitNow();
        // The settle lets the tab's first requests be answered before the callers read texts or
        // sent fields.
        app.settle(STEP);
        return app;
    }

    @Test
    public void collegeTabShowsLeadersNewsAndCoursesAndOpensThem() {
        Start app = collegeTab();
        String texts = app.texts();
        assertTrue(texts, texts.contains("张三") && texts.contains("李四") && texts.contains("春季培训开课"));
        assertTrue(texts, texts.contains("精选课程") && texts.contains("门店管理基础"));
        // Each of the two course strips asks once, one for 6 rows and the other for 5.
        assertEquals(Arrays.asList("6"), sent("/course/queryNewOnlineCourseList", "rows"));
        assertEquals(Arrays.asList("5"), sent("/course/querySelectedCoursesList", "rows"));
        app.step("click \"陈列技巧视频\"");
        assertEquals("CourseMediaDetailActivity", app.screen());
        // The tapped course's id reaches the detail screen as its courseID extra.
        assertEquals("c2", app.current().getIntent().getStringExtra("courseID"));
        app.step("back");
        app.step("click ll_test_center");
        assertEquals("KaoShiActivity", app.screen());
        assertTrue(app.current().getIntent().getStringExtra("url").endsWith("/examination/list.html"));
        app.step("back");
        app.step("click ll_week_study");
        assertEquals("XueXiPaiHangBangActivity", app.screen());
    }

    /** Logs in as the general user and opens the college tab of the main screen, answered from DATA. */
    Start collegeTabAfterLogin(String data) throws Exception {
        // The login runs against the general data, and swapping the backend afterwards makes only
        // the college tab's requests come from DATA.
        Start app = StartAndLoginTest.loginAs("general", "zhangsan", "123456");
        backend = Start.serve(data);
        app.step("click ll_study");
        return app;
    }

    @Test
    public void anExamClosingItselfEndsTheExamScreen() throws Exception {
        Start app = collegeTabAfterLogin("college");
        app.step("click ll_test_center");
        assertEquals("KaoShiActivity", app.screen());
        // closeWindow from the exam page finishes the exam screen and leaves the main screen on
        // top.
        bridge(app, "webview", "htdjsbridge://open?closeWindow");
        assertEquals("GeneralUserMainActivity", app.screen());
    }

    @Test
    public void collegeTabWithNoTrainingNewsOpens() throws Exception {
        Start app = collegeTabAfterLogin("college-empty");
        app.step("wait 4000"); // past the news strip's first flip
        // With no training news, ll_talents_top stays gone while the rest of the tab, such as the
        // exam centre entry, still shows.
        assertEquals(View.GONE, app.find("ll_talents_top").getVisibility());
        assertTrue(app.texts(), app.texts().contains("考试中心"));
    }

    @Test
    public void collegeTabHidesTheChosenCoursesWhenThereAreNone() throws Exception {
        backend = Start.serve("college-empty");
        Start app = collegeTab();
        // An answer with no chosen courses hides their whole block.
        assertEquals(View.GONE, app.find("ll_choice_course").getVisibility());
    }
}
