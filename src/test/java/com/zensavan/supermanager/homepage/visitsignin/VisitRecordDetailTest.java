/*
 * Checks the visit record detail screen against several BackendServer data sets. detail(data,
 * signid) logs in with visit/<data>, starts VisitRecordDetailActivity with a signid extra and
 * keeps the recorded requests. sent then reads which id and which customer code the screen asked
 * for. Each test picks a data set and checks the texts, which parts are shown or GONE, and the
 * failure toast.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.view.View;

import com.zensavan.stub.BackendServer;
import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Visit record detail: an on-site visit the boss confirmed, a phone visit, and a record the stand-in does not hold. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitRecordDetailTest {
    /**
     * Filled by detail; sent reads it, so detail must run first.
     */
    BackendServer server;

    Start detail(String data, String signid) throws Exception {
        Start app = MemberStoreRegisterTest.login("visit/" + data);
        server = MemberStoreRegisterTest.server;
        // The screen reads the record id from the signid extra and sends it on as the signid field
        // of querySignById.
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity").putExtra("signid", signid));
    }

    /**
     * The latest matching request's field wins; the result is null when no request matched.
     */
    String sent(String path, String key) {
        String value = null;
        for (BackendServer.Request r : server.requests) if (r.path.endsWith(path)) value = r.fields.get(key);
        return value;
    }

    @Test
    public void onSiteVisitShowsScoreServicesPhotosAndLabels() throws Exception {
        Start app = detail("detail", "S1");
        assertEquals("S1", sent("/sign/querySignById", "signid"));
        // Labels are asked for with the customer code of the record's store, which is W001 for
        // 杭州一号店.
        assertEquals("W001", sent("/customerLabel/queryCustomerLabelList", "custCode"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("拜访详情") && texts.contains("杭州一号店") && texts.contains("上门拜访"));
        assertTrue(texts, texts.contains("文三路1号(备注：二楼)") && texts.contains("服务已完成，给你点个赞~") && texts.contains("服务很周到"));
        assertTrue(texts, texts.contains("商品陈列") && texts.contains("陈列面积") && texts.contains("20平米") && texts.contains("培训店员"));
        assertTrue(texts, texts.contains("空调") && texts.contains("2026-12-20") && texts.contains("沟通状态") && texts.contains("经营品类"));
        // Both photos of the on-site visit reach the image list.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) app.find("rv_image")).getAdapter().getItemCount());
        // The boss count-down row is GONE for a visit the boss has already confirmed.
        assertEquals(View.GONE, app.find("ll_boss_commit_count_down").getVisibility());
    }

    @Test
    public void phoneVisitHidesTheOnSitePartsAndShowsTheCallLength() throws Exception {
        Start app = detail("phone", "S2");
        String texts = app.texts();
        // The call length is shown as minutes and seconds, as in 2分5秒.
        assertTrue(texts, texts.contains("电话拜访") && texts.contains("宁波二号店") && texts.contains("2分5秒"));
        // A phone visit hides the photo part and the intended-product part.
        assertEquals(View.GONE, app.find("ll_visit_image").getVisibility());
        assertEquals(View.GONE, app.find("rl_intent_product").getVisibility());
    }

    @Test
    public void aVisitAwaitingTheBossWithAFractionalRemainderStillShowsItsDetail() throws Exception {
        Start app = detail("waiting", "S1");
        String texts = app.texts();
        assertTrue(texts, texts.contains("杭州一号店") && texts.contains("上门拜访") && texts.contains("20平米"));
        // This visit awaits the boss, so the count-down row shows while the rest of the detail
        // still fills in.
        assertEquals(View.VISIBLE, app.find("ll_boss_commit_count_down").getVisibility());
    }

    @Test
    public void aRecordTheBackendDoesNotHoldShowsTheFailure() throws Exception {
        Start app = detail("error", "");
        // An empty id is still sent, as an empty signid field rather than a missing one.
        assertEquals("", sent("/sign/querySignById", "signid"));
        assertEquals("请求详情失败", app.toast());
    }
}
