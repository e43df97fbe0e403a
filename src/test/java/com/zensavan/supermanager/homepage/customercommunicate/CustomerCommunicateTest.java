package com.zensavan.supermanager.homepage.customercommunicate;

import android.content.Intent;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer communication: searching member shops asks for a term, then lists the shops found. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerCommunicateTest {

    @Test
    public void searchAsksForATermThenListsTheShops() throws Exception {
        Start.serve("../visit/khgt");
        Start app = new Start("khgt").launch();
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        app = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.zensavan.supermanager.homepage.customercommunicate.MemberShopSearchKhgtActivity").putExtra("type", "1"));
        app.step("click tv_search_hyd_khgt");
        assertEquals("亲,请输入关键词哦!", app.toast());
        app.step("type edittext_search_hyd_khgt 杭州");
        app.step("click tv_search_hyd_khgt");
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("杭州二号店"));
    }
}
