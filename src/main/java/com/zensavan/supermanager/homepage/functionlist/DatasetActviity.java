/*
 * Shows a checkable list of KPIs restored from app-private preferences and records when the user
 * leaves the screen. getInfo parses the JSON array stored under "kpi_key" in "kpi_file" into one
 * string map per element, setDatasetData turns each map into a Kpi, and initData hands that list
 * to DatasetAdapter, which writes check changes back to the same key. Leaving through the back
 * button or the back key sets the static datasetFlag. initView must run before setListener,
 * because the listener is attached to the view that initView looks up.
 */
package com.zensavan.supermanager.homepage.functionlist;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.Kpi;
import com.zensavan.supermanager.homepage.functionlist.adapter.DatasetAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *自选kpi
 */
public class DatasetActviity extends BaseManagerActivity implements View.OnClickListener {

    private LinearLayout left_btn_back;
    private ListView lv_dataset;

    /**
     * Filled by setDatasetData, which also reassigns this field, and handed to the adapter as the
     * same list object, so the adapter's check edits change these same Kpi objects.
     */
    private List<Object> list;
    /**
     * 返回时置为true的标识
     */
    public static boolean datasetFlag=false;
    private DatasetAdapter adapter;


    @Override
    protected void initView() {
        left_btn_back = (LinearLayout) findViewById(R.id.left_btn_back);
        lv_dataset = (ListView) findViewById(R.id.lv_dataset);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_dataset;
    }

    @Override
    protected void setListener() {
        left_btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list = setDatasetData();
        // An empty or missing preference leaves the ListView with no adapter, so nothing is
        // listed.
        if (list != null && list.size() > 0) {
            adapter = new DatasetAdapter(this, list);
            lv_dataset.setAdapter(adapter);
        }
    }

    /**
     * Builds one Kpi per stored map. A key missing from a map leaves that Kpi field null, and no
     * stored data gives an empty list, never null.
     */
    private List<Object> setDatasetData() {
        list = new ArrayList<>();
        List<Map<String, String>> kpilist = getInfo();
        if (kpilist != null && kpilist.size() > 0) {
            for (int i = 0; i < kpilist.size(); i++) {
                Kpi kpi = new Kpi();
                kpi.setName(kpilist.get(i).get("name"));
                kpi.setCheck(kpilist.get(i).get("ischeck"));
                kpi.setDisplayOrder(kpilist.get(i).get("displayOrder"));
                kpi.setFinish(kpilist.get(i).get("finish"));
                kpi.setTask(kpilist.get(i).get("task"));
                kpi.setIspass(kpilist.get(i).get("ispass"));
                kpi.setH5url(kpilist.get(i).get("h5url"));
                list.add(kpi);
            }
        }
        return list;
    }

    /**
     * Returns one map per JSON element, keyed by that element's own field names with each value
     * read as a string. A missing preference gives an empty list.
     */
    public List<Map<String, String>> getInfo() {
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        SharedPreferences preferences = getSharedPreferences("kpi_file", MODE_PRIVATE);
        //将数据提取出来
        String result = preferences.getString("kpi_key", null);
        if(result!=null){

        try {
            // If parsing fails part way, the exception is only printed and the maps already added
            // are still returned; for example, a bad third element yields the first two.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                Map<String, String> itemMap = new HashMap<String, String>();
                JSONArray names = itemObject.names();
                // names() is null for an object with no fields, so such an element adds an empty
                // map.
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        itemMap.put(name, value);
                    }
                }
                datas.add(itemMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
        return datas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn_back://返回键
               // The static flag outlives this activity, so it is set before finish() to record
               // the exit.
               datasetFlag=true;
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                datasetFlag=true;
                break;

            default:
                break;
        }
        // The flag is set for the back key, and the superclass result is returned so the default
        // key handling still applies.
        return super.onKeyDown(keyCode, event);
    }
}
