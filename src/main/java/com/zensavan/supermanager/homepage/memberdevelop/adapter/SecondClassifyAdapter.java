/*
 * Supplies rows for a list widget showing second level categories, each with its name and a
 * checked or unchecked color chosen from the item's check flag through SetCheckedColorUtil. Row
 * views are reused through convertView, with a holder kept in the view's tag.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.BusinessInfoCategory;
import com.zensavan.supermanager.util.SetCheckedColorUtil;

import java.util.ArrayList;

/**
 * 二级分类列表适配器
 */
public class SecondClassifyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<BusinessInfoCategory> list;

    public SecondClassifyAdapter(Activity activity, ArrayList<BusinessInfoCategory> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An index outside the list makes list.get throw IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessInfoCategory secondClassify = list.get(position);
        ViewHolder holder = null;
        // A new view is inflated only when none is given to recycle; its holder is stored as the
        // tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_second_classify, null);
            holder = new ViewHolder();
            holder.tv_second_classify = (TextView) convertView.findViewById(R.id.tv_second_classify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The color is set on every call, in both branches, so a recycled view never keeps the
        // previous row's checked color.
        if (secondClassify.check) {
            SetCheckedColorUtil.setColor(activity, holder.tv_second_classify, true);
        } else {
            SetCheckedColorUtil.setColor(activity, holder.tv_second_classify, false);
        }
        holder.tv_second_classify.setText(StringUtils.checkString(secondClassify.name));
        return convertView;
    }

    class ViewHolder {
        TextView tv_second_classify;
    }
}
