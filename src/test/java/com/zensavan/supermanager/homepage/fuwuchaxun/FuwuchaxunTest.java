/*
 * Drives the service query screens against a backend served from a folder under ../services. Each
 * test logs in and then starts one screen directly. Tests check both what a screen shows and which
 * fields it sent. sent() scans the server's recorded requests for a path and keeps the last match.
 * fields() merges a request's plain fields with those packed inside appParam, so both request
 * styles can be checked the same way. The first test walks branch, platform company, vip shop,
 * packages and sign-ins in order, and each step relies on the row chosen on the screen before.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.interceptor.EncryptInterceptor;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.TaocanUseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service query (home code 100109): branches, platform companies and their search, vip shops, packages, sign-ins, package detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuwuchaxunTest {
    /**
     * Replaced on each open call, and sent() reads its requests, so open must run before sent().
     */
    BackendServer server;

    /** Logs in, lets the main screen's toasts pass (ShowUtil shows one per 3 s), then opens the screen. */
    Start open(Intent intent) throws Exception {
        // Uses the "query" data folder; the empty-list test passes "query-empty" through the other
        // overload.
        return open("query", intent);
    }

    Start open(String data, Intent intent) throws Exception {
        server = Start.serve("../services/" + data);
        Start app = new Start("fuwuchaxun").launch();
        // Agrees only when a dialog is shown, so a launch without it goes straight to the login
        // fields.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(4000);
        // Re-targets the intent at the test application, keeping the class name already set. The
        // intent must carry a component, or getComponent() returns null and this throws.
        return app.start(intent.setClassName(RuntimeEnvironment.getApplication(), intent.getComponent().getClassName()));
    }

    String sent(String path, String key) throws Exception {
        String value = null;
        // Keeps overwriting, so the value comes from the last request to the path. It is null if
        // none matched or that request lacks the key. For example, after searching, the latest
        // queryServiceOrgList carries the typed orgName.
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) value = fields(r).get(key);
        return value;
    }

    /** The fields a request sent; the older screens' forms (supermanager Urls.setdatas) carry them once more DES-coded in appParam. */
    public static Map<String, String> fields(BackendServer.Request r) throws Exception {
        // Works on a copy, so removing appParam leaves the recorded request as it was.
        Map<String, String> fields = new HashMap<>(r.fields);
        String inner = fields.remove("appParam");
        if (inner != null) {
            // Reads the interceptor's static key field by reflection (get(null)), so the test
            // decodes with the same key the app encodes with.
            Field key = EncryptInterceptor.class.getDeclaredField("DES_KEY");
            key.setAccessible(true);
            // appParam is hex: it is turned into bytes, the bytes into a String, that string is
            // decrypted with the key, and the plaintext is parsed as a JSON object into a Map.
            Map<?, ?> map = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(inner)), (String) key.get(null)), Map.class);
            // Decoded values replace plain fields of the same name. Gson reads JSON numbers into a
            // raw Map as Double, so a number 5 arrives here as "5.0".
            for (Map.Entry<?, ?> e : map.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return fields;
    }

    /** Types into the search field that has the focus and presses the keyboard's search key. */
    static void search(Start app, String text) {
        EditText field = (EditText) app.seen("edittext_search");
        field.requestFocus();
        field.setText(text);
        // Calls the editor-action handler directly with the search action instead of sending a key
        // event.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
    }

    @Test
    public void fromTheBranchesToAShopsPackagesAndSignIns() throws Exception {
        Start app = open(new Intent(RuntimeEnvironment.getApplication(), FuwuchaxunFenBuListActivity.class));
        // The message argument is the whole screen text, so a failure shows what was actually
        // displayed.
        assertTrue(app.texts(), app.texts().contains("返回") && app.texts().contains("华东分部") && app.texts().contains("华南分部"));
        app.step("click \"华东分部\"");
        assertEquals("FuwuchaxunPinTaiCompanyActivity", app.screen());
        // Checked after the click, so this is the request the company screen made with the chosen
        // branch's code.
        assertEquals("FB01", sent("/serviceRecords/queryServiceOrgList", "orgXzCode"));
        assertTrue(app.texts(), app.texts().contains("杭州平台公司") && app.texts().contains("宁波平台公司"));
        search(app, "杭州");
        // Because sent() keeps the last match, this sees the search request and not the first
        // load, which had no name.
        assertEquals("杭州", sent("/serviceRecords/queryServiceOrgList", "orgName"));
        app.step("click \"杭州平台公司\"");
        assertEquals("FuwuchaxunVipShopActivity", app.screen());
        assertEquals("PT01", sent("/serviceRecords/queryCustList", "orgCode"));
        assertTrue(app.texts(), app.texts().contains("西湖会员店") && app.texts().contains("滨江会员店"));
        search(app, "西湖");
        assertEquals("西湖", sent("/serviceRecords/queryCustList", "wl_name"));
        app.step("click \"西湖会员店\"");
        assertEquals("FuwuchaxunTaoCanActivity", app.screen());
        assertEquals("G001", sent("/serviceRecords/getCustSerRecordList", "orgid"));
        assertTrue(app.texts(), app.texts().contains("西湖会员店") && app.texts().contains("陈列培训-春季") && app.texts().contains("门店陈列讲解"));
        // The right-hand header area opens the shop's sign-in records, queried with the shop's
        // wl_code value W001.
        app.step("click ll_right_layout");
        assertEquals("SigninRecordActivity", app.screen());
        assertEquals("W001", sent("/sign/querySignRecordForServiceList", "orgid"));
        assertTrue(app.texts(), app.texts().contains("归属：华东分部-杭州平台公司") && app.texts().contains("工号：1002"));
    }

    @Test
    public void aPackageShowsItsUseAndServices() throws Exception {
        // Only name, end date and remaining days are set here; the savings, total and service
        // names asserted below are not on this object.
        TaocanUseBean.Project project = new TaocanUseBean.Project();
        project.projectName = "金牌套餐";
        project.projectEndStr = "2020-12-31";
        project.remainDays = "30";
        Start app = open(new Intent(RuntimeEnvironment.getApplication(), TaocanDetailActivity.class)
                .putExtra("orgid", "G001").putExtra("wl_code", "W001").putExtra("dealsNo", "D9").putExtra("projectType", "2").putExtra("detail", project));
        assertEquals("D9", sent("/serviceRecords/queryCustProjectDetail", "dealsNo"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("金牌套餐") && texts.contains("2020-12-31到期") && texts.contains("还有30天"));
        assertTrue(texts, texts.contains("已节省200") && texts.contains("12000") && texts.contains("开业活动") && texts.contains("店长培训"));
    }

    @Test
    public void aServicesRecordsOfJoiningAreListed() throws Exception {
        Start app = open(new Intent(RuntimeEnvironment.getApplication(), HTRecordActivity.class)
                .putExtra("titlename", "开业活动").putExtra("orgid", "G001").putExtra("setmealdetailid", "SD1"));
        assertEquals("SD1", sent("/serRecord/getMyJoinSerRecordList", "setmealdetailid"));
        assertEquals("G001", sent("/serRecord/getMyJoinSerRecordList", "orgid"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("开业活动参加记录") && texts.contains("参加春季订货会") && texts.contains("2020-04-10") && texts.contains("服务内容"));
    }

    @Test
    public void aBranchWithoutPlatformsSaysSo() throws Exception {
        // The "query-empty" folder answers with no companies, and org_code is passed as an extra
        // since no branch was clicked.
        Start app = open("query-empty", new Intent(RuntimeEnvironment.getApplication(), FuwuchaxunPinTaiCompanyActivity.class).putExtra("org_code", "FB09"));
        assertEquals("FB09", sent("/serviceRecords/queryServiceOrgList", "orgXzCode"));
        // Both the title and the empty-list text must show, so an empty answer still builds the
        // screen.
        assertTrue(app.texts(), app.texts().contains("选择平台公司") && app.texts().contains("暂无数据"));
    }
}
