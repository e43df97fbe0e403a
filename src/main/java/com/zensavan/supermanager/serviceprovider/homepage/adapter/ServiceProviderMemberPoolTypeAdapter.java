/*
 * Supplies rows for a list-style picker of member-pool industry types, showing each entry's
 * industryName. The entry whose name equals the selected text passed to the constructor is
 * coloured main_blue and the rest six2.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderMemberPoolTypeBean;

import java.util.List;

public class ServiceProviderMemberPoolTypeAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceProviderMemberPoolTypeBean.ServiceProviderMemberPoolType> list;
    /**
     * Selected industry name; it has no setter, so a different selection needs a new adapter
     * instance.
     */
    private String content;

    public ServiceProviderMemberPoolTypeAdapter(Context context, List<ServiceProviderMemberPoolTypeBean.ServiceProviderMemberPoolType> list, String content) {
        this.context = context;
        this.list = list;
        this.content = content;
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
        // The position doubles as the row id, so ids follow positions rather than entries.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, with no parent, so nothing carries over from an
        // earlier row.
        View itemView= LayoutInflater.from(context)
                .inflate(R.layout.item_popup_window_life_period,null);
        final ServiceProviderMemberPoolTypeBean.ServiceProviderMemberPoolType memberPoolType = list.get(i);
        TextView tv_life_period = (TextView) itemView.findViewById(R.id.tv_life_period);
        tv_life_period.setText(StringUtils.checkString(memberPoolType.industryName));
        // Exact string match, so every entry with the selected name is highlighted, duplicates
        // included.
        if(content.equals(memberPoolType.industryName)){
            tv_life_period.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
        }else{
            tv_life_period.setTextColor(ContextCompat.getColor(context,R.color.six2));
        }
        return itemView;
    }
}
