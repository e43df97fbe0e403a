/*
 * Seeds the shared preferences entry the function list reads with two functions, one switched on
 * and one off, starts the screen and checks that both names show. It then clicks the second row's
 * switch and reads the same entry back to see the toggle written. The static flag is reset before
 * the back click, so the final assertion passes only if that click sets it.
 */
package com.zensavan.supermanager.homepage.functionlist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zensavan.supermanager.Start;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The function list: the saved functions shown with their switches, a toggle saved, back flags the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsSavedFunctionsAndSavesAToggle() throws Exception {
        // commit() writes synchronously, so the entry is in place before the activity starts and
        // reads it.
        app.getSharedPreferences("myFile", Context.MODE_PRIVATE).edit().putString("mykey",
                "[{\"name\":\"通讯录\",\"checked\":\"1\",\"order\":\"2\"},{\"name\":\"待办事项\",\"checked\":\"0\",\"order\":\"3\"}]").commit();
        Start screen = new Start("FunctionListActivity").start(new Intent(app, FunctionListActivity.class));
        assertTrue(screen.texts(), screen.texts().contains("通讯录") && screen.texts().contains("待办事项"));
        ListView list = (ListView) screen.find("lv_function");
        // Row 1 is the second entry, the one saved with checked "0", so its switch must start off.
        CheckBox second = (CheckBox) list.getChildAt(1).findViewById(com.zensavan.supermanager.R.id.tb_function);
        assertFalse(second.isChecked());
        second.performClick();
        // Reads the stored JSON again rather than the adapter, so the check covers the save and
        // not only the row.
        JSONArray saved = new JSONArray(app.getSharedPreferences("myFile", Context.MODE_PRIVATE).getString("mykey", ""));
        assertEquals("1", saved.getJSONObject(1).getString("checked"));
        FunctionListActivity.functionFlag = false;
        screen.step("click left_btn_back");
        assertTrue(FunctionListActivity.functionFlag);
    }
}
