/*
 * Binds HyfzListBean entries to rows through the library BaseAdapter's per-row hooks. initView
 * looks up the row's views into adapter fields and chooses one of three arrangements by type.
 * initData then fills those same fields from the entry at that position, so it depends on initView
 * having just run for the same row. The row text is the most specific name available, with a
 * progress line of finished against target.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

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

public class MemberDevelopAdapter extends BaseAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_hyfz;
    }

    /**
     * These fields hold the views of the row currently being bound, not of every row, and each
     * call to initView overwrites them.
     */
    private TextView tv_hyfz_content, tv_hyfz_data, tv_ssptgs_name, tv_ssptgs_dada;
    private ImageView iv_hyfz_icon;
    private LinearLayout ll_ssptgs_content;
    private List<Object> list;
    /**
     * type picks the row arrangement in initView and is returned by getType; homeType is only
     * stored.
     */
    private int type;
    private String homeType;
    private Activity activity;

    public MemberDevelopAdapter(Activity activity, List<Object> list, int type, String homeType) {
        super(activity, list);
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.homeType = homeType;
    }

    @Override
    public void initView(int position, View view) {
        tv_hyfz_content = ViewHolder.get(view, R.id.tv_hyfz_content);
        tv_ssptgs_name = ViewHolder.get(view, R.id.tv_ssptgs_name);
        tv_hyfz_data = ViewHolder.get(view, R.id.tv_hyfz_data);
        tv_ssptgs_dada = ViewHolder.get(view, R.id.tv_ssptgs_data);
        iv_hyfz_icon = ViewHolder.get(view, R.id.iv_hyfz_icon);
        ll_ssptgs_content = ViewHolder.get(view, R.id.ll_ssptgs_content);
        // Type 0 shows the text with a progress line, type 1 shows the ssptgs block with name and
        // progress, and type 2 shows an icon with the text. Any other value leaves visibility as
        // the layout or the recycled row had it.
        switch (type) {
            case 0:
                iv_hyfz_icon.setVisibility(View.GONE);
                tv_hyfz_data.setVisibility(View.VISIBLE);
                ll_ssptgs_content.setVisibility(View.GONE);
                tv_hyfz_content.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_hyfz_icon.setVisibility(View.GONE);
                tv_hyfz_data.setVisibility(View.GONE);
                ll_ssptgs_content.setVisibility(View.VISIBLE);
                tv_hyfz_content.setVisibility(View.GONE);
                break;
            case 2:
                iv_hyfz_icon.setVisibility(View.VISIBLE);
                tv_hyfz_data.setVisibility(View.GONE);
                ll_ssptgs_content.setVisibility(View.GONE);
                tv_hyfz_content.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void setListener(int position, View view) {

    }

    @Override
    public void initData(int position, View view) {
        // A null or empty list leaves the row's views untouched.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        HyfzListBean developBean = (HyfzListBean) list.get(position);
        // Clearing first keeps a recycled row from showing the previous entry's text when this
        // entry's fields are null.
        tv_hyfz_content.setText("");
        tv_ssptgs_name.setText("");
        tv_hyfz_data.setText("");
        tv_ssptgs_dada.setText("");
        // Later non-null names override earlier ones, so cust_fname wins over org_fname, which
        // wins over org_xz. With org_xz "A" and cust_fname "B", the row shows "B".
        if (developBean != null && developBean.org_xz != null) {
            tv_hyfz_content.setText(developBean.org_xz);
            tv_ssptgs_name.setText(developBean.org_xz);
        }
        if (developBean != null && developBean.org_fname != null) {
            tv_hyfz_content.setText(developBean.org_fname);
            tv_ssptgs_name.setText(developBean.org_fname);
        }
        if (developBean != null && developBean.cust_fname != null) {
            tv_hyfz_content.setText(developBean.cust_fname);
            tv_ssptgs_name.setText(developBean.cust_fname);
        }
        // 已完成 8 / 目标 100
        if (developBean != null && developBean.finish != null && developBean.task != null) {
            // The progress text is written only when both finish and task are non-null; otherwise
            // it stays empty from the clearing above.
            tv_hyfz_data.setText("已完成 " + developBean.finish + " / 目标 " + developBean.task);
            tv_ssptgs_dada.setText("已完成 " + developBean.finish + " / 目标 " + developBean.task);
        }
    }

    public int getType() {
        return this.type;
    }
}
