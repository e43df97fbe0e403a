/*
 * Tests order tracking end to end. Each test logs in and opens OrderTrackActivity through open,
 * which serves one orders stub and keeps its server so sent can read what the screen asked for.
 * Checks cover counts and lists per order state, the source filter, the search screen with its
 * empty-term toast, failures that must hide stale orders, tab requests after the activity is
 * recreated, and the detail layout.
 */
package com.zensavan.supermanager.homepage.order;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order tracking (home code 100107): the list by state and source, the search and an order's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTrackTest {
    /**
     * Set by open; every request check reads this server, so each test must call open first.
     */
    BackendServer server;

    /** Logs in, lets the main screen's toasts pass (ShowUtil shows one per 3 s), then opens the screen as its home function does. */
    Start open(String data) throws Exception {
        // Served before launch, so login, home and the order screen all read this stub unless a
        // test serves another later.
        server = Start.serve("../orders/" + data);
        Start app = new Start("ordertrack").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(4000);
        return app.start(new Intent(RuntimeEnvironment.getApplication(), OrderTrackActivity.class));
    }

    /**
     * Returns the key from the last request to the path, since each match overwrites value:
     * orderList sent with orderStatus 4 then 0 yields 0. Returns null if the path was never
     * requested.
     */
    String sent(String path, String key) {
        String value = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) value = r.fields.get(key);
        return value;
    }

    @Test
    public void ordersAreListedByStateAndSourceAndOpenTheirDetails() throws Exception {
        Start app = open("track");
        // Before any tab is clicked, the list is asked for state 4.
        assertEquals("4", sent("/order/orderList", "orderStatus"));
        assertEquals("1", ((TextView) app.find("tv_daizhifu_num")).getText().toString());
        assertEquals("3", ((TextView) app.find("tv_daiqueren_num")).getText().toString());
        assertTrue(app.texts(), app.texts().contains("杭州五金店") && app.texts().contains("宁波家电行") && app.texts().contains("来自超级经理人"));
        // The unpaid tab requests the list again with state 0.
        app.step("click ll_order_unpay");
        assertEquals("0", sent("/order/orderList", "orderStatus"));
        app.step("click ll_order_laiyuan");
        // Choosing a source updates the label and sends orderFrom 4 to both the count and the
        // list.
        app.step("click ll_source_superboss");
        assertEquals("超级老板", ((TextView) app.find("tv_order")).getText().toString());
        assertEquals("4", sent("/order/orderCount", "orderFrom"));
        assertEquals("4", sent("/order/orderList", "orderFrom"));
        app.step("click \"杭州五金店\"");
        assertEquals("OrderDetailsActivity", app.screen());
        String texts = app.texts();
        assertTrue(texts, texts.contains("待发货") && texts.contains("王五") && texts.contains("O1001") && texts.contains("尽快发货") && texts.contains("电饭煲"));
    }

    @Test
    public void anOrderOfTheManagerAppWithoutGoodsIsListed() throws Exception {
        Start app = open("track");
        Start.serve("../orders/track-noentries"); // the unpaid orders hold one whose goods are not entered yet
        app.step("click ll_order_unpay");
        assertEquals("0", sent("/order/orderList", "orderStatus"));
        assertTrue(app.texts(), app.texts().contains("温州灯具店") && app.texts().contains("来自超级经理人"));
    }

    @Test
    public void theSearchAsksForANameThenListsTheOrders() throws Exception {
        Start app = open("track");
        app.step("click ll_order_search");
        assertEquals("OrderSearchActivity", app.screen());
        app.step("click tv_search");
        // The toast text doubles as the assertion message.
        assertTrue("搜索条件不能为空", ShadowToast.showedToast("搜索条件不能为空"));
        app.step("type edittext_search 宁波");
        app.step("click tv_search");
        assertEquals("宁波", sent("/order/orderList", "memberName"));
        assertTrue(app.texts(), app.texts().contains("宁波家电行") && app.texts().contains("来自超级老板"));
        app.step("click \"宁波家电行\"");
        assertTrue(app.texts(), app.texts().contains("O1002") && app.texts().contains("电钻"));
        // Only part of an order's goods show at first; 电风扇 appears after the show-all link.
        assertTrue(app.texts(), !app.texts().contains("电风扇"));
        app.step("click \"查看全部(4)\"");
        assertTrue(app.texts(), app.texts().contains("电风扇"));
    }

    @Test
    public void aSearchThatFailsHidesTheOrdersOfTheLastOne() throws Exception {
        Start app = open("track");
        app.step("click ll_order_search");
        app.step("type edittext_search 宁波");
        app.step("click tv_search");
        assertTrue(app.texts(), app.texts().contains("宁波家电行"));
        Start.serve("error"); // holds no order list, so the next search fails
        app.step("type edittext_search 温州");
        app.step("click tv_search");
        // The earlier result must be cleared, not left on screen after the failed search.
        assertFalse(app.texts(), app.texts().contains("宁波家电行"));
    }

    @Test
    public void aFailedListShowsTheMessageAndNoOrders() throws Exception {
        // With the failing stub, the first list load fails: its message is toasted and the empty
        // text replaces the orders.
        Start app = open("track-error");
        assertTrue("订单服务暂不可用", ShadowToast.showedToast("订单服务暂不可用"));
        assertTrue(app.texts(), app.texts().contains("暂无订单") && !app.texts().contains("杭州五金店"));
    }

    @Test
    public void theOrderTabsAskForTheirOwnStateAfterTheScreenTurns() throws Exception {
        Start app = open("track");
        // A separate OrderTrackActivity, built through a controller so it can be recreated below.
        ActivityController<OrderTrackActivity> screen = Robolectric.buildActivity(OrderTrackActivity.class).setup();
        // Selects the unsent tab before the rebuild, so the rebuilt tabs must ask for both the
        // default state and this one.
        screen.get().findViewById(com.zensavan.supermanager.R.id.ll_order_unsend).performClick();
        app.settle(800);
        // Cleared so that only requests made by the rebuilt screen are counted.
        server.requests.clear();
        screen.recreate(); // the screen turns: the system rebuilds it and its tabs from their saved state
        app.settle(800);
        // A TreeSet removes repeats and sorts the states, so any number of requests for states 4
        // and 1 prints as [1, 4].
        Set<String> states = new TreeSet<>();
        for (BackendServer.Request r : server.requests) if (r.path.equals("/order/orderList")) states.add(r.fields.get("orderStatus"));
        assertEquals("[1, 4]", states.toString());
    }

    @Test
    public void anOrdersDetailsScrollDownToTheAmountPaid() throws Exception {
        Start app = open("track");
        app.step("click \"杭州五金店\"");
        android.view.View paid = app.find("tv_real_money");
        // The paid amount must be measured and sit two levels under the scroll view, so it is
        // reached by scrolling.
        assertTrue(paid.getHeight() > 0 && paid.getParent().getParent() == app.find("scrollow_order"));
    }
}
