/*
 * Checks the NJS declaration flow under Robolectric: the activity list, an activity's detail and
 * its shortlist publicity, signing up, and the declaration detail with its node strip and approval
 * pages. Tests reach the screens either from the home function through
 * MemberStoreRegisterTest.fromHome, or by starting NjsDeclareDetailActivity directly with an
 * actionCompanyId. They switch stub data with Start.serve before the click that should read it.
 * Requests are checked through sent, which returns a field sent to a given path on
 * MemberStoreRegisterTest's server.
 */
package com.zensavan.supermanager.homepage.njssignup;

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

/** NJS declaring (home code 100135): the activities, an activity's detail and publicity, signing up, the declaration's nodes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NjsDeclareTest {

    @Test
    public void anActivityIsOpenedItsShortlistShownAndSignedUpFor() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("njs", "南京市军申报");
        // Opening the list asks for its first page.
        assertEquals("1", sent("/exchangeAction/selectExchangeActionForAppPage").get("page"));
        assertTrue(app.texts(), app.texts().contains("家电下乡申报") && app.texts().contains("进行中") && app.texts().contains("未开始"));
        app.step("click \"家电下乡申报\"");
        assertEquals("NjsDeclareActivityDetailActivity", app.screen());
        // Opening an item passes its action id, A1 in the stub, to the detail request.
        assertEquals("A1", sent("/exchangeAction/selectActionDetailForApp").get("actionId"));
        assertTrue(app.texts(), app.texts().contains("活动进行中") && app.texts().contains("已有2家平台公司成功入围") && app.texts().contains("未报名该活动"));
        // The publicity link opens the shortlist of companies already entered for the same action
        // id.
        app.step("click ll_check_rw_publicity");
        assertEquals("NjsRwPublicityActivity", app.screen());
        assertEquals("A1", sent("/exchangeActionCompany/selectFinishedCompanyList").get("actionId"));
        assertTrue(app.texts(), app.texts().contains("宁波平台") && app.texts().contains("杭州平台") && app.texts().contains("2家公司成功入围"));
        app.step("back");
        // The request count is taken before signing up, so the check at the end can tell that more
        // than the sign-up call alone was sent.
        int asked = MemberStoreRegisterTest.server.requests.size();
        app.step("click \"立即报名\"");
        assertEquals("AC1", sent("/exchangeActionCompany/updateActionCompanyEntry").get("actionCompanyId"));
        // After the sign-up, the detail is reloaded, so the last request recorded is the detail
        // query again.
        assertTrue(MemberStoreRegisterTest.server.requests.get(MemberStoreRegisterTest.server.requests.size() - 1).path.endsWith("/selectActionDetailForApp"));
        // More than one request past the count: the sign-up plus at least the reload.
        assertTrue(MemberStoreRegisterTest.server.requests.size() > asked + 1);
    }

    @Test
    public void aDeclarationShowsItsNodesAndTheCurrentNodesApprovals() throws Exception {
        // Started directly, with the class named by string in this test's package, carrying the
        // actionCompanyId that the detail screen sends with its node request.
        Start app = MemberStoreRegisterTest.login("njs").start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                getClass().getPackage().getName() + ".NjsDeclareDetailActivity").putExtra("actionCompanyId", "AC1"));
        assertEquals("AC1", sent("/exchangeNode/selectNodeStatusList").get("actionCompanyId"));
        // Approval records are asked for one node, by id N2, rather than for each node in the
        // list.
        assertEquals("N2", sent("/exchangeNodeApprovalRecords/queryApprovalRecordsList").get("nodeId"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("已报名，正在审核中") && texts.contains("资料初审") && texts.contains("现场核查"));
        assertTrue(texts, texts.contains("年销售额") && texts.contains("520万") && texts.contains("门店数"));
        assertTrue(texts, texts.contains("审批人 周审核") && texts.contains("审批人 吴复核") && texts.contains("审批人 郑终审")); // all three records
        // Expanding the detail shows the company part and must leave the approval records on
        // screen.
        app.step("click ll_operate_activity_detail");
        assertTrue(app.texts(), app.texts().contains("收起详情") && app.texts().contains("宁波平台"));
        assertTrue(app.texts(), app.texts().contains("审批人 周审核") && app.texts().contains("审批人 吴复核") && app.texts().contains("审批人 郑终审"));
    }

    @Test
    public void myDeclarationFromTheActivityShowsItsNodeNamesAndPages() throws Exception {
        Start app = MemberStoreRegisterTest.fromHome("njs", "南京市军申报");
        // Served before the detail opens, so the detail offers the link to the company's own
        // declaration.
        Start.serve("../njs/mine"); // the activity's detail says the company has declared
        app.step("click \"家电下乡申报\"");
        // Switched back before the declaration opens, so its node and approval requests read the
        // base njs stub.
        Start.serve("../njs");
        app.step("click \"查看我的报名\"");
        assertEquals("NjsDeclareDetailActivity", app.screen());
        // The layout checks below need measured views, which the native graphics mode provides.
        android.support.v7.widget.RecyclerView nodes = (android.support.v7.widget.RecyclerView) app.find("rv_node_list");
        android.view.View first = nodes.getChildAt(0), second = nodes.getChildAt(1);
        // A positive height shows the node name is laid out, not collapsed.
        assertTrue(first.findViewById(com.zensavan.supermanager.R.id.tv_node_name).getHeight() > 0);
        assertTrue(second.getLeft() >= first.getRight() && second.getRight() <= nodes.getWidth()); // both nodes on the screen
        android.view.View node = first.findViewById(com.zensavan.supermanager.R.id.iv_node), right = first.findViewById(com.zensavan.supermanager.R.id.view_right);
        assertTrue(right.getLeft() >= node.getRight() && right.getTop() > node.getTop() && right.getBottom() < node.getBottom()); // the connector beside the node
        // The page area must be taller than the node strip above it.
        assertTrue(app.find("viewPager").getHeight() > nodes.getHeight());
    }

    @Test
    public void aReapplyWhoseNodesComeBackEmptyDropsTheOldPages() throws Exception {
        Start app = MemberStoreRegisterTest.login("njs");
        Start.serve("../njs/again"); // the declaration was turned down and may be sent again
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                getClass().getPackage().getName() + ".NjsDeclareDetailActivity").putExtra("actionCompanyId", "AC1"));
        // Before sending again, the old nodes, 现场核查 among them, are shown.
        assertTrue(app.texts(), app.texts().contains("报名审核不通过") && app.texts().contains("现场核查"));
        Start.serve("../njs/resigned"); // after sending it again the declaration has no nodes yet
        // Sending again calls the re-sign endpoint for the same actionCompanyId and stays on this
        // screen.
        app.step("click ll_again_apply");
        assertEquals("AC1", sent("/exchangeActionCompany/updateActionCompanyReSign").get("actionCompanyId"));
        assertEquals("NjsDeclareDetailActivity", app.screen());
        // With the node list now empty, the old 现场核查 page must be gone, not left over from the
        // first load.
        assertTrue(app.texts(), !app.texts().contains("现场核查"));
    }
}
