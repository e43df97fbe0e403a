/*
 * Covers the finance credit screens against a stub backend served from the financecredit fixtures.
 * list logs in and opens the credit list. sent returns the value a key carried in the newest
 * request whose path ends with the given path, or null if there was none. Uploads are found as PUT
 * requests, and each test checks that the uploaded file name shows up in the save request. Some
 * tests serve a different fixture folder partway through, so only the requests after that point
 * are answered from it. One test changes the default time zone and restores it in a finally block
 * so later tests see the usual zone.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finance credit: the list and its search, a credit's detail, the payment proof, committing a draft and the recorder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceCreditTest {
    /**
     * Set by list; sent and the upload checks read its request log.
     */
    BackendServer server;

    /** Logs in and opens the credit list from the home grid (function 100132). */
    Start list() throws Exception {
        server = Start.serve("../financecredit");
        Start app = new Start("financecredit").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        // The list is reached through the home grid entry with this label.
        app.step("click \"我要授信\"");
        assertEquals("FinanceCreditListActivity", app.screen());
        return app;
    }

    String sent(String path, String key) {
        String value = null;
        // endsWith lets callers pass a path without its prefix; a later match overwrites an
        // earlier one.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) value = r.fields.get(key);
        return value;
    }

    void search(Start app, String id) {
        ((EditText) app.seen(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
    }

    @Test
    public void listShowsTheCreditsAndOpensTheDetailOfAnApprovedOne() throws Exception {
        Start app = list();
        java.util.List<String> statuses = new java.util.ArrayList<>();
        // The list sends queryCreditRecordList six times when it opens, and one of these has an
        // empty auditStatus.
        for (BackendServer.Request r : server.requests) if (r.path.endsWith("/queryCreditRecordList")) statuses.add(r.fields.get("auditStatus"));
        assertTrue(statuses.toString(), statuses.contains("") && statuses.size() == 6);
        String texts = app.texts();
        assertTrue(texts, texts.contains("杭州农资一号店") && texts.contains("授信额度 30000元") && texts.contains("待提交") && texts.contains("查看代付款证明"));
        // The detail fixture is served before the click, so the detail request is answered from
        // it.
        Start.serve("../financecredit/detail");
        app.step("click \"杭州农资一号店\"");
        assertEquals("FinanceCreditDetailActivity", app.screen());
        assertEquals("C1", sent("/creditAgric/queryCreditDetail", "creditid"));
        texts = app.texts();
        assertTrue(texts, texts.contains("审核已通过") && texts.contains("审批额度：45000元") && texts.contains("50000元")
                && texts.contains("租赁") && texts.contains("种植户") && texts.contains("80亩") && texts.contains("王太太") && texts.contains("钱八"));
    }

    @Test
    public void detailShowsItsTabsAgainWhenTheScreenTurns() throws Exception {
        Start app = list();
        Start.serve("../financecredit/detail");
        // The detail is built straight from an intent carrying creditid C1 instead of through the
        // list.
        ActivityController<FinanceCreditDetailActivity> detail = Robolectric.buildActivity(FinanceCreditDetailActivity.class,
                new Intent().putExtra("creditid", "C1")).setup();
        app.settle(800);
        detail.recreate(); // the screen turns: the system saves it, destroys it and makes it anew from what it saved
        app.settle(800);
        View screen = detail.get().getWindow().getDecorView();
        // Each text must be found somewhere in the recreated view tree, which shows the tabs were
        // filled again.
        for (String text : new String[]{"审核已通过", "50000元", "种植户", "王太太", "钱八"})
            assertTrue(text, Start.first(screen, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null);
    }

    @Test
    public void searchAsksForATermThenListsTheCredits() throws Exception {
        Start app = list();
        app.step("click iv_right_icon");
        assertEquals("SearchFinanceCreditListActivity", app.screen());
        search(app, "edittext_search");
        assertEquals("请输入搜索条件", app.toast());
        app.step("type edittext_search 农资");
        search(app, "edittext_search");
        assertEquals("农资", sent("/creditAgric/queryCreditRecordList", "searchName"));
        assertTrue(app.texts(), app.texts().contains("宁波农资二号店") && app.texts().contains("温州农资三号店"));
    }

    @Test
    public void paymentProofAsksForAPhotoUploadsANewOneThenSendsTheSavedOnes() throws Exception {
        Start app = list();
        app.step("click \"提交代付款证明\"");
        assertEquals("PaymentCertificateActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("宁波农资二号店"));
        app.step("click tv_submit");
        assertEquals("请上传代付款证明", app.toast());
        ((RecyclerView) app.seen("rv_list")).getChildAt(0).performClick();
        app.settle(800);
        assertEquals("ImageGridActivity", app.screen());
        app.step("pick");
        app.step("click \"完成\"");
        app.step("click tv_submit");
        // The wait lets the upload finish before the requests are scanned.
        app.settle(2000);
        String upload = null;
        // The newest PUT is taken as the uploaded photo; its file name must then appear in
        // paymentCertificatePhotos.
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".jpg"));
        String saved = sent("/creditAgric/savePaymentCertificate", "paymentCertificatePhotos");
        assertTrue(saved, saved.contains(upload.substring(upload.lastIndexOf('/') + 1)));
        assertEquals("FinanceCreditListActivity", app.screen());
        // Opening a proof that is already saved and submitting it again resends its stored photos
        // for credit C1.
        app.step("click \"查看代付款证明\"");
        app.step("click tv_submit");
        assertEquals("C1", sent("/creditAgric/savePaymentCertificate", "creditid"));
        String photos = sent("/creditAgric/savePaymentCertificate", "paymentCertificatePhotos");
        assertTrue(photos, photos.contains("p1.png") && photos.contains("p2.png"));
        assertEquals("FinanceCreditListActivity", app.screen());
    }

    @Test
    public void draftIsCommittedWithTheChosenStoreAndRecommender() throws Exception {
        Start app = list();
        app.step("click \"温州农资三号店\"");
        assertEquals("CommitFinanceCreditActivity", app.screen());
        assertEquals("C3", sent("/creditAgric/queryCreditDetail", "creditid"));
        // Typing nothing clears the amount, so committing is refused for a missing credit line.
        app.step("type et_input_sxed");
        app.step("click ll_commit");
        assertEquals("授信额度不能为空", app.toast());
        app.step("type et_input_sxed 80000");
        app.step("click rl_choose_memberstore");
        app.step("type edittext_search 杭州");
        search(app, "edittext_search");
        app.step("click \"杭州农资一号店\"");
        assertEquals("杭州", sent("/creditAgric/queryPtCustList", "custname"));
        // Picking the store then loads its details by account number A1001.
        assertEquals("A1001", sent("/creditAgric/queryCustInfoByCode", "accountNo"));
        app.step("click rl_choose_recommender");
        app.step("click \"老张农资\"");
        String texts = app.texts();
        assertTrue(texts, texts.contains("杭州农资一号店") && texts.contains("老张农资") && texts.contains("91330100MA1001") && texts.contains("王五"));
        ((android.support.v4.view.ViewPager) app.seen("vp")).setCurrentItem(1);
        app.settle(800);
        // Storage permission is granted first so the add tile opens the image picker and not a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addButton(app, "rv_jkr_id", "rv_js_id", "rv_house_holder", "rv_family", "rv_yyzz_business").performClick();
        app.settle(800);
        assertEquals("ImageGridActivity", app.screen());
        app.step("pick");
        app.step("click \"完成\"");
        app.settle(2000);
        String upload = null;
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(server.requests.toString(), upload != null);
        app.step("click ll_commit");
        String media = sent("/creditAgric/saveCreditAgric", "multimediaList");
        assertTrue(media, media.contains(upload.substring(upload.lastIndexOf('/') + 1)));
        assertEquals("提交授信成功", app.toast());
        // A commit sends status "1"; a draft saved on back sends "2", as the test further on
        // shows.
        assertEquals("1", sent("/creditAgric/saveCreditAgric", "status"));
        assertEquals("80000", sent("/creditAgric/saveCreditAgric", "creditLines"));
        assertEquals("杭州农资一号店", sent("/creditAgric/saveCreditAgric", "custname"));
        assertEquals("C1001", sent("/creditAgric/saveCreditAgric", "custcode"));
        assertEquals("老张农资", sent("/creditAgric/saveCreditAgric", "recommenderName"));
        assertEquals("王五", sent("/creditAgric/saveCreditAgric", "borrowerName"));
        // The recording, photos and emergency contact come from the draft itself and must still be
        // in the committed form.
        for (String[] part : new String[][]{{"recordingList", "r1.mp3"}, {"multimediaList", "id2.png"}, {"emergencyList", "孙太太"}})
            assertTrue(sent("/creditAgric/saveCreditAgric", part[0]), sent("/creditAgric/saveCreditAgric", part[0]).contains(part[1]));
        assertEquals("FinanceCreditListActivity", app.screen());
    }

    /** The add tile of the first of these photo groups that still takes photos. */
    static android.view.View addButton(Start app, String... groups) {
        // Groups are scanned in the order given, and so are the tiles in each group; the first
        // tile tagged as the default button is returned.
        for (String id : groups) {
            RecyclerView group = (RecyclerView) app.find(id);
            for (int i = 0; i < group.getChildCount(); i++) {
                Object tag = group.getChildAt(i).getTag();
                // An ImageItemOSS tag with isDefaultButton set marks the add tile; a full group
                // has none.
                if (tag instanceof com.zensavan.supermanager.homepage.financecredit.bean.ImageItemOSS
                        && ((com.zensavan.supermanager.homepage.financecredit.bean.ImageItemOSS) tag).isDefaultButton) return group.getChildAt(i);
            }
        }
        throw new AssertionError("no photo group takes more photos");
    }

    @Test
    public void newApplicationAsksForTheStoreAndBackSavesADraft() throws Exception {
        Start app = list();
        app.step("click iv_add_finance_credit");
        assertEquals("CommitFinanceCreditActivity", app.screen());
        app.step("type et_input_sxed 60000");
        app.step("click ll_commit");
        assertEquals("请选择会员店", app.toast());
        // The wait lets the earlier toast go by so the next toast can show.
        app.step("wait 2500"); // toasts come at most one per 3 s
        app.step("back");
        // Back on an unsaved application asks whether to leave, and "保存并退出" saves a draft.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("退出提交授信材料?"));
        app.step("click \"保存并退出\"");
        assertEquals("保存草稿成功", app.toast());
        assertEquals("2", sent("/creditAgric/saveCreditAgric", "status"));
        assertEquals("60000", sent("/creditAgric/saveCreditAgric", "creditLines"));
        assertEquals("FinanceCreditListActivity", app.screen());
    }

    @Test
    public void recordingIsConvertedUploadedAndListedInTheForm() throws Exception {
        Start app = list();
        app.step("click iv_add_finance_credit");
        app.step("click btn_record");
        assertEquals("RecordingActivity", app.screen());
        app.step("click \"开始录音\"");
        // With no permissions granted, starting a recording shows a dialog; back closes it before
        // the permissions are granted.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("请去应用权限里面开启存储权限"));
        app.step("back");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        app.step("click \"开始录音\"");
        app.step("wait 2000");
        assertTrue(app.texts(), app.texts().contains("停止录音"));
        app.step("click \"停止录音\"");
        app.step("click \"保存\"");
        app.step("wait 2000");
        assertEquals("CommitFinanceCreditActivity", app.screen());
        String upload = null;
        for (BackendServer.Request r : server.requests) if (r.method.equals("PUT")) upload = r.path;
        assertTrue(upload, upload != null && upload.endsWith(".mp3"));
        // The converted recording is listed once in the form's recording group.
        assertEquals(1, ((RecyclerView) app.find("rv_cdly")).getAdapter().getItemCount());
        app.step("click \"面签与侧调\"");
        org.robolectric.shadows.ShadowToast.reset(); // the home screen's earlier toasts
        app.step("click iv_play_pause"); // the host's clock runs on while it plays: no toast that it is still loading or failed
        android.widget.SeekBar bar = (android.widget.SeekBar) app.seen("seekBar");
        // No toast, and a seek bar maximum above 1000, together show the recording's length was
        // read.
        assertTrue(app.toast() + ", " + bar.getMax(), app.toast() == null && bar.getMax() > 1000);
        app.step("back");
        app.step("click \"保存并退出\"");
        String saved = sent("/creditAgric/saveCreditAgric", "recordingList");
        assertTrue(saved, saved.contains(upload.substring(upload.lastIndexOf('/') + 1)));
    }

    @Test
    public void recordingWhoseSourceCannotBeSetSaysItFailedToLoad() throws Exception {
        Start app = list();
        // The shadow media player throws for this address, so loading the draft's recording fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://oss-bucket.example/r1.mp3"), new IOException("no such source"));
        app.step("click \"温州农资三号店\""); // the draft holds that recording
        app.step("click \"面签与侧调\"");
        app.step("wait 2500"); // toasts come at most one per 3 s
        app.step("click iv_play_pause");
        assertEquals("音频加载失败！", app.toast());
    }

    @Test
    public void draftSavedWithOnlyTheAmountOpensAgain() throws Exception {
        Start app = list();
        Start.serve("../financecredit/draft"); // the draft that back saved: no remark, no business history
        app.step("click \"温州农资三号店\"");
        assertEquals("CommitFinanceCreditActivity", app.screen());
        // The amount shows and the remark counter starts at 0 of 100 although the draft saved
        // neither a remark nor a business history.
        assertTrue(app.texts(), app.texts().contains("60000") && app.texts().contains("0/100字"));
    }

    @Test
    public void recordingTimeStartsAtZeroWhereTheClockIsOffByHalfAnHour() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // India's offset of five and a half hours would push a timer that depends on the time zone
        // past 00:0x.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+05:30
        try {
            Start app = list();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            app.step("click iv_add_finance_credit");
            app.step("click btn_record");
            app.step("click \"开始录音\"");
            app.step("wait 2000");
            String timer = ((TextView) app.seen("tv_timer")).getText().toString();
            // After about 2 s the timer must still read under ten seconds, starting from zero.
            assertTrue(timer, timer.startsWith("00:0"));
        } finally {
            // The test's own zone is put back even if an assert failed.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void draftIsDeletedOnlyAfterConfirming() throws Exception {
        Start app = list();
        app.step("click \"删除\"");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("确认删除该草稿吗?"));
        // The first 删除 is the list item's button and the second confirms in the dialog; only then
        // is removeCreditById sent for C3.
        app.step("click \"删除\"");
        assertEquals("C3", sent("/creditAgric/removeCreditById", "creditid"));
    }
}
