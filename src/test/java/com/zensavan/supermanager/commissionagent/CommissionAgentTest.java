/*
 * Drives the commission-agent screens through Robolectric the way a user would: each test logs in
 * against a BackendServer loaded from a named data folder, then taps, types and navigates by view
 * ids and texts through the Start helper. login stores the server that sent and asked later
 * search, so every test calls login before those helpers. open starts a screen of this package
 * directly with string extras, skipping the menus that lead there. Tests check shown texts, screen
 * names, toasts, dialogs and popups, the paths and fields the app requested, and, through
 * readable, whether labels stand out from their fill.
 */
package com.zensavan.supermanager.commissionagent;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests, as a person sees them, that a commission agent logs in and uses its main screen and functions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommissionAgentTest {
    /**
     * Set by each login and read by sent and asked, so requests are searched on the server from
     * the latest login only.
     */
    static BackendServer server;

    /** Logs in the agent of src/test/resources/commissionagent/DATA, as the login screen does. */
    static Start login(String data) throws Exception {
        // The folder name is joined to a relative prefix, so login("unpaid") serves
        // "../commissionagent/unpaid"; the same name is handed to Start.
        server = Start.serve("../commissionagent/" + data);
        Start app = new Start(data).launch();
        // Taps agree only when a dialog is up at launch, so data sets with or without it both
        // reach the login fields.
        if (app.dialog() != null) app.step("click tv_agree");
        // Every data set is entered with the same account and password; what the served data
        // answers decides the next screen: the main screen for "agent", the deposit screen for
        // "unpaid".
        app.step("type et_login_empo lisi");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        return app;
    }

    /** Opens a screen of this package (by class name, as the app's own Intents do) with string extras. */
    static Start open(Start app, String screen, String... extras) {
        // The screen name is appended after the package prefix, so it may carry a subpackage, as
        // "homepage.MyEquityActivity" does.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zensavan.supermanager.commissionagent." + screen);
        // Extras are read as key, value pairs: ("status", "1") puts status=1. An odd count throws
        // ArrayIndexOutOfBoundsException at the unmatched key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return app.start(intent);
    }

    /** The fields the stand-in got with the last request to path. */
    static Map<String, String> sent(String path) {
        // Every request is scanned and the last match kept, so after a repeated search the fields
        // of the latest call are the ones compared.
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        // A path never requested fails the test with the full request list in the message, rather
        // than returning null.
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        return last.fields;
    }

    /** The login leads to the main screen by its route. */
    static Start main(Start app) {
        // Only checks the screen name; a data set whose login leads elsewhere fails here.
        assertEquals("CommissionAgentMainActivity", app.screen());
        return app;
    }

    /**
     * Returns true at the first matching request; unlike sent, finding none is a valid answer.
     */
    static boolean asked(String path) {
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) return true;
        return false;
    }

    /**
     * All shown texts are gathered once, and each expected text need only be a substring of them;
     * the message shows everything that was seen.
     */
    static void has(Start app, String... texts) {
        String seen = app.texts();
        for (String t : texts) assertTrue("no \"" + t + "\" in " + seen, seen.contains(t));
    }

    /**
     * Takes the latest popup window of the application, requires it to be showing, then resolves
     * the id name in the current screen's package.
     */
    static View popup(Start app, String id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w != null && w.isShowing());
        return w.getContentView().findViewById(app.current().getResources().getIdentifier(id, "id", app.current().getPackageName()));
    }

    /** Fails where the words of v sit on a fill (its own, or the nearest one behind it) that is not pale or is too near their colour to read. */
    public static void readable(View v) {
        // Climbs parents until a view has a background; a label with its own fill is measured
        // against that fill.
        View behind = v;
        while (behind.getBackground() == null) behind = (View) behind.getParent();
        android.graphics.drawable.Drawable fill = behind.getBackground();
        // A ColorDrawable gives its colour directly; any other fill is cast to BitmapDrawable and
        // sampled at the centre of its intrinsic size, e.g. pixel (20, 10) of a 40x20 bitmap.
        int color = fill instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) fill).getColor()
                : ((BitmapDrawable) fill).getBitmap().getPixel(fill.getIntrinsicWidth() / 2, fill.getIntrinsicHeight() / 2);
        // Both luminances run from 0 for black to 1 for white.
        double back = ColorUtils.calculateLuminance(color), text = ColorUtils.calculateLuminance(((TextView) v).getCurrentTextColor());
        // The fill must be at least 0.6 bright, and the fill over the text, each plus 0.05, at
        // least 1.8: a white fill with text at 0.4 gives 1.05/0.45 = 2.33 and passes, text at 0.6
        // gives 1.05/0.65 = 1.62 and fails, and text lighter than the fill gives less than 1.
        assertTrue(((TextView) v).getText() + " on " + Integer.toHexString(color), back >= 0.6 && (back + 0.05) / (text + 0.05) >= 1.8);
    }

    /**
     * The main screen's greeting and tabs show; the dispatch tab is empty, and its member pool
     * entry opens MemberPoolActivity with the served stores.
     */
    @Test
    public void mainScreenShowsItsTabs() throws Exception {
        Start app = main(login("agent"));
        has(app, "代理商，您好！今天是您入驻的第35 天", "我的代理信息", "会员池", "佣金池", "我的股权", "代客下单");
        app.step("click ll_dispatch");
        has(app, "暂无派单");
        app.step("click ll_home_page");
        app.step("click \"会员池\"");
        assertEquals("MemberPoolActivity", app.screen());
        has(app, "城东会员店", "空调,冰箱", "此会员店暂无铺设");
    }

    /**
     * The test that follows reads a null answer as no such text on screen.
     */
    static View shows(View root, String text) {
        return Start.first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    @Test
    public void mainScreenTurnedShowsOneTabAtATime() throws Exception {
        Start app = main(login("agent"));
        // A second main screen is built through its controller so it can be recreated; the screen
        // reached by login stays underneath.
        ActivityController<CommissionAgentMainActivity> screen = Robolectric.buildActivity(CommissionAgentMainActivity.class).setup();
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_my).performClick();
        app.settle(800);
        assertNotNull(shows(screen.get().getWindow().getDecorView(), "编号A2001"));
        screen.recreate(); // as turning the phone does: the system rebuilds the screen and its tabs from their saved state
        app.settle(800);
        View turned = screen.get().getWindow().getDecorView();
        assertNotNull(shows(turned, "我的代理信息"));
        // After the rebuild the home tab must show alone; the restored my tab drawn over it fails
        // here.
        assertNull("the my tab shows over the home tab", shows(turned, "编号A2001"));
    }

    @Test
    public void unpaidDepositScreenStandsAtItsRoute() throws Exception {
        Start app = login("agent");
        // Reaches the deposit screen by its ARouter path instead of through login, then waits for
        // the navigation to finish.
        ARouter.getInstance().build("/commissionagent/IsPayDeposite").navigation();
        app.settle(800);
        assertEquals("IsPayDepositActivity", app.screen());
        has(app, "您还未缴纳保证金", "缴纳保证金", "退出登录");
        app.step("click tv_logout_account");
        assertEquals("LoginActivity", app.screen());
    }

    @Test
    public void unpaidAgentPaysItsDepositThroughItsRecommender() throws Exception {
        // The "unpaid" data makes login land on the deposit screen rather than the main one.
        Start app = login("unpaid");
        assertEquals("IsPayDepositActivity", app.screen());
        app.step("click tv_pay_deposit");
        assertEquals("ServiceProviderPayDepositActivity", app.screen());
        has(app, "推荐人：钱七", "136******44", "未缴纳保证金", "3000元", "联系推荐人，缴纳保证金");
    }

    @Test
    public void myTabShowsTheAgentAndItsActions() throws Exception {
        Start app = main(login("agent"));
        app.step("click ll_my");
        has(app, "李四", "服务商", "编号A2001", "华东分公司", "南京一店", "13900001111", "已代理区域(3)个", "江宁区", "浦口区");
        app.step("click ll_check_all_agent_area");
        assertEquals("CheckAllAgentAreaActivity", app.screen());
        has(app, "六合区");
        app.step("back");
        app.step("click rl_contact_service");
        // The contact popup begins its recommender text with the name followed by the phone
        // number.
        assertTrue(((TextView) popup(app, "tv_recommender")).getText().toString().startsWith("王五 138"));
        popup(app, "btn__cancel").performClick();
        app.step("click tv_logout");
        assertTrue(app.dialogTexts().contains("确认退出当前用户?"));
        app.step("click \"退出\"");
        // Logging out must reach the backend before the login screen returns.
        assertTrue(asked("/login/lognOut"));
        assertEquals("LoginActivity", app.screen());
    }

    @Test
    public void myEquityListsDepositsAndStockAndLeadsToPayDeposit() throws Exception {
        Start app = open(login("agent"), "homepage.MyEquityActivity");
        has(app, "空调", "区级代理", "热水器", "市级代理", "洗衣机", "冰箱", "8台", "2台");
        app.step("click ll_pay_deposit");
        assertEquals("PayDepositActivity", app.screen());
        has(app, "每个品项需缴纳保证金", "推荐人王五：", "洗衣机", "5000元", "8000元");
    }

    @Test
    public void layInfoListsMyLaysAndAMemberStoresLays() throws Exception {
        // Opened with status "1"; the first page is the one requested.
        Start app = open(login("agent"), "homepage.MyLayInfoActivity", "status", "1");
        has(app, "铺设时间：2026-12-01", "城东会员店", "城西会员店", "￥50", "￥8");
        assertEquals("1", sent("/expansionOrder/qryMyLayProductList").get("page"));
        open(app, "homepage.MemberStoreLayInfoActivity", "custCode", "C001");
        has(app, "空调", "冰箱", "铺设时间：2026-12-03");
        assertEquals("C001", sent("/agentCustPool/qryCustLayProductList").get("custCode"));
    }

    @Test
    public void ordersListPurchasesAndSalesAndOpenASaleOrder() throws Exception {
        Start app = open(login("agent"), "homepage.CommissionAgentOrderActivity");
        has(app, "订单号 CG001", "已申请", "已完成", "￥6000", "x3");
        app.step("click ll_sale_order");
        has(app, "订单号 XS001", "囤货销售", "无货代销", "会员店账号 boss02", "￥3800");
        // Both sale type labels must stand out from their fill.
        readable(app.findText("囤货销售"));
        readable(app.findText("无货代销"));
        app.step("click \"订单号 XS001\"");
        assertEquals("SaleOrderDetailActivity", app.screen());
        has(app, "订单已支付", "赵六", "13700003333", "南京市江宁区1号", "2600元");
        assertEquals("XS001", sent("/expansionPoolAgent/detail").get("dealsNo"));
    }

    @Test
    public void pulledPurchaseOrdersShowNoEarlierStatus() throws Exception {
        Start app = open(login("agent"), "homepage.CommissionAgentOrderActivity");
        has(app, "订单号 CG001", "已申请", "已完成");
        Start.serve("../commissionagent/agent-later"); // orders of an empty and an unknown status replace them
        MemberStoreRegisterTest.pull(app, "refresh", 300);
        has(app, "订单号 CG003", "订单号 CG004");
        // None of the earlier status labels may survive the refresh on rows that now show other
        // orders.
        assertFalse(app.texts(), app.texts().contains("已申请") || app.texts().contains("已完成"));
    }

    @Test
    public void memberPoolSearchFindsByNameAndLaidProduct() throws Exception {
        Start app = open(login("agent"), "homepage.SearchMemberPoolActivity");
        EditText search = (EditText) app.seen("edittext_search");
        // Searching with an empty field only toasts and sends no query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        assertEquals("请输入关键字搜索", app.toast());
        assertFalse(asked("/agentCustPool/queryCustPoolList"));
        app.step("type edittext_search 城东");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(800);
        has(app, "城东会员店", "城西会员店");
        assertEquals("城东", sent("/agentCustPool/queryCustPoolList").get("custName"));
        // With no product chosen, productName goes out as an empty string alongside the typed
        // name.
        assertEquals("", sent("/agentCustPool/queryCustPoolList").get("productName"));
        app.step("click ll_choose_lay_product");
        android.widget.ListView products = (android.widget.ListView) popup(app, "lv_product");
        // Choosing the item at position 1 resends the query with that product's name.
        products.performItemClick(products.getChildAt(1), 1, 1);
        app.settle(800);
        assertEquals("空调", sent("/agentCustPool/queryCustPoolList").get("productName"));
        has(app, "空调");
        app.step("click \"查看铺设\"");
        assertEquals("MemberStoreLayInfoActivity", app.screen());
        assertEquals("C001", sent("/agentCustPool/qryCustLayProductList").get("custCode"));
    }

    @Test
    public void payServicePaymentSendsTheChosenRule() throws Exception {
        Start app = open(login("agent"), "homepage.PayServicePaymentActivity");
        has(app, "请选择要缴纳的服务款", "空调", "100元/台", "区级代理", "90元/台", "冰箱");
        readable(app.findText("区级代理"));
        readable(app.findText("市级代理"));
        // Submit stays disabled until the pay box is ticked.
        assertFalse(app.find("tv_submit").isEnabled());
        app.seen("ck_pay_check").performClick();
        app.settle(800);
        assertTrue(app.find("tv_submit").isEnabled());
        app.step("click tv_submit");
        // The confirm dialog's ￥1000 is the 10 units sent times 100 per unit, matching the
        // purchaseNum and purchaseAmount checked below.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("￥1000"));
        app.step("click tv_commit_submit");
        Map<String, String> f = sent("/agentPurchase/saveServiceCharge");
        assertEquals("P1", f.get("productId"));
        assertEquals("10", f.get("purchaseNum"));
        assertEquals("1000", f.get("purchaseAmount"));
        assertEquals("A2001", f.get("agentNo"));
    }

    @Test
    public void payServicePaymentReloadedWithoutProductsShowsNone() throws Exception {
        Start app = open(login("agent"), "homepage.PayServicePaymentActivity");
        app.seen("ck_pay_check").performClick();
        app.settle(800);
        app.step("click tv_submit");
        // The data is switched between submit and commit, so the list reloaded after committing
        // comes from the new data.
        Start.serve("../commissionagent/agent-paid"); // the reload after the submission lists no product
        app.step("click tv_commit_submit");
        assertTrue(asked("/agentPurchase/queryServiceCharge"));
        assertFalse(app.texts(), app.texts().contains("空调"));
    }

    @Test
    public void purchaseStockCalculatesAndSubmits() throws Exception {
        Start app = open(login("agent"), "homepage.PurchaseStockActivity");
        has(app, "采购满额享优惠", "申请空调", "冰箱申请中", "1800元/台");
        readable(app.findText("冰箱申请中"));
        assertEquals("1", sent("/agentPurchase/queryAgentPurchaseDetail").get("agentType"));
        app.step("click \"申请空调\"");
        assertEquals("历史已购 4 台", ((TextView) popup(app, "tv_buy_num")).getText().toString());
        popup(app, "tv_calculation_amount").performClick();
        app.settle(800);
        // Calculating with no count entered only toasts.
        assertEquals("请输入采购数量", app.toast());
        ((EditText) popup(app, "et_input_num")).setText("3");
        popup(app, "tv_calculation_amount").performClick();
        app.settle(800);
        // The shown sum is unit price times count, 1800 x 3 = 5400, and the count is also sent to
        // the backend.
        assertEquals("1800x3 = 5400元", ((TextView) popup(app, "tv_purchase_calculation_style")).getText().toString());
        assertEquals("3", sent("/agentPurchase/calculatePurchaseAmount").get("purchaseNum"));
        popup(app, "tv_submit").performClick();
        app.settle(800);
        Map<String, String> f = sent("/agentPurchase/save");
        assertEquals("P1", f.get("productId"));
        assertTrue(f.get("purchaseList"), f.get("purchaseList").contains("1800"));
    }

    @Test
    public void startMakingMoneySharesAProductImage() throws Exception {
        Start app = open(login("agent"), "homepage.StartMakeMoneyActivity");
        has(app, "空调", "节能静音", "冰箱", "大容量");
        app.step("click \"节能静音\"");
        assertEquals("ShareProductImageActivity", app.screen());
        has(app, "李四", "空调", "节能静音", "保存图片");
        // The QR code is drawn as a bitmap.
        assertTrue(((ImageView) app.find("iv_QR_code")).getDrawable() instanceof BitmapDrawable);
        View save = app.find("tv_save_image"); // below the image: scrolled to, it shows
        // Asking for the button's whole rectangle scrolls it into view; a visible global rectangle
        // then proves part of it is on screen.
        save.requestRectangleOnScreen(new android.graphics.Rect(0, 0, save.getWidth(), save.getHeight()), true);
        app.settle(100);
        assertTrue(save.getGlobalVisibleRect(new android.graphics.Rect()));
        ImageView close = (ImageView) app.seen("iv_close"); // shows 关闭, not the search art
        // Drawables are compared through their constant states, since two loads of one resource
        // are different objects.
        assertEquals(app.current().getDrawable(com.zensavan.supermanager.R.drawable.close_tips).getConstantState(), close.getDrawable().getConstantState());
        app.step("click iv_close");
        assertEquals("StartMakeMoneyActivity", app.screen());
    }

    @Test
    public void commissionPoolsLeadToTheCommissionList() throws Exception {
        Start app = open(login("agent"), "homepage.GoCommissionPoolsActivity");
        has(app, "300.00", "1200.00");
        app.step("click tv_check_commission_detail");
        assertEquals("CommissionListActivity", app.screen());
        has(app, "全部", "销售提成", "总佣金金额 ￥80", "总发放次数 2", "铺货提成", "流水分润", "流水金额 5000元", "分润比例 60‱", "+50");
        // The list requests each of six reward types, 0 through 5.
        for (int type = 0; type < 6; type++) assertTrue(server.requests.toString(), server.requests.toString().contains("rewardType=" + type));
        app.step("click \"返利\"");
        // The tab of that label is page 3 of the pager.
        assertEquals(3, ((android.support.v4.view.ViewPager) app.find("vp_list")).getCurrentItem());
        has(app, "总返利金额 ￥80", "总返利次数 2");
    }

    @Test
    public void commissionListDatesNeedBothEndsAndABackendRefusalIsShown() throws Exception {
        Start app = open(login("agent"), "homepage.CommissionListActivity");
        app.step("click ll_date_search");
        app.step("click rl_start_time");
        app.step("click \"确定\"");
        String day = ((TextView) app.find("tv_start_time")).getText().toString();
        // A picked day reads as ten characters, and confirming with the same day for the end keeps
        // it.
        assertEquals(10, day.length());
        app.step("click tv_confirm");
        assertEquals("请选择开始时间或者结束时间", app.toast());
        app.step("click rl_end_time");
        app.step("click \"确定\"");
        assertEquals(day, ((TextView) app.find("tv_end_time")).getText().toString());
        app.step("click tv_confirm");
        // After both ends are set, confirming hides the alpha overlay.
        assertEquals(View.GONE, app.find("alpha").getVisibility());
        app.step("wait 3000");
        // A second login with the "wrong" data shows the backend's refusal of the pools as a
        // toast.
        Start pools = open(login("wrong"), "homepage.GoCommissionPoolsActivity");
        assertEquals("佣金池暂不可用", pools.toast());
    }

    @Test
    public void passwordChangesInTwoSteps() throws Exception {
        Start app = open(login("agent"), "my.ModifyPasswordFirstStepActivity");
        app.step("click tv_complete");
        assertEquals("请输入登录密码", app.toast());
        app.step("type et_input_password old123");
        app.step("click tv_complete");
        // The first step sends the typed old password and then moves to the second step.
        assertEquals("old123", sent("/signIn/checkPwd").get("password"));
        assertEquals("ModifyPasswordSecondStepActivity", app.screen());
        app.step("wait 3000");
        app.step("click tv_complete");
        assertEquals("请输入新密码", app.toast());
        app.step("type et_input_new_password new456");
        app.step("type et_input_next_new_password new456");
        app.step("click tv_complete");
        Map<String, String> f = sent("/signIn/updatePwd");
        // The validKey comes from the first step rather than from typing, and both new entries are
        // sent as typed.
        assertEquals("k-778", f.get("validKey"));
        assertEquals("new456", f.get("password"));
        assertEquals("new456", f.get("confirmPassword"));
        assertEquals("LoginActivity", app.screen());
    }

    @Test
    public void wrongPasswordOrRefusedChangeStaysWithTheUser() throws Exception {
        Start app = open(login("wrong"), "my.ModifyPasswordFirstStepActivity");
        app.step("type et_input_password bad");
        app.step("click tv_complete");
        assertTrue(app.dialogTexts().contains("密码错误，请重新输入"));
        app.step("click tv_again_input");
        // Choosing to retry empties the password field and keeps the user on the first step.
        assertEquals("", ((EditText) app.seen("et_input_password")).getText().toString());
        assertEquals("ModifyPasswordFirstStepActivity", app.screen());
        // Step two opened directly with a key checks its fields locally: a missing repeat, then a
        // mismatch, each only toasts.
        open(app, "my.ModifyPasswordSecondStepActivity", "key", "k-1");
        app.step("type et_input_new_password a1");
        app.step("click tv_complete");
        assertEquals("请再次输入新密码", app.toast());
        app.step("type et_input_next_new_password a2");
        app.step("wait 3000");
        app.step("click tv_complete");
        assertEquals("两次输入的密码不一致", app.toast());
        assertEquals("ModifyPasswordSecondStepActivity", app.screen());
    }
}
