/*
 * Robolectric tests of what the member store detail's operation buttons and basic data page open:
 * handing the store to an iron army member through a chooser, the life cycle record, and the
 * business info feedback form. Each test opens S001 through MemberStoreTestSupport.detail, then
 * checks the screens, the fields of the requests sent, and the toasts. In the distribution test
 * the chooser's result is handed back to the distribution screen by hand through returnResult, so
 * both activities are captured while each is current.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.detail;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.returnResult;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the member store detail's operations open: distributing the store, its life period and the business-info feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberStoreOperateTest {

    @Test
    public void distributesTheStoreToTheChosenIronArmy() throws Exception {
        Start app = detail("detail");
        // The operation icons stay hidden until the operate entry is tapped, which then hides the
        // entry itself.
        assertFalse("the operations show after 操作入口", app.find("iv_tel_visit").isShown());
        app.step("click iv_memberstore_operate");
        assertTrue(app.find("iv_tel_visit").isShown() && app.find("iv_shop_visit").isShown() && !app.find("iv_memberstore_operate").isShown());
        app.step("click iv_operate_distribution");
        assertEquals("DistributionMemberStoreActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("杭州一号店") && app.texts().contains("基础店"));
        // The distribute button stays disabled until a member has been chosen.
        assertFalse("nobody chosen yet", app.find("tv_distribution").isEnabled());
        app.step("click ct_deep_shop");
        // The distribution screen is kept here because returnResult later needs it as the caller.
        Activity distribution = app.current();
        app.step("click ll_choose_ironarmy");
        assertEquals("ChooseIronArmyActivity", app.screen());
        // The chooser is kept as the finished activity whose result code and intent are handed
        // back.
        Activity chooser = app.current();
        assertEquals("FB01", sent("/storeGroupUser/queryArmyListByFb").get("fbcode"));
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("孙悟空") && app.texts().contains("7家"));
        app.step("type edittext_search 猪");
        ((EditText) app.seen("edittext_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Settling lets the search request go out before its fields are read.
        app.settle(800);
        assertEquals("猪", sent("/storeGroupUser/queryArmyListByFb").get("armyName"));
        app.step("click \"猪八戒\"");
        assertEquals("DistributionMemberStoreActivity", app.screen());
        // The chooser has finished, but its result only reaches the distribution screen once it is
        // handed over here.
        returnResult(app, distribution, chooser);
        assertTrue(app.texts(), app.texts().contains("猪八戒"));
        assertTrue(app.find("tv_distribution").isEnabled());
        app.step("click tv_distribution");
        Map<String, String> sent = sent("/storeGroup/distributionArmyCust");
        assertEquals("S001", sent.get("custcode"));
        assertEquals("0", sent.get("custtype"));
        // E02 is the member that the fixture gives for the chosen name.
        assertEquals("E02", sent.get("empno"));
        assertEquals("分配成功", toast());
    }

    @Test
    public void lifePeriodRecordListsTheStagesOfTheYear() throws Exception {
        Start app = detail("detail");
        app.step("click ll_life_period");
        assertEquals("LifePeriodRecordActivity", app.screen());
        Map<String, String> sent = sent("/organizationMaintain/findLifeCycle");
        assertEquals("S001", sent.get("custCode"));
        // startTime is only required to be four digits, so the check holds whatever the current
        // year is.
        assertTrue(sent.toString(), sent.get("startTime").matches("\\d{4}"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("2026-11-02 杭州一号店 首次进货") && texts.contains("成长期") && texts.contains("连续三月进货"));
        assertTrue(texts, texts.contains("2026-12-01 杭州一号店 复购") && texts.contains("成熟期"));
    }

    @Test
    public void businessInfoFeedbackNeedsItsTextAndSendsIt() throws Exception {
        Start app = detail("detail");
        app.step("click \"基础资料\"");
        app.step("click relative_business_info");
        app.step("click tv_feedback");
        assertEquals("BusinessInfoFeedbackActivity", app.screen());
        app.step("click tv_fankuicomit");
        // Submitting with no content is refused with a toast, and nothing is sent.
        assertEquals("要填写意见内容哦", toast());
        app.step("type et_fankui_content 注册资本有误");
        app.step("type et_lianxi_fangshi 13800000001");
        // The counter tracks the content field: 注册资本有误 is six characters, out of a limit of 500.
        assertTrue(app.texts(), app.texts().contains("6/500"));
        app.step("click tv_fankuicomit");
        Map<String, String> sent = sent("/feedback/addFeedback");
        assertEquals("注册资本有误", sent.get("content"));
        assertEquals("13800000001", sent.get("contactinfo"));
        // A successful send closes the feedback screen.
        assertFalse(app.screen().equals("BusinessInfoFeedbackActivity"));
    }
}
