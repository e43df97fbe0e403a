/*
 * Binds each Kpi to a row with a name and a checkbox, and saves every check change. For a row,
 * initView looks up the two views, setListener attaches the click handler and initData fills the
 * text and check state; because the view fields are shared, initView must run first for the same
 * row. A click updates that row's Kpi and re-serializes the whole list under "kpi_key" in
 * "kpi_file", the entry the dataset activity reads. A click is refused if it would leave fewer
 * than four items checked.
 */
package com.zensavan.supermanager.homepage.functionlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.Kpi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * kpi自选适配器
 */
public class DatasetAdapter extends BaseAdapter {
    private Activity activity;
    private List<Object> list;
    /**
     * Reassigned in initView for each row, so these fields only hold the views of the row most
     * recently set up.
     */
    private TextView tv_dataset;
    private CheckBox ck_dataset;
    private Kpi itemBean;
    private SharedPreferences kpi_preferences;
    private SharedPreferences.Editor kpi_editor;
    private ArrayList<HashMap<String, String>> kpifunctionlist;

    public DatasetAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dataset;
    }

    @Override
    public void initView(int position, View convertView) {
        tv_dataset = ViewHolder.get(convertView,R.id.tv_dataset);
        ck_dataset = ViewHolder.get(convertView,R.id.ck_dataset);
    }

    @Override
    public void setListener(int position, View convertView) {
        // Captured as a final local so each row's listener edits its own Kpi rather than whatever
        // the itemBean field holds later.
        final Kpi itemBean = (Kpi) list.get(position);
        kpi_preferences = activity.getSharedPreferences("kpi_file", Context.MODE_PRIVATE);
        kpi_editor = kpi_preferences.edit();
        ck_dataset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the full list on every click, so the stored JSON covers all rows,
                // not just the clicked one.
                kpifunctionlist = new ArrayList<HashMap<String, String>>();
                boolean isCheched = ((CheckBox) v).isChecked();
                itemBean.setCheck(isCheched?"1":"0" );
                for (int i = 0; i < list.size(); i++) {
                    Kpi bean = (Kpi) list.get(i);
                    HashMap<String,String> map=new HashMap<>();
                    map.put("name",bean.getName());
                    map.put("displayOrder",bean.getDisplayOrder());
                    map.put("ischeck",bean.getCheck());
                    map.put("finish",bean.getFinish());
                    map.put("task",bean.getTask());
                    map.put("ispass",bean.getIspass());
                    map.put("h5url",bean.getH5url());
                    kpifunctionlist.add(map);
                }

                // Counts items whose check is exactly "0"; any other value, such as "1", counts as
                // selected.
                int openstatus = 0;
                for (int j = 0; j < kpifunctionlist.size(); j++) {
                    if (kpifunctionlist.get(j).get("ischeck").equals("0")) {
                        openstatus++;
                    }
                }

                // 选中少于四项时恢复勾选并提示
                if (kpifunctionlist.size() - openstatus < 4) {
                    // For example, with five items all checked, unchecking one leaves 4 and is
                    // kept. Unchecking a second gives 5 - 2 = 3, so that item is set back to "1"
                    // and the maps are rebuilt so the saved JSON keeps four selections. With fewer
                    // than four items in total, every click is forced back on.
                    itemBean.setCheck("1");
                    kpifunctionlist = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Kpi bean = (Kpi) list.get(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", bean.getName());
                        map.put("displayOrder", bean.getDisplayOrder());
                        map.put("ischeck", bean.getCheck());
                        map.put("finish", bean.getFinish());
                        map.put("task", bean.getTask());
                        map.put("ispass", bean.getIspass());
                        map.put("h5url", bean.getH5url());
                        kpifunctionlist.add(map);
                    }
                        // Redraws the rows so the checkbox the user just cleared shows checked
                        // again from the restored Kpi.
                        notifyDataSetChanged();
                    ShowUtil.showToast(activity, "至少需选择四项数据");
                }

                // Written on every click, including the reverted case, and commit writes
                // synchronously before returning.
                String json = FunctionAdapter.listToJson(kpifunctionlist).toString();
                kpi_editor.putString("kpi_key", json);
                kpi_editor.commit();

            }
        });
    }

    @Override
    public void initData(int position, View convertView) {
        if(list == null || list.size() == 0){
            return;
        }
        // Stored in the shared field, unlike the final local captured in setListener.
        itemBean = (Kpi) list.get(position);
        // A row whose Kpi lacks a name or check value returns without touching that row's views.
        if(itemBean == null || itemBean.getName()==null || itemBean.getCheck()==null) {
            return;
        }
        tv_dataset.setText(itemBean.getName());
        // Any check value other than "0" shows as checked.
        ck_dataset.setChecked("0".equals(itemBean.getCheck()) ? false : true);
    }
}
