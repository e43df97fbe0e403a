/*
 * Lists platform companies in item_ptgs rows, each showing the company name and a status text
 * coloured by its value. initView stores the row's two TextViews in shared adapter fields, and
 * initData fills them from the DataBean at the same position.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.PlatformListBean;

import java.util.List;

public class PlatformCompanyListAdapter extends BaseAdapter {

    private List<PlatformListBean.DataBean> list ;
    /**
     * Shared across rows, holding the views last stored by initView.
     */
    private TextView tv_ptgs_name;private TextView tv_guquan_status;

    public PlatformCompanyListAdapter(Activity activity, List<PlatformListBean.DataBean> list) {
        super(activity, list);
        this.list = list;
    }

    @Override
    public void initView(int position, View convertView) {
        tv_ptgs_name = ViewHolder.get(convertView, R.id.tv_ptgs_name);
        tv_guquan_status = ViewHolder.get(convertView, R.id.tv_guquan_status);
    }

    @Override
    public void initData(int position, View convertView) {
        // There is no bounds check here, so the position must be valid for the list.
        PlatformListBean.DataBean bean = list.get(position);
        tv_ptgs_name.setText(StringUtils.checkString(bean.getOrgFname()));
        // An empty status clears the text the reused view already had.
        if(!TextUtils.isEmpty(bean.getOrgGqzt())){
            tv_guquan_status.setText(bean.getOrgGqzt());
            // Only the exact status 正常 gets main_blue, and any other non-empty status gets sixb.
            // The colour is set on every non-empty bind, so a reused view never keeps the previous
            // row's colour.
            if(bean.getOrgGqzt().equals("正常")){
                tv_guquan_status.setTextColor(ContextCompat.getColor(activity,R.color.main_blue));
            }else{
                tv_guquan_status.setTextColor(ContextCompat.getColor(activity,R.color.sixb));
            }
        }else{
            tv_guquan_status.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ptgs;
    }

    /**
     * Rows get no listeners.
     */
    @Override
    public void setListener(int position, View convertView) {

    }
}
