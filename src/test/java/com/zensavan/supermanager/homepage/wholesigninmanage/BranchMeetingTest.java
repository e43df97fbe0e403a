/*
 * Checks the branch list screen, opened with a month in date_params, and the branch meeting screen
 * that a row opens, through SigninTestSupport's login, open and sent. The month is sent as dateKey
 * on both queries, and the clicked row's branch code is sent as branchcode. A refused login's data
 * shows the backend's message and no rows.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import com.zensavan.supermanager.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.login;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The branch list of the headquarters screen's meeting count, and each branch's hui-branch meetings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BranchMeetingTest {

    @Test
    public void branchesWithTheirMeetingCountsOpenTheirMeetings() throws Exception {
        // The month 202612, given as the date_params extra, is what the count query sends as
        // dateKey.
        Start app = open(login("hq", "0"), BranchListActivity.class, "date_params", "202612");
        assertEquals("202612", sent("/armySignManager/queryCountMeetingsign").get("dateKey"));
        // The shown texts come joined with " | ", so each row reads as the branch name followed by
        // its meeting count.
        assertTrue(app.texts(), app.texts().contains("所有分部 | 华东分部 | 3场会议 | 华南分部 | 1场会议"));
        app.step("click \"华南分部\"");
        assertEquals("BranchMeetingActivity", app.screen());
        // Clicking 华南分部 sends its code FB02 and carries the same month on.
        assertEquals("FB02", sent("/armySignManager/queryCountHzbMeetingsignByFb").get("branchcode"));
        assertEquals("202612", sent("/armySignManager/queryCountHzbMeetingsignByFb").get("dateKey"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("汇支部会议记录") && texts.contains("王五 2001") && texts.contains("杭州汇支部 · 9人参会"));
        assertTrue(texts, texts.contains("4.2分") && texts.contains("已经到底了"));
    }

    @Test
    public void aRefusedListShowsTheBackendsMessage() throws Exception {
        Start app = open(login("error", "0"), BranchListActivity.class, "date_params", "202612");
        assertEquals("暂无查看权限", app.toast());
        // No meeting count rows may show after the refusal.
        assertFalse(app.texts(), app.texts().contains("场会议"));
    }
}
