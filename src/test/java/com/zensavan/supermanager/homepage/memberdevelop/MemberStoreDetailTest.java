/*
 * Robolectric tests that log in, open the member store detail for store code S001 and drive it
 * with Start.step commands (click by id or by quoted text, type into a field). After each step
 * they check the screen that is showing, the texts on it, and the fields of the last request the
 * backend server got on a path. Three static helpers are shared by the tests: edit runs one edit
 * screen from opening to saving, reachable walks a view tree and fails on shown text or tap
 * targets with no height, and onScreen tells whether a sliding panel is actually in view. Each
 * test logs in afresh through MemberStoreTestSupport.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.commissionagent.CommissionAgentTest.readable;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.detail;
import static com.zensavan.supermanager.homepage.memberdevelop.MemberStoreTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member store detail (route /home/MemberShopDetail) and the screens its tabs open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberStoreDetailTest {

    @Test
    public void coreInfoModifyRecordListsTheChangesAndTheirAudit() throws Exception {
        // The modify record sits under the basic data tab, then the core data page, so the three
        // clicks must come in this order.
        Start app = detail("detail");
        app.step("click \"基础资料\"");
        app.step("click rl_core_data");
        app.step("click rl_check_modify_record");
        assertEquals("ModifyCoreInfoRecordActivity", app.screen());
        // The record request must carry S001, the store code that detail routed to, so the list
        // belongs to the opened store.
        assertEquals("S001", sent("/organizationMaintain/queryCustCoreRecord").get("custCode"));
        String texts = app.texts();
        // The fixture holds records in both audit states: a passed one shows its auditor and
        // remark, and a pending one shows the text for no audit information.
        assertTrue(texts, texts.contains("核心资料修改记录") && texts.contains("修改人 张三 --") && texts.contains("已通过"));
        assertTrue(texts, texts.contains("审核人 李四") && texts.contains("资料属实"));
        assertTrue(texts, texts.contains("修改人 王五 --") && texts.contains("待审核") && texts.contains("暂无审核信息"));
    }

    /** Saves an edit screen opened from the basic data page by the button edit, after typing text into field and taking the further steps. */
    static void edit(Start app, String edit, String screen, String field, String text, String... steps) {
        // The steps run in a fixed order: open, check layout, type, make the extra choices, then
        // submit.
        app.step("click " + edit);
        assertEquals(screen, app.screen());
        // Layout is checked on the screen as it opens, before typing changes what is shown.
        reachable(app.current().getWindow().getDecorView());
        app.step("type " + field + " " + text);
        // Extra steps are choices such as quoted option texts, made after typing and before the
        // save.
        for (String step : steps) app.step(step);
        app.step("click ll_submit_vip");
        // Coming back to BasicDataActivity shows that the save closed the edit screen.
        assertEquals("BasicDataActivity", app.screen());
    }

    /** Fails where a text or a tap target that the screen shows gets no height, so a person can't read or reach it. */
    static void reachable(android.view.View v) {
        // isShown is false for a view under any hidden ancestor, so a hidden subtree is skipped as
        // a whole and its children are never checked.
        if (!v.isShown()) return;
        // Only TextViews, which include EditText and Button, and views with click listeners must
        // have height. A container or image without a listener may be zero high.
        assertTrue(v.toString(), !(v instanceof TextView || v.hasOnClickListeners()) || v.getHeight() > 0);
        // The check recurses depth-first into every child of a group.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) reachable(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void basicDataShowsTheStoreAndEveryEditScreenSavesWhatWasTyped() throws Exception {
        Start app = detail("detail");
        app.step("click \"基础资料\"");
        app.step("click rl_core_data");
        assertEquals("BasicDataActivity", app.screen());
        // The basic data page loads the store by wl_code, which again must be S001.
        assertEquals("S001", sent("/organizationMaintain/queryOrganizationById").get("wl_code"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("基础资料") && texts.contains("店铺信息") && texts.contains("万达商圈") && texts.contains("120m²"));
        assertTrue(texts, texts.contains("赵六") && texts.contains("钱七") && texts.contains("杭州一号店商贸有限公司") && texts.contains("100万"));
        app.step("click ll_edit_shop_core_data");
        assertEquals("EditCoreDataActivity", app.screen());
        reachable(app.current().getWindow().getDecorView());
        // A type step with no text leaves the name empty, so the save below is refused with the
        // name toast and the screen stays open.
        app.step("type et_manager_name");
        app.step("click ll_submit_vip");
        assertEquals("请输入经营者姓名", app.toast());
        app.step("type et_manager_name 周大");
        texts = app.texts();
        assertTrue(texts, texts.contains("有门店") && texts.contains("无门店") && texts.contains("门头照片(0/2)"));
        // Choosing no store removes the door photo section, so the save can go ahead without
        // photos.
        app.step("click \"无门店\"");
        assertFalse(app.texts(), app.texts().contains("门头照片"));
        app.step("click ll_submit_vip");
        // The save first asks for confirmation, and only 确认上传 in that dialog sends the request.
        app.step("click \"确认上传\"");
        assertEquals("BasicDataActivity", app.screen());
        assertEquals("周大", sent("/organizationMaintain/saveOrganizationDetail").get("actualOperator"));
        // storeFlag 0 is what the no-store choice made above sends.
        assertEquals("0", sent("/organizationMaintain/saveOrganizationDetail").get("storeFlag"));
        // The extra steps choose 否 and 无, which the next assertions see sent as 0 for the computer
        // and cashier system fields.
        edit(app, "ll_shopinfo_basicinfo_edit", "EditShopInfoActivity", "et_businessdistrict", "银泰商圈", "click \"否\"", "click \"无\"");
        assertEquals("银泰商圈", sent("/organizationMaintain/saveOrganizationDetail").get("wa_businessdistrict"));
        assertEquals("0", sent("/organizationMaintain/saveOrganizationDetail").get("wa_configurecomputer"));
        assertEquals("0", sent("/organizationMaintain/saveOrganizationDetail").get("waCashierSystem"));
        edit(app, "ll_shopinfo_businessinfo_edit", "EditBusinessInfoActivity", "et_business_size", "800");
        assertEquals("800", sent("/organizationMaintain/saveOrganizationDetail").get("wa_bscalenew"));
        // The sales edit button is on a separate tab of the basic data page, so that tab is opened
        // before edit is called.
        app.step("click \"仓库/物流/售后信息\"");
        assertTrue(app.texts(), app.texts().contains("美的"));
        edit(app, "ll_salesinfo_edit", "EditSalesInfoActivity", "et_warehouse_area", "300", "click \"10km以内\"", "click \"三方\"");
        assertEquals("300", sent("/organizationMaintain/saveOrganizationDetail").get("wa_warehousearea"));
        // Choosing 10km以内 sends a scope of 2, and choosing 三方 sends a warehouse attribute of 2.
        assertEquals("2", sent("/organizationMaintain/saveOrganizationDetail").get("wa_dispatchescope"));
        assertEquals("2", sent("/organizationMaintain/saveOrganizationDetail").get("wa_warehouseattribute"));
        edit(app, "ll_staffinfo_shopkeeperinfo_edit", "EditShopkeeperInfoActivity", "et_name", "孙八", "click \"男\"", "click \"硕士\"", "click \"已婚\"");
        assertEquals("孙八", sent("/organizationMaintain/saveOrganizationDetail").get("wa_skname"));
        // The choices made in edit are sent as codes: 男 as 1, 硕士 as 4 and 已婚 as 2.
        assertEquals("1", sent("/organizationMaintain/saveOrganizationDetail").get("wa_sksex"));
        assertEquals("4", sent("/organizationMaintain/saveOrganizationDetail").get("wa_xueli"));
        assertEquals("2", sent("/organizationMaintain/saveOrganizationDetail").get("wa_hunyin"));
        // The salesman screen is driven by hand rather than through edit, because the test checks
        // the option states between steps.
        app.step("click ll_staffinfo_salesmaninfo_edit");
        assertEquals("EditSalesmanActivity", app.screen());
        reachable(app.current().getWindow().getDecorView());
        texts = app.texts();
        // Each pair of labels must stand side by side in this order in the screen's text.
        assertTrue(texts, texts.contains("是 | 否 | 业务员姓名") && texts.contains("性别 | 男 | 女 | 年龄") && texts.contains("联系电话") && texts.contains("行业年限"));
        app.step("click \"否\"");
        // After 否 the sex options show greyed out, and they must still pass readable.
        readable(app.findText("男")); // greyed
        app.step("click \"是\"");
        app.step("type et_salesman_name 周九");
        app.step("click \"女\"");
        readable(app.findText("女")); // chosen
        app.step("click ll_submit_vip");
        assertEquals("周九", sent("/organizationMaintain/saveOrganizationDetail").get("wa_shopownername"));
        // 女 is sent as sex code 2.
        assertEquals("2", sent("/organizationMaintain/saveOrganizationDetail").get("wa_shopownersex"));
    }

    @Test
    public void assistTelephonesNeedAllThreeFieldsBeforeTheyAreSaved() throws Exception {
        Start app = detail("detail");
        app.step("click \"基础资料\"");
        app.step("click ll_edit_assist_telephone_style");
        assertEquals("EditAssistTelephoneActivity", app.screen());
        assertTrue(app.texts(), app.texts().contains("吴十") && app.texts().contains("朋友"));
        // Focus is put on the phone field before it is cleared, as a tap on it would do.
        app.find("et_assist_telephone_tel").requestFocus();
        // Clearing the phone leaves one of the three contact fields empty, so the save is refused
        // with a toast and nothing is sent.
        app.step("type et_assist_telephone_tel");
        app.step("click tv_preserve");
        assertEquals("请完善辅助联系人信息", app.toast());
        app.step("type et_assist_telephone_tel 13600000004");
        app.step("click tv_preserve");
        // The contacts go out as one field holding the whole list, so the check looks for the name
        // and the new number inside that text.
        String saved = sent("/custAuxiliaryContacter/saveCustAuxiliaryContacter").get("contacterModelList");
        assertTrue(saved, saved.contains("吴十") && saved.contains("13600000004"));
    }

    @Test
    public void storeDetailShowsItsOverviewAndBasicData() throws Exception {
        Start app = detail("detail");
        // The overview request is keyed by custCode, which must be the routed store S001.
        assertEquals("S001", sent("/organizationMaintain/dataOverview").get("custCode"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("数据概览") && texts.contains("12.5万元") && texts.contains("8次") && texts.contains("2026-12-10"));
        reachable(app.find("fl_memberstore_detail")); // 生命周期 can be tapped
        app.step("click \"基础资料\"");
        texts = app.texts();
        assertTrue(texts, texts.contains("杭州一号店") && texts.contains("HZ001") && texts.contains("吴十"));
        // A split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of 返回 in the text. For example, "a返回b" gives 2 parts and a count of 1. Exactly
        // one 返回 means the tab shows no second title bar.
        assertEquals(texts, 1, texts.split("返回", -1).length - 1);
        // A top of 0 means the back button's bar starts at the very top of its parent.
        assertEquals(0, app.find("ll_left_back").getTop()); // no blank above the title bar
        reachable(app.find("fl_memberstore_detail")); // 核心资料, 店铺信息 ... can be tapped
        ImageView tel = (ImageView) app.seen("iv_tel");
        // The same id iv_tel is used both for the page's own icon and in every assist contact row,
        // so the row icon is looked up inside the first row.
        ImageView assistTel = ((RecyclerView) app.find("rv_assist_telephone_style")).getChildAt(0).findViewById(R.id.iv_tel);
        assertTrue(tel.getDrawable() != null && "电话".equals(tel.getContentDescription()) && tel.getHeight() > 0);
        assertTrue(assistTel.isShown() && assistTel.getDrawable() != null && "电话".equals(assistTel.getContentDescription()));
        // Tapping the shopkeeper's phone icon opens a dialog whose analysis list must show two
        // cards.
        app.step("click iv_tel");
        RecyclerView analysis = (RecyclerView) app.dialog().findViewById(R.id.rv_list);
        assertEquals(2, analysis.getChildCount());
        for (int i = 0; i < 2; i++) readable(analysis.getChildAt(i).findViewById(R.id.tv_check)); // 去查看 on either card
        app.step("click iv_close");
        app.step("click \"增值服务\"");
        reachable(app.find("fl_memberstore_detail")); // 培训记录, 活动记录
        app.step("click \"月活定义\"");
        assertTrue(((ImageView) app.seen("iv_close")).getDrawable() != null && "关闭".equals(app.seen("iv_close").getContentDescription()));
        app.step("click iv_close");
        // Closing the definition dialog must leave no dialog open.
        assertEquals(null, app.dialog());
        RecyclerView tabs = (RecyclerView) app.find("rv_tab");
        // The last tab lies past the visible end of the strip, so the strip is scrolled before its
        // text can be tapped. The settle lets the smooth scroll finish.
        tabs.smoothScrollToPosition(tabs.getAdapter().getItemCount() - 1); // a person swipes the tab strip to its end
        app.settle(500);
        app.step("click \"拜访签到\"");
        assertTrue(app.texts(), app.texts().contains("拜访人：张三") && app.texts().contains("拜访方式：电话拜访"));
        // onScreen is used rather than isShown because the date panel can stay visible while it
        // sits slid off the screen.
        assertFalse(onScreen(app.find("tv_complete")) || onScreen(app.find("tv_cancle")) || onScreen(app.find("rl_start_time")));
        app.step("click ll_choose_date");
        app.step("wait 1000");
        assertTrue(onScreen(app.find("tv_complete")) && onScreen(app.find("tv_cancle")) && onScreen(app.find("rl_end_time")));
        app.step("click rl_start_time");
        // Both pickers are confirmed unchanged, so start and end hold the same month and the range
        // below reads month至month.
        app.step("click \"确定\"");
        app.step("click rl_end_time");
        app.step("click \"确定\"");
        String month = ((TextView) app.find("tv_start_time")).getText().toString();
        app.step("click tv_complete");
        app.step("wait 1000");
        assertEquals(month + "至" + month, ((TextView) app.find("tv_date")).getText().toString());
        // The sign record query is sent with an end date equal to the chosen month.
        assertEquals(month, sent("/sign/querySignRecordForServiceList").get("enddate"));
        assertFalse(onScreen(app.find("tv_complete")));
    }

    @Test
    public void analysisDialogMasksTheShopkeepersNumberAsThePageDoes() throws Exception {
        Start app = detail("detail");
        app.step("click \"基础资料\"");
        app.step("click iv_tel");
        // The dialog must show the shopkeeper's number masked in the same form as the page, and
        // the full number must not appear anywhere in its texts.
        assertEquals("138******01", ((TextView) app.dialog().findViewById(R.id.tv_tel)).getText().toString());
        assertFalse(app.dialogTexts(), app.dialogTexts().contains("13800000001"));
    }

    @Test
    public void shopkeeperEditOpensEmptyBeforeTheStoreHasLoaded() throws Exception {
        // The shopkeeper edit screen is started directly by class name, with no store loaded
        // first, and must open with an empty name field.
        Start app = MemberStoreTestSupport.open(MemberStoreTestSupport.login("detail"),
                "com.zensavan.supermanager.homepage.memberdevelop.EditShopkeeperInfoActivity");
        assertEquals("EditShopkeeperInfoActivity", app.screen());
        assertEquals("", ((TextView) app.find("et_name")).getText().toString());
    }

    /** Whether some of v lies on the screen, where a person sees it (the date panel slides up off it to close). */
    static boolean onScreen(View v) {
        // getGlobalVisibleRect returns false when no part of the view falls inside the window,
        // which is the case for a panel slid fully away.
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    @Test
    public void storeDetailsTabStripIsOneTabHighAndTheTabFillsTheScreenBelow() throws Exception {
        Start app = detail("detail");
        RecyclerView tabs = (RecyclerView) app.find("rv_tab");
        // A strip as high as its first tab holds a single row of tabs.
        assertEquals(tabs.getChildAt(0).getHeight(), tabs.getHeight());
        View tab = app.find("fl_memberstore_detail"), screen = app.current().findViewById(android.R.id.content);
        int[] t = new int[2], s = new int[2];
        tab.getLocationOnScreen(t);
        screen.getLocationOnScreen(s);
        // The tab's bottom must match the bottom of the content area. For example, with the
        // content at y 0 and 1920 high, the tab's top plus its height must come to 1920.
        assertEquals(s[1] + screen.getHeight(), t[1] + tab.getHeight());
    }
}
