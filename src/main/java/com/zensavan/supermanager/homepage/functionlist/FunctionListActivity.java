/*
 * Reads a JSON array saved under "mykey" in the "myFile" preferences, turns each object into a
 * FunctionItemBean and hands the list to FunctionAdapter. Leaving through the title-bar back
 * control or the back key raises the static functionFlag. This class only ever sets that flag to
 * true, so any code that reads it must also reset it.
 */
package com.zensavan.supermanager.homepage.functionlist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.functionlist.adapter.FunctionAdapter;
import com.zensavan.supermanager.homepage.functionlist.bean.FunctionItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能列表：FunctionAdapter 存于 myFile/mykey 的功能，返回时置 functionFlag
 */
public class FunctionListActivity extends BaseManagerActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across the process and outlives this activity instance.
     */
    public static boolean functionFlag = false;
    private LinearLayout left_btn_back;
    private ListView lv_function;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_function_list;
    }

    @Override
    protected void initView() {
        left_btn_back = (LinearLayout) findViewById(R.id.left_btn_back);
        lv_function = (ListView) findViewById(R.id.lv_function);
    }

    @Override
    protected void setListener() {
        left_btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<Object> list = new ArrayList<>();
        // Null when nothing has been saved yet; the list then stays empty, but the adapter is
        // still set.
        String result = getSharedPreferences("myFile", MODE_PRIVATE).getString("mykey", null);
        if (result != null) {
            try {
                JSONArray array = new JSONArray(result);
                // Example: [{"name":"Sales","order":"2"}] yields one bean with content "Sales",
                // checked "1" and order "2".
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    FunctionItemBean bean = new FunctionItemBean();
                    bean.content = o.optString("name", null);
                    // A missing "checked" counts as "1"; a missing name or order stays null.
                    bean.checked = o.optString("checked", "1");
                    bean.order = o.optString("order", null);
                    list.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        lv_function.setAdapter(new FunctionAdapter(this, list));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn_back) {
            functionFlag = true;
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key raises the flag. The event still goes to super, so the default back
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            functionFlag = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
