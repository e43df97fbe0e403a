/*
 * Drives the customer-communication screens through the Start harness, checking screen names,
 * toasts and the fields the stub backend received. fromHomeToSearch goes from the home grid to the
 * shop list and then to the search screen, and the first two tests begin there. The message test
 * works in a fixed order: the search must list shops and one must be checked before the send
 * button leaves the search screen. The 3000 ms waits put space between the toasts the test asserts
 * one after another.
 */
package com.zensavan.supermanager.homepage.customercommunicate;


import android.widget.TextView;

import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer communication (home code 100105): the shops, searching them, and a message to the checked ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerCommunicateTest {

    /** From the home grid to the shops, then the header's search button (an image without an id, so its listener is called). */
    static Start fromHomeToSearch() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("visit/khgt", "客户沟通");
        assertEquals("CustomerCommunicateActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("杭州二号店"));
        ((CustomerCommunicateActivity) app.current()).onClick();
        // settle lets the search activity start before its name is checked.
        app.settle(800);
        assertEquals("MemberShopSearchKhgtActivity", app.screen());
        return app;
    }

    @Test
    public void searchAsksForATermThenListsTheShops() throws Exception {
        Start app = fromHomeToSearch();
        // The search is clicked once with an empty box, so the prompt toast is checked before any
        // term is typed.
        app.step("click tv_search_hyd_khgt");
        assertEquals("亲,请输入关键词哦!", app.toast());
        app.step("type edittext_search_hyd_khgt 杭州");
        app.step("click tv_search_hyd_khgt");
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("杭州二号店"));
    }

    @Test
    public void aMessageIsWrittenToTheCheckedShops() throws Exception {
        Start app = fromHomeToSearch();
        app.step("type edittext_search_hyd_khgt 杭州");
        app.step("click tv_search_hyd_khgt");
        // Sending with nothing checked is refused with a toast and the screen stays on the search
        // results.
        app.step("click tv_khgt_search_send_btn");
        assertEquals("親,沒有勾选客户哦!", app.toast());
        app.step("click cb_khgt_check");
        app.step("click tv_khgt_search_send_btn");
        assertEquals("EditInformationActivity", app.screen());
        // The editor shows the count of checked shops, here "1".
        assertTrue(app.texts(), app.texts().contains("1"));
        // Without this pause the empty-message toast would come too soon after the earlier toast
        // to be shown.
        app.step("wait 3000");
        app.step("click tv_confirm_send_btn");
        assertEquals("亲，消息为空哦!", app.toast());
        app.step("type et_msg_content 本周到店有新品");
        app.step("wait 3000");
        app.step("click tv_confirm_send_btn");
        // sent reads the request that was sent after the content was typed, so orgcode and
        // description come from that send.
        assertEquals("W001", sent("/clientCommunicate/sendMessage").get("orgcode"));
        assertEquals("本周到店有新品", sent("/clientCommunicate/sendMessage").get("description"));
        assertEquals("发送成功", app.toast());
        assertEquals("MemberShopSearchKhgtActivity", app.screen());
    }

    @Test
    public void aShopCheckedOnOneTabIsStillCountedAfterVisitingAnother() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("visit/khgt", "客户沟通");
        // One shop is checked on the default tab, then the test switches to another tab and back,
        // and the button label must still count it as "发信息(1)".
        app.step("click cb_khgt_check");
        app.step("click ll_khgt_zchyd");
        app.step("click ll_khgt_all");
        assertEquals("发信息(1)", ((TextView) app.find("tv_khgt_send_btn")).getText().toString());
        app.step("click tv_khgt_send_btn");
        assertEquals("EditInformationActivity", app.screen());
    }
}
