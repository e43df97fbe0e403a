/*
 * Binds a list of DepartmentItem objects to rows showing the department name, through the base
 * adapter's hooks. getLayoutId gives the row layout, initView caches the row's name view in a
 * field, and initData fills that view from the element at the given index. initView has to run
 * before initData for each row, because the field holds only the latest view found.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.DepartmentItem;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    private TextView tv_department_name;
    /**
     * The constructor replaces this default with the caller's list, the same list also handed to
     * the base class.
     */
    private List<Object> list = new ArrayList<>();

    public DepartmentAdapter(Activity context, List<Object> datas) {
        super(context, datas);
        list = datas;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_department;
    }

    @Override
    public void initView(int index, View view) {
        // Overwritten for every row, so it points at the row most recently passed to initView.
        tv_department_name = ViewHolder.get(view, R.id.tv_department_name);
    }

    @Override
    public void initData(int index, View view) {
        // Every element must be a DepartmentItem. A null name clears the text view.
        if (list.size() != 0) {
            DepartmentItem item = (DepartmentItem) list.get(index);
            if (item.departmentName != null) {
                tv_department_name.setText(item.departmentName);
            } else {
                tv_department_name.setText("");
            }
        }
    }

    @Override
    public void setListener(int index, View view) {

    }
}
