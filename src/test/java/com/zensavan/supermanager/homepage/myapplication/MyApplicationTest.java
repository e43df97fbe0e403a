/*
 * Drives the my-applications screen under Robolectric: it logs in against the general stub,
 * switches to the my-application stub, opens the screen, and moves functions between the common
 * list and their groups. Each click is checked through the visible texts. Adding to a full common
 * list is refused with a toast. After saving, the last request's permissionIds holds the common
 * functions' ids in their on-screen order, and the screen then closes.
 */
package com.zensavan.supermanager.homepage.myapplication;

import android.content.Intent;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.StartAndLoginTest;
import com.zensavan.supermanager.my.MyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tests my applications as a person sees them: moving functions in and out of the common ones, the limit, saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyApplicationTest {

    @Test
    public void movesFunctionsUpToEightAndSavesTheirOrder() throws Exception {
        // Login runs against this stub; its server object is dropped, so only requests to the stub
        // served later are inspected.
        Start.serve("general");
        Start app = new Start("myapplication").launch();
        // The agreement dialog does not always appear, so it is accepted only when present.
        if (app.dialog() != null) app.step("click tv_agree");
        app.step("type et_login_empo zhangsan");
        app.step("type et_login_pass 123456");
        app.step("click tv_login");
        StartAndLoginTest.closeHomeDialogs(app);
        // Served after the home dialogs close, so the my-application screen reads this stub and
        // its request list records the save.
        BackendServer server = Start.serve("../myapplication");
        MyTest.toastsAgain();
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyApplicationActivity.class));
        // Each expected string is a run of neighbouring texts joined by " | ", so the check fixes
        // their order as well as their presence.
        assertTrue(app.texts(), app.texts().contains("访销签到 | 会员池 | 待办事项") && app.texts().contains("访销管理 | 访销记录 | 学习 | 课程中心"));
        app.step("click \"访销记录\"");
        assertTrue(app.texts(), app.texts().contains("考勤 | 访销记录 | 学习 | 课程中心") && !app.texts().contains("访销管理"));
        app.step("click \"课程中心\"");
        // With the common list full, another function is refused with this toast instead of being
        // moved.
        assertTrue(app.toast(), ShadowToast.showedToast("已经加满了，试试换掉1个吧"));
        app.step("click \"会员池\"");
        // Clicking a function already in the common list moves it back out to its group, here
        // after 会员管理, which frees a place.
        assertTrue(app.texts(), app.texts().contains("学习 | 课程中心 | 会员管理 | 会员池"));
        app.step("click tv_preservation");
        // The last recorded request is the save; permissionIds lists the common functions by id in
        // the order they are shown.
        assertEquals("p1,p4,p5,p6,p7,p8,p3", server.requests.get(server.requests.size() - 1).fields.get("permissionIds"));
        assertTrue(MyTest.bigToasted("保存成功"));
        assertFalse(app.screen(), app.screen().equals("MyApplicationActivity"));
    }
}
