/*
 * Checks the branch management and headquarters management function grids. A tapped function opens
 * PublicWebviewActivity with that function's url. A function without a usable link shows a toast
 * and the grid stays open. Headquarters picks a branch from FenbumanagelistActivity, and that
 * branch's orgcode goes with the function list request. A branch user opening FenbumanageActivity
 * directly sends an empty orgcode and still sees its own branch.
 */
package com.zensavan.supermanager.homepage.zongbumanage;

import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.fenbumanage.FenbumanageActivity;
import com.zensavan.supermanager.homepage.fenbumanage.FenbumanagelistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.login;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Branch management (home code 100116) and headquarters management (100120): function grids that open H5 pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BranchAndHeadquartersManageTest {

    @Test
    public void headquartersManagementOpensAFunctionPage() throws Exception {
        Start app = open(login("hq", "0"), ZongBuManageActivity.class);
        assertTrue(app.texts(), app.texts().contains("总部管理") && app.texts().contains("经营分析") && app.texts().contains("风控预警"));
        app.step("click \"风控预警\"");
        assertEquals("PublicWebviewActivity", app.screen());
        // The opened page is checked by the end of its url and by the type extra of 2 that comes
        // with the headquarters grid.
        assertTrue(app.current().getIntent().getStringExtra("url").endsWith("/risk/index.html"));
        assertEquals("2", app.current().getIntent().getStringExtra("type"));
    }

    @Test
    public void headquartersPicksABranchToManage() throws Exception {
        Start app = open(login("hq", "0"), FenbumanagelistActivity.class);
        assertTrue(app.texts(), app.texts().contains("选择分部") && app.texts().contains("华南分部"));
        tap(app, "华南分部");
        assertEquals("FenbumanageActivity", app.screen());
        // orgcode FB02 comes from the branch row that was tapped.
        assertEquals("FB02", sent("/login/getBranchOprFunctionList").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("华南分部") && app.texts().contains("经营状况"));
        // The wait keeps the coming toast apart from earlier ones, so app.toast() reports the
        // missing link.
        app.step("wait 3000");
        app.step("click \"待开通\"");
        assertEquals("暂无有效链接地址", app.toast());
        app.step("click \"经营状况\"");
        assertEquals("PublicWebviewActivity", app.screen());
        assertTrue(app.current().getIntent().getStringExtra("url").endsWith("/jyzk/index.html"));
    }

    @Test
    public void branchUserManagesItsOwnBranch() throws Exception {
        Start app = open(login("branch", "1"), FenbumanageActivity.class);
        // No branch was picked, so orgcode is sent empty and the server decides the branch from
        // the session.
        assertEquals("", sent("/login/getBranchOprFunctionList").get("orgcode"));
        assertTrue(app.texts(), app.texts().contains("华东分部") && app.texts().contains("风控预警"));
    }
}
