/*
 * Robolectric tests of KPIActivity. Each test logs in with a KPI data set, opens the screen, and
 * checks the date_key of the grade detail request and the four figure rows it renders. month(back)
 * builds the expected date_key from the device clock, so the tests follow whatever month they run
 * in. The data sets cover a full month, one without activity ratios, and one the backend refuses,
 * where a toast appears and the figures fall to zero.
 */
package com.zensavan.supermanager.homepage.kpi;

import com.zensavan.supermanager.Start;
import com.zensavan.supermanager.homepage.businesstargetdetail.TargetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.open;
import static com.zensavan.supermanager.homepage.wholesigninmanage.SigninTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The KPI screen: the last months to pick from and the four KPI pages of the picked month. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KpiTest {

    /**
     * Steps the calendar back by the given number of months, letting Calendar roll over the year.
     * It formats year-month with the zero-based month plus one and no leading zero, so March is 3.
     */
    static String month(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -back);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }

    @Test
    public void pagesShowTheCurrentMonthThenAnEarlierOne() throws Exception {
        Start app = open(TargetTestSupport.login("kpi", "0"), KPIActivity.class);
        assertEquals(month(0), sent("/examManagerGrade/examManagerGradeDetail").get("date_key"));
        String texts = app.texts();
        // Remaining is target minus actual in each row: 50.0万 − 12.5 = 37.5万, 20家 − 12 = 8家, 70% −
        // 35 = 35%, 80% − 60 = 20%.
        assertTrue(texts, texts.contains("升级要求") && texts.contains("12.5 | 还有37.5万未完成 | 50.0万 | 2.5万"));
        assertTrue(texts, texts.contains("12 | 20家 | 3家 | 还有8家未完成") && texts.contains("35 | 还有35%未完成 | 70% | 10%") && texts.contains("60 | 80% | 15% | 还有20%未完成"));
        // The month1 button selects the month two back from now, not one.
        app.step("click month1");
        assertEquals(month(2), sent("/examManagerGrade/examManagerGradeDetail").get("date_key"));
    }

    @Test
    public void aMonthWithoutActivityRatiosStillShowsItsOtherFigures() throws Exception {
        Start app = open(TargetTestSupport.login("kpi-noratio", "0"), KPIActivity.class);
        String texts = app.texts();
        // Only the money and store rows are checked, since the ratio rows have no data in this
        // set.
        assertTrue(texts, texts.contains("12.5 | 还有37.5万未完成 | 50.0万 | 2.5万") && texts.contains("12 | 20家 | 3家 | 还有8家未完成"));
    }

    @Test
    public void aRefusedMonthShowsTheMessageAndZeros() throws Exception {
        Start app = TargetTestSupport.login("kpi-refused", "0");
        app.settle(3000); // the app shows at most one message per 3 s, and an earlier test's may be recent
        app = open(app, KPIActivity.class);
        // The refusal arrives as a toast, and the figures still render, formatted as zero.
        assertEquals("考核数据未生成", app.toast());
        assertTrue(app.texts(), app.texts().contains("0.0 | 还有0.0万未完成 | 0.0万 | 0.0万") && app.texts().contains("还有0家未完成"));
    }
}
