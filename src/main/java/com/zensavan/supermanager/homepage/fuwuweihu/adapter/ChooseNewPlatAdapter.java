/*
 * Shows a list of platform entries. The entry whose orgCode equals the code given at construction
 * is shown in blue with its check mark, and every other row is grey without it. Nothing in this
 * class changes that code after construction, and the adapter handles no clicks.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.PlatListBean;

import java.util.ArrayList;

public class ChooseNewPlatAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PlatListBean.PlatList> list;
    /**
     * Code of the highlighted row. It must be non-null because getView calls equals on it, while a
     * null bean.orgCode simply matches no row.
     */
    private String newPlatCode;

    public ChooseNewPlatAdapter(Activity activity, ArrayList<PlatListBean.PlatList> list,
                                String newPlatCode) {
        this.activity = activity;
        this.list = list;
        this.newPlatCode = newPlatCode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlatListBean.PlatList bean = list.get(i);
        ViewHolder holder;
        // Views are inflated once and then reused through the ViewHolder tag. Every bind below
        // therefore sets both the colour and the check-mark visibility, so a recycled row never
        // keeps the previous row's highlight.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_choose_newplat, null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_gou = view.findViewById(R.id.iv_gou);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_name.setText(StringUtils.checkString(bean.orgName));
        if (newPlatCode.equals(bean.orgCode)) {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.main_blue));
            holder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.six2));
            holder.iv_gou.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView iv_gou;
    }
}
