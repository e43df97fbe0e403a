/*
 * Exercises the valet-order screen against a stub backend that answers from a fixtures folder.
 * open logs in and starts DaikexiadanActivity directly, pick opens each chooser and hands its
 * result back, and sent returns the fields of the newest request to a path. Robolectric does not
 * pass activity results back by itself, so every chooser's result is delivered to its caller with
 * receiveResult, from the innermost screen outwards. The tests cover the toasts that guard each
 * choice, the order fields built from the choices, and edge cases: client search, clearing the
 * goods search, the phone length, a missing street, a rebate dropped on a client change, and a
 * leading zero in a price.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order for a customer (home code 100121): the choices, the goods and sending the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaikexiadanTest {
    /**
     * Set by open and read by sent; its requests list records each call to the stub in the order
     * it was made.
     */
    BackendServer server;

    /** Logs in, lets the main screen's toasts pass (ShowUtil shows one per 3 s), then opens the screen as its home function does. */
    Start open() throws Exception {
        server = Start.serve("../orders/place");
        Start app = new Start("daikexiadan").launch();
        // The agreement dialog does not come up on every launch, so it is clicked only when
        // present.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        app.settle(4000);
        return app.start(new Intent(RuntimeEnvironment.getApplication(), DaikexiadanActivity.class));
    }

    /** Clicks id, which opens a picker, runs the picker's steps, and hands its result back. */
    static Activity pick(Start app, String id, String... steps) {
        // The caller has to be captured before the click, because current() returns the picker
        // once it has started.
        Activity caller = app.current();
        app.step("click " + id);
        Activity picker = app.current();
        for (String s : steps) app.step(s);
        // The picker's own start intent is passed as the request intent so Robolectric can match
        // it to the caller's request, together with the code and data the picker set.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.settle(800);
        return picker;
    }

    Map<String, String> sent(String path) {
        BackendServer.Request last = null;
        // Only the last match is kept, so when a path was called several times the newest fields
        // win; with no match the error lists every request.
        for (BackendServer.Request r : server.requests) if (r.path.equals(path)) last = r;
        if (last == null) throw new AssertionError("no " + path + " in " + server.requests);
        return last.fields;
    }

    String text(Start app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void anOrderWithItsChoicesAndGoodsIsSent() throws Exception {
        Start app = open();
        app.step("click tv_commit_order");
        // Committing with nothing chosen is refused first because the client is missing.
        assertTrue("请选择客户名称~", ShadowToast.showedToast("请选择客户名称~"));
        pick(app, "ll_select_client_name", "click \"杭州五金店\"");
        assertEquals("杭州五金店", text(app, "tv_client_name"));
        app.step("click ll_select_rebate");
        // The rebate chooser is refused until a sales department has been picked.
        assertTrue("请先选择销售部门", ShadowToast.showedToast("请先选择销售部门"));
        pick(app, "ll_select_sales_department", "click \"家电部\"");
        assertEquals("M001", sent("/trade/qrySellerList").get("memberCode"));
        assertTrue(app.texts(), app.texts().contains("家电部") && app.texts().contains("部门账户余额"));
        pick(app, "ll_select_sales_style", "click \"样机销售\"");
        // ll_comit accepts the send type that is offered, and its delivery mode, consignee and
        // address then show on the order screen.
        pick(app, "ll_send_type", "click ll_comit");
        assertTrue(app.texts(), app.texts().contains("供应商配送") && app.texts().contains("王五") && app.texts().contains("浙江省杭州市西湖区文新街道文一路1号"));
        pick(app, "ll_fapiao_type", "click ll_putong_fapiao", "click ll_comit");
        assertEquals("普通发票", text(app, "tv_fapiao"));
        pick(app, "iv_add_goods", "click \"电饭煲\"", "click \"电钻\"", "click tv_confirm");
        // The product codes are joined with a comma after each code, trailing comma included.
        assertEquals("S3,S1,", sent("/trade/qryBatchPriceAndStock").get("productCodes"));
        assertTrue(app.texts(), app.texts().contains("电钻") && app.texts().contains("电饭煲") && app.texts().contains("¥498.00"));
        // The rebate is picked only after department and goods, and the rebate query carries the
        // department's name.
        pick(app, "ll_select_rebate", "click \"春季返利\"");
        assertEquals("家电部", sent("/trade/qryRebate").get("departmentName"));
        app.step("type et_beizhu 尽快发货");
        app.step("click tv_commit_order");
        // Each field below comes from a choice made above; tradeItemDTOList and rebateDTO are
        // serialized lists, so they are checked only by substring.
        Map<String, String> order = sent("/trade/valetOrder");
        assertEquals("02", order.get("salesType"));
        assertEquals("D01", order.get("salesDepartmentCode"));
        assertEquals("9001", order.get("buyerId"));
        assertEquals("1", order.get("deliveryType"));
        assertEquals("王五", order.get("consigneeName"));
        assertEquals("1", order.get("invoiceType"));
        assertEquals("尽快发货", order.get("orderRemarks"));
        assertTrue(order.get("tradeItemDTOList"), order.get("tradeItemDTOList").contains("K3") && order.get("tradeItemDTOList").contains("199"));
        assertTrue(order.get("rebateDTO"), order.get("rebateDTO").contains("RC1"));
        // Success is reported in a dialog, not a toast.
        assertTrue(app.dialogTexts(), app.dialogTexts().contains("订单提交成功，请通知客户"));
    }

    @Test
    public void theClientIsFoundBySearch() throws Exception {
        Start app = open();
        // Three screens stack up here: the order screen, the client list and the search screen, so
        // each result has to be handed back twice.
        Activity order = app.current();
        app.step("click ll_select_client_name");
        Activity list = app.current();
        assertTrue(app.texts(), app.texts().contains("宁波家电行"));
        app.step("click relative_search_client");
        // A search with an empty box is refused with a toast.
        app.step("click tv_search");
        assertTrue("搜索条件不能为空", ShadowToast.showedToast("搜索条件不能为空"));
        Activity search = app.current();
        app.step("type edittext_search 宁波");
        app.step("click tv_search");
        assertEquals("宁波", sent("/trade/selectBoxRelationBuyerListBySellerId").get("buyerName"));
        app.step("click \"宁波家电行\"");
        // The search result goes to the list first, and the list then passes its own result on to
        // the order screen; the reverse order would leave the order screen without the client.
        shadowOf(list).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(order).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        app.settle(800);
        assertEquals("DaikexiadanActivity", app.screen());
        assertEquals("宁波家电行", text(app, "tv_client_name"));
        assertEquals("M002", text(app, "tv_client_code"));
    }

    @Test
    public void theGoodsSearchBoxWidensWithClearAndCancel() throws Exception {
        Start app = open();
        app.step("click iv_add_goods");
        app.step("click et_goods_name_search");
        app.settle(800);
        // Focusing the goods search box brings up the clear and cancel controls.
        assertTrue(app.seen("iv_clear_search").isShown() && app.seen("tv_cancle_search").isShown());
        app.step("type et_goods_name_search 电钻");
        app.step("click iv_clear_search");
        assertEquals("", text(app, "et_goods_name_search"));
        // Cancel hides the clear control again and the full goods list returns, so 电钻 shows once
        // more.
        app.step("click tv_cancle_search");
        app.settle(800);
        assertFalse(app.find("iv_clear_search").isShown());
        assertTrue(app.texts(), app.texts().contains("电钻"));
    }

    @Test
    public void theAddressIsEditedWithAnElevenDigitPhone() throws Exception {
        Start app = open();
        pick(app, "ll_select_client_name", "click \"杭州五金店\"");
        app.step("click ll_send_type");
        Activity send = app.current();
        app.step("click ll_edit_address");
        assertEquals("AddAddressActivity", app.screen());
        Activity edit = app.current();
        // A seven-digit number is refused; only the eleven-digit one reaches addUpdateAddressInfo.
        app.step("type et_phonenum 1390000");
        app.step("click ll_comit");
        assertTrue("手机号码有误，请输入11位号码~", ShadowToast.showedToast("手机号码有误，请输入11位号码~"));
        app.step("type et_phonenum 13900000002");
        app.step("click ll_comit");
        Map<String, String> address = sent("/trade/addUpdateAddressInfo");
        assertEquals("13900000002", address.get("receivePhone"));
        // receiveAddress is comma-joined: four region codes followed by the street text.
        assertEquals("33,3301,330106,330106001,文一路1号", address.get("receiveAddress"));
        // The edited address is handed back to the send type screen, which must still be on top
        // afterwards.
        shadowOf(send).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        app.settle(800);
        assertEquals("SendTypeActivity", app.screen());
        // Choosing self pickup hides the consignee and colors the pickup label with
        // college_blue_color.
        app.step("click ll_ziti");
        assertTrue(app.texts(), !app.texts().contains("王五"));
        assertEquals(app.current().getResources().getColor(com.zensavan.supermanager.R.color.college_blue_color), ((TextView) app.seen("tv_ziti")).getCurrentTextColor());
    }

    @Test
    public void anAddressWithoutAStreetOpensForEditing() throws Exception {
        Start app = open();
        pick(app, "ll_select_client_name", "click \"杭州五金店\"");
        // A different fixture folder is served after the client was chosen, so only the address
        // requests that follow are answered with an address that has no street.
        Start.serve("../orders/nostreet");
        app.step("click ll_send_type");
        app.step("click ll_edit_address");
        assertEquals("AddAddressActivity", app.screen());
        assertEquals("西湖区", text(app, "tv_suozai_qu"));
        // The district is filled in from the stored address while the street field stays empty.
        assertEquals("", text(app, "tv_suozaijiedao"));
    }

    @Test
    public void aNewClientDropsTheRebateChosenForTheFormerOne() throws Exception {
        Start app = open();
        pick(app, "ll_select_client_name", "click \"杭州五金店\"");
        pick(app, "ll_select_sales_department", "click \"家电部\"");
        pick(app, "ll_select_rebate", "click \"春季返利\"");
        pick(app, "ll_select_client_name", "click \"宁波家电行\"");
        // Picking another client resets the rebate label to its prompt.
        assertEquals("请选择", text(app, "tv_select_rebate"));
        pick(app, "ll_select_sales_department", "click \"家电部\"");
        pick(app, "ll_select_sales_style", "click \"样机销售\"");
        pick(app, "ll_send_type", "click ll_comit");
        pick(app, "ll_fapiao_type", "click ll_putong_fapiao", "click ll_comit");
        pick(app, "iv_add_goods", "click \"电饭煲\"", "click \"电钻\"", "click tv_confirm");
        app.step("click tv_commit_order");
        Map<String, String> order = sent("/trade/valetOrder");
        assertEquals("9002", order.get("buyerId"));
        // The rebate field is left out of the order entirely rather than sent empty.
        assertNull(order.get("rebateDTO"));
    }

    @Test
    public void aDigitTypedAfterALeadingZeroPriceIsKept() throws Exception {
        Start app = open();
        pick(app, "iv_add_goods", "click \"电饭煲\"", "click \"电钻\"", "click tv_confirm");
        // Typing "05" must leave "5": the leading zero is dropped and the digit after it is kept.
        app.step("type et_sale_price 05");
        assertEquals("5", text(app, "et_sale_price"));
    }
}
