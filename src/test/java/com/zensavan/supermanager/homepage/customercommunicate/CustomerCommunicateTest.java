package com.zensavan.supermanager.homepage.customercommunicate;

import android.content.Intent;

import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer communication: searching member shops asks for a term, then lists the shops found. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerCommunicateTest {

    @Test
    public void searchAsksForATermThenListsTheShops() throws Exception {
        Start app = MemberStoreRegisterTest.login("visit/khgt");
        app = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.zensavan.supermanager.homepage.customercommunicate.MemberShopSearchKhgtActivity").putExtra("type", "1"));
        app.step("click tv_search_hyd_khgt");
        assertEquals("亲,请输入关键词哦!", app.toast());
        app.step("type edittext_search_hyd_khgt 杭州");
        app.step("click tv_search_hyd_khgt");
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("杭州二号店"));
    }

    @Test
    public void aMessageIsWrittenToTheCheckedShops() throws Exception {
        Start app = MemberStoreRegisterTest.open("visit/khgt", getClass().getPackage().getName() + ".MemberShopSearchKhgtActivity");
        app.step("type edittext_search_hyd_khgt 杭州");
        app.step("click tv_search_hyd_khgt");
        app.step("click tv_khgt_search_send_btn");
        assertEquals("親,沒有勾选客户哦!", app.toast());
        app.step("click cb_khgt_check");
        app.step("click tv_khgt_search_send_btn");
        assertEquals("EditInformationActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("1"));
        app.step("wait 3000");
        app.step("click tv_confirm_send_btn");
        assertEquals("亲，消息为空哦!", app.toast());
        app.step("type et_msg_content 本周到店有新品");
        app.step("wait 3000");
        app.step("click tv_confirm_send_btn");
        assertEquals("W001", sent("/clientCommunicate/sendMessage").get("orgcode"));
        assertEquals("本周到店有新品", sent("/clientCommunicate/sendMessage").get("description"));
        assertEquals("发送成功", app.toast());
        assertEquals("MemberShopSearchKhgtActivity", app.screen());
    }
}
