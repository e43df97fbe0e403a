/*
 * Binds each brand-department row to its org name. initView stores the row's tv_contactname in a
 * field, and initData then writes StringUtils.checkString of the bean's getOrgXz into it, so the
 * two must run for the same row in that order.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.BranchListBean;

import java.util.List;

/**
 * 品牌部门adapter
 */
public class BranchListAdapter extends BaseAdapter {
   private TextView tv_contactname;
    private List<BranchListBean.DataBean> list;

    public BranchListAdapter(Activity context, List<BranchListBean.DataBean> list) {
        super(context, list);
        // Keeps its own reference to the list it passes to the base adapter, so position indexes
        // the same rows.
        this.list=list;
    }

    @Override
    public void initView(int position, View convertView) {
        tv_contactname =  ViewHolder.get(convertView, R.id.tv_contactname);
    }

    @Override
    public void initData(int position, View convertView) {
       BranchListBean.DataBean bean=list.get(position);
       tv_contactname.setText(StringUtils.checkString(bean.getOrgXz()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_zongbu;
    }

    @Override
    public void setListener(int position, View convertView) {

    }
}
