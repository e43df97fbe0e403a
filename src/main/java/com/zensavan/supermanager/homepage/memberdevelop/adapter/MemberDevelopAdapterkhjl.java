/*
 * Binds HyfzListBean entries to rows through the library BaseAdapter's per-row hooks. initView
 * stores the row's views in fields, and initData fills them for the same position. Each row shows
 * a name and is highlighted when its position equals the selectItem given at construction. It also
 * shows badges for completed information and a signed contract, plus the isdown marker.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzListBean;

import java.util.List;

public class MemberDevelopAdapterkhjl extends BaseAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_hyfz_khjl;
    }

    private LinearLayout ll_infomation_has_complete, ll_contract_has_signed;
    private TextView tv_hyfz_khjl_content;
    private ImageView iv_hy_icon_right, iv_yujing,iv_isdown;
    /**
     * This is the position to highlight, and the default -1 matches no row. It is only set in the
     * constructor.
     */
    private int selectItem = -1;

    private Activity activity;
    private List<Object> list;

    public MemberDevelopAdapterkhjl(Activity activity, List<Object> list,int selectItem) {
        super(activity, list);
        this.activity = activity;
        this.list = list;
        this.selectItem = selectItem;
    }

    @Override
    public void initView(int position, View view) {
        tv_hyfz_khjl_content = ViewHolder.get(view, R.id.tv_hyfz_khjl_content);
        iv_hy_icon_right = ViewHolder.get(view, R.id.iv_hy_icon_right);
        iv_yujing = ViewHolder.get(view, R.id.iv_yujing);
        ll_contract_has_signed = ViewHolder.get(view, R.id.ll_contract_has_signed);
        ll_infomation_has_complete = ViewHolder.get(view, R.id.ll_infomation_has_complete);
        iv_isdown = ViewHolder.get(view, R.id.iv_isdown);
    }

    @Override
    public void setListener(int position, View view) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initData(int position, View view) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        HyfzListBean developBean = (HyfzListBean) list.get(position);
        tv_hyfz_khjl_content.setText("");
        // When present, wl_name overrides cust_fname. With neither, the name stays blank after the
        // clearing.
        if (developBean != null && developBean.cust_fname != null) {
            tv_hyfz_khjl_content.setText(developBean.cust_fname);
        }
        if (developBean != null && developBean.wl_name != null) {
            tv_hyfz_khjl_content.setText(developBean.wl_name);
        }

        // Both branches set a colour, so a recycled row loses any earlier highlight.
        if (selectItem == position) {
            tv_hyfz_khjl_content.setTextColor(activity.getResources().getColor(R.color.gray_text_select));
        }else{
            tv_hyfz_khjl_content.setTextColor(activity.getResources().getColor(R.color.black));
        }
        // A null iscomplete leaves the badge's visibility as it was, which on a recycled row is
        // whatever the previous entry set. Only "1" shows the badge, and the contractStatus check
        // below works the same way.
        if (developBean != null && developBean.iscomplete != null) {
            if ("1".equals(developBean.iscomplete)) {
                ll_infomation_has_complete.setVisibility(View.VISIBLE);
            } else {
                ll_infomation_has_complete.setVisibility(View.GONE);
            }
        }

        if (developBean != null && developBean.contractStatus != null) {
            if ("1".equals(developBean.contractStatus)) {
                ll_contract_has_signed.setVisibility(View.VISIBLE);
            } else {
                ll_contract_has_signed.setVisibility(View.GONE);
            }
        }


        iv_hy_icon_right.setImageResource(R.drawable.icon_right_arrow);
        // A null or blank isdown leaves the marker unchanged, "0" hides it, and any other value
        // shows it.
        if(developBean.isdown!=null&&!"".equals(developBean.isdown.trim())){
            if(developBean.isdown.equals("0")){
                iv_isdown.setVisibility(View.GONE);
            }else{
                iv_isdown.setVisibility(View.VISIBLE);
            }
        }

    }
}
