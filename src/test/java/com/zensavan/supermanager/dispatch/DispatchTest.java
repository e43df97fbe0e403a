/*
 * Drives the dispatch screens under Robolectric the way a user would. Every test logs in through
 * the real login screen against the "general" data, then switches the served data to the dispatch
 * folder and opens a screen by its class name. The requests the app made are read back from the
 * static server's log by sent(), which also unwraps an encrypted appParam field so that assertions
 * compare plain values. The server field is shared state: login() sets it and sent() reads it, so
 * sent() works only after login() in the same test. toastsAgain() clears the toast throttle so
 * each screen's own toasts can be asserted.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.estewardslib.util.ShowUtil;
import com.google.gson.Gson;
import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.dispatch.fragment.IntelligentAnalysisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Tests the dispatch screens as a person sees them: coupon follow-up, recommendation tasks, commission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispatchTest {
    /**
     * Assigned in login(); sent() scans its request log, so it must be set before any sent() call.
     */
    static BackendServer server;

    /**
     * Logs in as zhangsan while the general data is served, because the login and home screens are
     * answered from it. Only then does it switch to the dispatch data.
     */
    static Start login(String name) throws Exception {
        Start.serve("general");
        Start app = new Start(name).launch();
        // The agreement dialog is not always present, so it is dismissed only when a dialog
        // exists.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        // The served folder changes only after login and the home dialogs are done. The returned
        // server is kept so sent() can read what the dispatch screens request.
        server = Start.serve("../dispatch");
        // The home screen's toasts have just started the throttle window, so it is reset before
        // the test's screen opens.
        toastsAgain();
        return app;
    }

    /**
     * Builds an explicit intent for a class in the dispatch package. The extras alternate key and
     * value, so open(app, "SocialSecurityInfoActivity", "status", "0") puts status=0. An odd count
     * makes extras[i + 1] index past the end of the array.
     */
    static Start open(Start app, String screen, String... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.dispatch." + screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return app.start(intent);
    }

    /** The fields of the last request to path; some screens seal them once more (Urls.setdatas) inside appParam. */
    static Map<String, String> sent(String path) {
        // Each matching request overwrites last, so the final call to path wins and any earlier
        // calls to it are ignored.
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        // The failure message lists every recorded request, which shows which paths were actually
        // called.
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        // The fields are copied so that the decoded entries added below do not alter the recorded
        // request.
        Map<String, String> fields = new HashMap<>(last.fields);
        // When appParam is present, it is hex-decoded to text, DES-decrypted and parsed by Gson
        // into a map. Its entries then overwrite any outer field with the same name.
        if (fields.containsKey("appParam")) try {
            Map<?, ?> inner = new Gson().fromJson(DESUtil.decrypt(new String(DESUtil.parseHexStr2Byte(fields.get("appParam"))), "YOUR_DES_KEY"), Map.class);
            // Gson turns JSON numbers in a raw Map into Double, so a numeric inner value reads
            // back as "1.0" rather than "1". Only string values compare as sent.
            for (Map.Entry<?, ?> e : inner.entrySet()) fields.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        } catch (Exception e) {
            // Any decoding problem becomes a test failure, which is why sent() needs no throws
            // clause.
            throw new AssertionError(e);
        }
        return fields;
    }

    /**
     * Sets the text and fires the search action directly on the box, with no keyboard involved.
     * The 800 ms settle gives the request and the list update time to land before the caller
     * asserts.
     */
    static void search(Start app, String text) {
        EditText box = (EditText) app.seen("edittext_search");
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        app.show("search " + text);
    }

    /** Lets the next toast show: ShowUtil drops toasts within 3 s of the last one, and the main screen's come first. */
    static void toastsAgain() throws Exception {
        // lastClickTime is static, so null stands for the instance. Setting it to 0 makes the
        // previous toast look long past.
        Field last = ShowUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void couponFollowupListSearchAndDetail() throws Exception {
        Start app = open(login("coupon"), "CouponFollowupListActivity");
        // The screen's texts are the failure message, so a failing check prints what was visible.
        assertTrue(app.texts(), app.texts().contains("好邻居超市") && app.texts().contains("便民小店"));
        app.step("click ll_search");
        assertEquals("CouponFollowupListSearchActivity", app.screen());
        search(app, "便民");
        // The search box's text travels as custName in the page query.
        assertEquals("便民", sent("/couponFollow/selectCouponFollowPage").get("custName"));
        app.step("click \"好邻居超市\"");
        assertEquals("CouponFollowupDetailActivity", app.screen());
        assertEquals("C001", sent("/couponFollow/selectCouponDetailByCustCode").get("custCode"));
        // The detail lists the coupons of the store that was tapped, here its two coupon names.
        assertTrue(app.texts(), app.texts().contains("满100减10") && app.texts().contains("九折券"));
    }

    @Test
    public void recommendationTaskListSearchDetailAndShare() throws Exception {
        Start app = open(login("recommend"), "RecommendationWithGoodsTaskListActivity");
        assertTrue(app.texts(), app.texts().contains("好邻居超市") && app.texts().contains("便民小店"));
        app.step("click ll_search");
        search(app, "好邻居");
        assertEquals("好邻居", sent("/recommend/recommendCustList").get("custName"));
        app.step("click \"好邻居超市\"");
        assertEquals("RecommendationWithGoodsTaskDetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("矿泉水") && app.texts().contains("五连包"));
        app.step("click \"矿泉水\"");
        assertEquals("RecommendationWithGoodsTaskProductShareActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("矿泉水"));
        // seen returns the view so that it can be cast and its drawable read.
        ImageView close = (ImageView) app.seen("iv_close"); // shows 关闭, not a grey square
        // Two inflated drawables are separate objects, so their constant states are compared to
        // prove they come from the same close_tips resource.
        assertEquals(app.current().getDrawable(com.zensavan.supermanager.R.drawable.close_tips).getConstantState(), close.getDrawable().getConstantState());
        app.step("click iv_close");
        assertEquals("RecommendationWithGoodsTaskDetailActivity", app.screen());
    }

    /** The detail screen shows Header's title bar alone, and its 返回 goes back to the list. */
    /** Opens the list's 好邻居超市 detail, which shows one title bar whose 返回 leads back to the list. */
    static void detailHasOneTitleBar(String data, String list, String detail) throws Exception {
        Start app = open(login(data), list);
        app.step("click \"好邻居超市\"");
        assertEquals(detail, app.screen());
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one is
        // exactly the number of 返回. For example, "A | 返回 | B" splits into two pieces, which means
        // one occurrence.
        assertEquals(app.texts(), 1, app.texts().split("返回", -1).length - 1);
        app.step("click \"返回\"");
        // Tapping 返回 must return to the list screen that was opened.
        assertEquals(list, app.screen());
    }

    @Test
    public void couponDetailHasOneTitleBar() throws Exception {
        detailHasOneTitleBar("coupon-bar", "CouponFollowupListActivity", "CouponFollowupDetailActivity");
    }

    @Test
    public void recommendationDetailHasOneTitleBar() throws Exception {
        detailHasOneTitleBar("recommend-bar", "RecommendationWithGoodsTaskListActivity", "RecommendationWithGoodsTaskDetailActivity");
    }

    @Test
    public void commissionDetailRankingAndItsSearch() throws Exception {
        Start app = open(login("yongjin"), "YongJinDetailActivity");
        assertTrue(app.texts(), app.texts().contains("120.50") && app.texts().contains("带货奖励") && app.texts().contains("+20 | 元"));
        // Opening 提现 and backing out returns to the commission detail before the ranking link is
        // tapped.
        app.step("click \"提现\"");
        app.step("back");
        app.step("click tv_chakan_yongjin_paiming");
        assertEquals("YongJinPaiMingActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("王五") && app.texts().contains("华东分部") && app.texts().contains("88"));
        app.step("click ll_yongjin_paiming_search");
        assertEquals("YongJinPaiMingSearchActivity", app.screen());
        // find is used because the clear icon must be hidden while the box is still empty.
        assertFalse(app.find("iv_clear_search").isShown());
        search(app, "王五");
        // The ranking search sends the typed name as empnoname.
        assertEquals("王五", sent("/taskReward/queryAllRewardRankingList").get("empnoname"));
        assertTrue(app.texts(), app.texts().contains("2001"));
    }

    /** A search with a comma leaves the name twice in the history; tapping that tag searches it and moves it to the front once. */
    @Test
    public void rankingSearchTagStoredTwice() throws Exception {
        Start app = open(login("yongjin"), "YongJinPaiMingSearchActivity");
        search(app, "王五");
        // This query holds a comma, which the test's description ties to storing 王五 twice in the
        // history.
        search(app, "李四,王五");
        app.step("back");
        // The search screen is reopened, so the history it shows reflects what the earlier
        // searches stored.
        app = open(app, "YongJinPaiMingSearchActivity");
        // Tapping a history tag must search that name, just as typing it would.
        app.step("click \"王五\"");
        assertEquals("王五", sent("/taskReward/queryAllRewardRankingList").get("empnoname"));
        app.step("back");
        app = open(app, "YongJinPaiMingSearchActivity");
        // The history must read 清除, then 王五, then 李四, and 李四 must not come before 王五. This shows
        // the tapped tag moved to the front and is listed once.
        assertTrue(app.texts(), app.texts().contains("清除 | 王五 | 李四") && !app.texts().contains("李四 | 王五"));
    }

    @Test
    public void rewardRowsOpenNoDetail() throws Exception {
        Start app = open(login("reward"), "YongJinDetailActivity");
        // step throws AssertionError when the click cannot happen, so the throw is the expected
        // outcome here.
        assertThrows(AssertionError.class, () -> app.step("click \"带货奖励\"")); // the list switches its reward rows off
        // The wait gives any screen change time to happen before the check that none did.
        app.settle(800);
        assertEquals("YongJinDetailActivity", app.screen());
    }

    @Test
    public void withdrawingWithAgreementRecordDetailAndSocialSecurity() throws Exception {
        Start app = open(login("withdraw"), "YongJinDetailActivity");
        app.step("click \"提现\"");
        assertEquals("WithdrawAgreementActivity", app.screen());
        app.step("click confirm");
        // After confirming the agreement, the withdraw form opens; the two backs leave it and
        // return toward the commission detail.
        assertEquals("WithdrawActivity", app.screen());
        app.step("back");
        app.step("back");
        app.step("click \"佣金提现\""); // the withdrawal's row
        // ￥100 minus the ￥1 fee gives the ￥99 that arrives, and all three figures appear in that
        // order.
        assertTrue(app.texts(), app.texts().contains("提现金额 | ￥100 | 手续费 | -￥1 | 到账金额 | ￥99"));
        app.step("back");
        // The extra status=0 opens the screen in the state the hint gives a user with no social
        // security info.
        app = open(app, "SocialSecurityInfoActivity", "status", "0"); // as the hint opens it for a user with no social security info
        assertEquals("SocialSecurityInfoActivity", app.screen());
        app.step("click action_code");
        // Tapping action_code with an empty phone field must only toast.
        assertTrue(app.toast(), ShadowToast.showedToast("手机号码不能为空"));
        app.step("type input_phone 13800000000");
        // The pause spans the 3 s toast window noted on toastsAgain, so the next toast is not
        // dropped.
        app.step("wait 3000");
        app.step("click action_code");
        // The code request carries the typed number as mobile.
        assertEquals("13800000000", sent("/verifyCode/sendVerifyCode").get("mobile"));
        app.step("wait 3000");
        app.step("click submit");
        // Submitting without the front photo of the card must toast.
        assertTrue(app.toast(), ShadowToast.showedToast("请上传社保卡正面照片"));
    }

    @Test
    public void intelligentAnalysisOpensTheIronArmysListsAndOthersTheMemberPool() throws Exception {
        Start app = login("analysis");
        // Hosts the fragment in a bare FragmentActivity so it runs without its usual parent
        // screen. commitNow attaches it synchronously, before the settle.
        app.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IntelligentAnalysisFragment.newInstance()).commitNow();
        app.settle(800);
        // The flag changes after the fragment is already showing, so the fragment must read
        // isIronArmy at the moment of the tap, not when it loads.
        ManagerApplication.getGeneralUserLoginDetail().isIronArmy = true;
        app.step("click tv_zzdhtj_check_detail");
        assertEquals("RecommendationWithGoodsTaskListActivity", app.screen());
        app.step("back");
        // The coupon link opens its list while the flag is still true.
        app.step("click tv_yhqgj_check_detail");
        assertEquals("CouponFollowupListActivity", app.screen());
        app.step("back");
        // With the flag off, the same recommendation link opens the member pool instead.
        ManagerApplication.getGeneralUserLoginDetail().isIronArmy = false;
        app.step("click tv_zzdhtj_check_detail");
        assertEquals("ManageRoleMemberPoolActivity", app.screen());
    }
}
