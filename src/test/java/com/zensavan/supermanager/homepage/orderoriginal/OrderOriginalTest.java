/*
 * Tests the older order tracking screens against the orders track stub. After logging in, it sets
 * a user on ManagerApplication and opens OrderTrackActivity from this package. It then walks from
 * the state tabs to an order's details and back to the search in the header. Order list fields are
 * read through sent; the tab loads report states as 0.0 and 1.0, while the search reports 1.
 */
package com.zensavan.supermanager.homepage.orderoriginal;

import android.content.Intent;
import android.view.View;

import com.zensavan.common.ManagerApplication;
import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.UserModel;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older order screens: the orders by state, their search from the header and an order's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderOriginalTest {
    /**
     * Kept from Start.serve so sent can read the requests the screens make.
     */
    BackendServer server;

    /**
     * Returns the key from the last /order/orderList request, read through FuwuchaxunTest.fields;
     * null if no list was requested.
     */
    String sent(String key) throws Exception {
        String value = null;
        for (BackendServer.Request r : server.requests) if (r.path.equals("/order/orderList")) value = FuwuchaxunTest.fields(r).get(key);
        return value;
    }

    /** Logs in, lets the main screen's toasts pass, leaves the session as the older login screen saves it and opens the older tracking. */
    @Test
    public void ordersByStateAreSearchedAndOpenTheirDetails() throws Exception {
        // Served before launch, so every screen in the test reads the track stub.
        server = Start.serve("../orders/track");
        Start app = new Start("orderoriginal").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(4000);
        // ManagerApplication.loginUser is replaced by a user carrying only userid 1001.
        UserModel user = new UserModel();
        user.userid = "1001";
        ManagerApplication.loginUser = user;
        app.start(new Intent(RuntimeEnvironment.getApplication(), OrderTrackActivity.class));
        // On opening, the screen asks for state 0, read back as 0.0.
        assertEquals("0.0", sent("orderStatus"));
        assertTrue(app.texts(), app.texts().contains("订单跟踪") && app.texts().contains("杭州五金店") && app.texts().contains("宁波家电行"));
        app.step("click ll_order_unsend");
        // The unsent tab reloads the list with state 1.
        assertEquals("1.0", sent("orderStatus"));
        app.step("click \"宁波家电行\"");
        assertEquals("OrderDetailsActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("O1002") && app.texts().contains("华东供应商") && app.texts().contains("电钻"));
        // The detail names how many goods are hidden; expanding it shows 电风扇.
        app.step("click \"还有1件商品\"");
        assertTrue(app.texts(), app.texts().contains("电风扇"));
        app.step("back");
        ArrayList<View> right = new ArrayList<>();
        // The header's right button is found by its content description rather than by id.
        app.current().getWindow().getDecorView().findViewsWithText(right, "右侧按钮", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match, so the header must hold a view with that description.
        right.get(0).performClick();
        app.settle(800);
        assertEquals("OrderSearchActivity", app.screen());
        app.step("click tv_search");
        assertTrue(ShadowToast.showedToast("搜索条件不能为空"));
        app.step("type edittext_search 杭州");
        app.step("click tv_search");
        assertEquals("杭州", sent("memberName"));
        // The search request carries orderStatus 1 along with memberName.
        assertEquals("1", sent("orderStatus"));
        assertTrue(app.texts(), app.texts().contains("杭州五金店"));
    }
}
