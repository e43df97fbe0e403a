/*
 * Drives the service provider screens under Robolectric against canned backend data, checking what
 * each screen shows and which fields each request carried. Each test signs in through login, which
 * points the BackendServer at a data folder and types the credentials, then stays on the main
 * screen or opens another screen by class name through open. sent reads the fields of the latest
 * recorded request to a path, while search and right fire the search key and the header button as
 * a user would. Several tests call Start.serve again mid-test to imitate a later server state or a
 * dropped network.
 */
package com.zensavan.supermanager.serviceprovider;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The service provider's screens as a person sees them, against src/test/resources/serviceprovider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceProviderTest {
    /**
     * Ends with a dot so open can append a subpackage-qualified name such as
     * "homepage.ServiceProviderOrderActivity".
     */
    static final String PKG = "com.zensavan.supermanager.serviceprovider.";
    /**
     * Set by login and scanned by sent; the return values of later Start.serve calls in the tests
     * are not stored here.
     */
    BackendServer server;

    Start login(String data) throws Exception {
        // Serving starts before launch so the login request is answered from the chosen folder;
        // the same data name also tags the app instance as "sp-" + data.
        server = Start.serve("../serviceprovider/" + data);
        Start app = new Start("sp-" + data).launch();
        // The agreement dialog is tapped away only when one is showing.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo wangwu");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        return app;
    }

    static Start open(Start app, String screen) {
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + screen));
    }

    Map<String, String> sent(String path) {
        // The loop keeps overwriting last, so the latest matching request wins: the member pool
        // test asks queryCustPoolList on opening and again on search, and sent then returns the
        // search's fields.
        BackendServer.Request last = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        // The message lists every recorded request so a failure shows what was asked instead.
        if (last == null) throw new AssertionError("the stand-in got no " + path + " but " + server.requests);
        return last.fields;
    }

    static void search(Start app) {
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Gives the request and the list redraw 800 ms to finish before the caller reads texts or
        // requests.
        app.settle(800);
    }

    /** The header's right button (the search icon of the member pool). */
    static View right(View v) {
        // Depth-first over the view tree, children in index order, returning the first view whose
        // content description matches or null; String.valueOf turns a missing description into
        // "null", which never matches.
        if ("右侧按钮".contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = right(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Logs in to the main screen, which the login opens by its route. */
    Start main(String data) throws Exception {
        // Login alone lands on the main screen, so no navigation step follows.
        return login(data);
    }

    @Test
    public void mainScreenTabsAndHomeFunctions() throws Exception {
        Start app = main("sp");
        assertEquals("ServiceProviderMainActivity", app.screen());
        String home = app.texts();
        // These figures come from the "sp" data folder; a change there breaks these assertions.
        assertTrue(home, home.contains("我的发展信息") && home.contains("本月交易额") && home.contains("超过80%的小伙伴") && home.contains("交易会员店36家"));
        assertTrue(home, home.contains("服务商应用") && home.contains("佣金池"));
        // Switches to the dispatch tab and back home before tapping the order entry, so the home
        // tab still works after a tab change.
        app.step("click ll_dispatch");
        assertTrue(app.texts(), app.texts().contains("服务商调度系统"));
        app.step("click ll_home_page");
        app.step("click \"订单\"");
        assertEquals("ServiceProviderOrderActivity", app.screen());
    }

    @Test
    public void myTabShowsTheProviderAndItsSubAccountsAndAreas() throws Exception {
        Start app = main("sp");
        app.step("click ll_my");
        String my = app.texts();
        assertTrue(my, my.contains("王五服务社") && my.contains("服务商") && my.contains("编号SP3001") && my.contains("杭州分公司"));
        assertTrue(my, my.contains("西湖代办点") && my.contains("已签约区域(3)个") && my.contains("余杭区") && my.contains("查看2个子账号"));
        // The tab shows the area count as 3 but only part of the list; the third area appears only
        // on the area screen checked next.
        assertFalse(my, my.contains("萧山区"));
        app.step("click ll_check_signup_agent_area");
        assertEquals("CheckSignupAreaActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("萧山区"));
        app.step("back");
        app.step("click rl_sub_account");
        assertEquals("MySubAccountActivity", app.screen());
        app.step("back");
        app.step("click tv_logout");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("确认退出当前用户?"));
        app.step("click \"退出\"");
        // sent throws when no logout request was recorded, so this call is the assertion.
        sent("/login/lognOut");
    }

    @Test
    public void mySubAccountTabShowsItsMainProvider() throws Exception {
        Start app = main("sub");
        app.step("click ll_my");
        String my = app.texts();
        assertTrue(my, my.contains("王小五") && my.contains("子账号") && my.contains("编号SUB01") && my.contains("所属服务商"));
        // A sub-account's tab carries neither the sub-account entry nor the signed-areas entry.
        assertFalse(my, my.contains("我的子账号") || my.contains("已签约区域"));
    }

    @Test
    public void memberPoolItsOrdersAndSearch() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderMemberPoolActivity");
        String t = app.texts();
        assertTrue(t, t.contains("我的会员池") && t.contains("阳光超市") && t.contains("交易金额 100元") && t.contains("佣金 10元") && t.contains("星星便利店"));
        // The pool's first load asks for 20 rows per page.
        assertEquals("20", sent("/spCustPool/queryCustPoolList").get("rows"));
        app.step("click ll_choose_trade_time");
        app.step("click tv_confirm");
        // Confirming the time picker with no start or end chosen is refused with this toast.
        assertEquals("请选择开始时间或者结束时间", app.toast());
        app.step("click alpha");
        app.step("click ll_member_order_detail");
        assertEquals("ServiceProviderOrderActivity", app.screen());
        // The member's order list is requested by that member's custCode.
        assertEquals("C01", sent("/spCustPool/queryCustOrderList").get("custCode"));
        app.step("back");
        // The header button has no id to click by, so it is found by content description; a direct
        // performClick needs its own settle.
        right(app.current().getWindow().getDecorView()).performClick();
        app.settle(800);
        assertEquals("ServiceProviderMemberPoolSearchActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("超市"));
        search(app);
        // An empty search box is refused before any request.
        assertEquals("请输入搜索条件", app.toast());
        app.step("type edittext_search 阳光");
        search(app);
        // The search sends an industry code along with the typed name, not the name alone.
        Map<String, String> q = sent("/spCustPool/queryCustPoolList");
        assertEquals("阳光", q.get("custName"));
        assertEquals("01", q.get("industryCode"));
        assertTrue(app.texts(), app.texts().contains("阳光超市"));
    }

    @Test
    public void memberPoolSearchRefreshAsksForTheTrimmedText() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderMemberPoolSearchActivity");
        ((EditText) app.seen("edittext_search")).setText(" 阳光 ");
        search(app);
        assertEquals("阳光", sent("/spCustPool/queryCustPoolList").get("custName"));
        // A pull of 300 on the refresh view reloads the list; the load-more test passes -300
        // instead.
        MemberStoreRegisterTest.pull(app, "refresh", 300);
        // The reload must reuse the trimmed name from the search, not re-read the padded box text.
        assertEquals("阳光", sent("/spCustPool/queryCustPoolList").get("custName"));
    }

    @Test
    public void ordersListAndOrderDetail() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderOrderActivity");
        assertTrue(app.texts(), app.texts().contains("老板采购 2"));
        assertTrue(app.texts(), app.texts().contains("共3件") && app.texts().contains("￥36.5") && app.texts().contains("星星便利店"));
        // The order list starts at page 1.
        assertEquals("1", sent("/spCustPool/querySpOrderList").get("page"));
        app.step("click \"阳光超市\"");
        assertEquals("ServiceProviderOrderDetailActivity", app.screen());
        // The detail is requested by the deals number of the tapped row.
        assertEquals("D1001", sent("/spCustPool/queryCustOrderDetail").get("dealsNo"));
        String detail = app.texts();
        assertTrue(detail, detail.contains("订单已完成") && detail.contains("李老板") && detail.contains("杭州市西湖路1号") && detail.contains("￥3.6"));
        app.step("back");
        app.step("click ll_choose_trade_time");
        app.step("click tv_confirm");
        assertEquals("请选择开始时间或者结束时间", app.toast());
    }

    @Test
    public void ordersTellTheServersRefusal() throws Exception {
        // With the "error" folder the server refuses and the screen shows the server's own message
        // as a toast.
        assertEquals("订单服务维护中", open(login("error"), "homepage.ServiceProviderOrderActivity").toast());
    }

    @Test
    public void payDepositShowsStatusAmountAndRecommender() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderPayDepositActivity");
        String t = app.texts();
        assertTrue(t, t.contains("未缴纳保证金") && t.contains("5000元") && t.contains("您需要缴纳保证金"));
        assertTrue(t, t.contains("保证金在签约时缴纳") && t.contains("推荐人：赵六") && t.contains("联系推荐人，缴纳保证金"));
        app.step("click tv_contact_recommender");
        // Contacting the recommender opens a call dialog rather than dialing at once.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("呼叫："));
    }

    @Test
    public void subAccountSeesItsMainAccountsPaidDeposit() throws Exception {
        Start app = open(login("sub"), "homepage.ServiceProviderPayDepositActivity");
        // A sub-account sees its main account's paid deposit in place of the payment prompt.
        assertTrue(app.texts(), app.texts().contains("您的主账号已缴纳保证金(元)") && app.texts().contains("5000"));
        assertFalse(app.texts(), app.texts().contains("您需要缴纳保证金"));
    }

    @Test
    public void goodsShowCommissionDetailAndSearch() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderGoodsShowActivity");
        assertTrue(app.texts(), app.texts().contains("老板采购洗衣液") && app.texts().contains("老板采购纸巾"));
        // Commission percentages stay hidden until the show-commission toggle is tapped.
        assertFalse(app.texts(), app.texts().contains("佣金10%"));
        app.step("click fl_commission_show");
        assertEquals("已设置展示佣金", app.toast());
        assertTrue(app.texts(), app.texts().contains("佣金10%"));
        app.step("click \"老板采购洗衣液\"");
        assertEquals("BossPurchaseGoodsShowDetailActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("服务商 王五服务社给您分享商品") && app.texts().contains("￥12.5") && app.texts().contains("去污强"));
        // Closes the shared detail so the goods screen is back on top for the search button.
        app.step("click iv_close");
        app.step("click fl_search");
        assertEquals("ServiceProviderGoodsShowSearchActivity", app.screen());
        search(app);
        assertEquals("请输入搜索条件", app.toast());
        app.step("type edittext_search 纸巾");
        search(app);
        Map<String, String> q = sent("/spServiceProduct/queryCommodityDisplay");
        assertEquals("纸巾", q.get("productName"));
        assertEquals("1", q.get("orderType"));
        assertTrue(app.texts(), app.texts().contains("老板采购纸巾") && app.texts().contains("佣金8%"));
    }

    @Test
    public void commissionPoolsAndCommissionList() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderCommissionPoolsActivity");
        assertTrue(app.texts(), app.texts().contains("1234.50") && app.texts().contains("5678.00"));
        app.step("click tv_check_commission_detail");
        assertEquals("ServiceProviderCommissionListActivity", app.screen());
        String t = app.texts();
        assertTrue(t, t.contains("全部时间") && t.contains("总佣金(元)") && t.contains("88.6") && t.contains("老板采购佣金(元)"));
        assertTrue(t, t.contains("阳光超市下单") && t.contains("提现到银行卡"));
        StringBuilder types = new StringBuilder();
        // Gathers the rewardType of every commission-list request, one per tab page.
        for (BackendServer.Request r : server.requests)
            if (r.path.equals("/spRewardRecord/selectRewardListForApp")) types.append(r.fields.get("rewardType"));
        // Sorting the characters makes the check order-free, e.g. requests typed
        // "4","0","6","2","5" join to "40625" and sort to "02456"; this holds while each type is
        // one character.
        char[] asked = types.toString().toCharArray();
        java.util.Arrays.sort(asked); // the pages ask side by side, in any order
        assertEquals("02456", new String(asked));
        app.step("click ll_explain");
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("总佣金金额包含销售分佣+流水分润"));
    }

    @Test
    public void commissionListLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        Start app = login("sp");
        // The login server stays in the field while this folder is served.
        Start.serve("../serviceprovider/full"); // twenty records, a full first page
        open(app, "homepage.ServiceProviderCommissionListActivity");
        ((RecyclerView) app.find("rv_list")).scrollToPosition(19);
        app.settle(800);
        // With the folder missing, the next request gets no data and the load fails.
        server.dir = new java.io.File("no-such-folder"); // the network drops
        MemberStoreRegisterTest.pull(app, "refresh", -300);
        // The failed load asked for page 2.
        assertEquals("2", sent("/spRewardRecord/selectRewardListForApp").get("page"));
        Start.serve("../serviceprovider/full");
        // After restoring the data, the retry must ask page 2 again, so a failed load must not
        // advance the page counter; sent returns this latest request.
        MemberStoreRegisterTest.pull(app, "refresh", -300);
        assertEquals("2", sent("/spRewardRecord/selectRewardListForApp").get("page"));
    }

    @Test
    public void commissionPoolsTellTheServersRefusal() throws Exception {
        Start app = open(login("error"), "homepage.ServiceProviderCommissionPoolsActivity");
        // The commission screen shows the server's refusal message as a toast.
        assertEquals("佣金服务维护中", app.toast());
    }

    @Test
    public void mySubAccountsAreListed() throws Exception {
        Start app = open(login("sp"), "my.MySubAccountActivity");
        String t = app.texts();
        assertTrue(t, t.contains("我的子账号") && t.contains("王小五") && t.contains("负责会员店 12家") && t.contains("SUB01"));
        assertTrue(t, t.contains("王小六") && t.contains("负责会员店 0家"));
    }

    // Rows rebound to other records after the list reloads

    static int count(String texts, String word) {
        // Split with limit -1 keeps trailing empty parts, so a match at the end counts: "已完成x已完成"
        // splits into three parts, giving 2; the word is read as a regular expression.
        return texts.split(word, -1).length - 1;
    }

    static boolean shows(View list, String text) {
        // Looks only inside the given view's subtree, not the whole screen, so other tabs cannot
        // satisfy it.
        return Start.first(list, v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) != null;
    }

    @Test
    public void reloadedOrdersShowOnlyTheirOwnStatus() throws Exception {
        Start app = open(login("sp"), "homepage.ServiceProviderOrderActivity");
        int done = count(app.texts(), "已完成");
        assertTrue(app.texts(), app.texts().contains("已支付") && done > 0);
        // Served before the reset, so the reset's reload returns the later data.
        Start.serve("../serviceprovider/sp-later"); // a new order, not yet paid, heads the list
        app.step("click ll_choose_trade_time");
        app.step("click tv_reset");
        assertTrue(app.texts(), app.texts().contains("共1件"));
        // A row reused for the new unpaid order must not keep the paid status of the record it
        // showed before.
        assertFalse(app.texts(), app.texts().contains("已支付"));
        // The count of completed labels must equal the count before the reload, so no reused row
        // keeps an earlier status.
        assertEquals(app.texts(), done, count(app.texts(), "已完成"));
    }

    @Test
    public void pulledCommissionsShowNoEarlierFlowLine() throws Exception {
        Start app = login("sp");
        Start.serve("../serviceprovider/sp-flow");
        open(app, "homepage.ServiceProviderCommissionListActivity");
        // Captured before the reload so the checks below read the same list's rows after the
        // refresh.
        View list = app.find("refresh"); // the first tab's list
        assertTrue(app.texts(), app.texts().contains("流水金额 1000元"));
        Start.serve("../serviceprovider/sp-later"); // a record of no type replaces it
        MemberStoreRegisterTest.pull(app, "refresh", 300);
        assertTrue(app.texts(), shows(list, "开业活动"));
        // The row now bound to the typeless record must drop the flow-amount line it showed for
        // the earlier record.
        assertFalse(app.texts(), shows(list, "流水金额"));
    }
}
