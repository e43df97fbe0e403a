/*
 * Supplies rows for a list of life periods, one TextView per item showing its name. The row whose
 * name equals the content string passed at construction is colored main blue, and every other row
 * six2, marking the current choice. Each getView call inflates a fresh row.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.LifePeriod;

import java.util.List;

public class PopupWindowLifePeriodAdapter extends BaseAdapter {
    private Context context;
    private List<LifePeriod> list;
    /**
     * Name of the current life period. It must not be null, since getView calls equals on it for
     * every row.
     */
    private String content;

    public PopupWindowLifePeriodAdapter(Context context, List<LifePeriod> list,
                                        String content) {
        this.context = context;
        this.list = list;
        this.content = content;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflated with no parent, and the passed convertView is replaced rather than reused, so
        // every call builds a new row.
        view = LayoutInflater.from(context).inflate(R.layout.item_popup_window_life_period, null);
        LifePeriod lifePeriod = list.get(position);
        TextView tv_life_period = view.findViewById(R.id.tv_life_period);
        tv_life_period.setText(StringUtils.checkString(lifePeriod.name));
        if (content.equals(lifePeriod.name)){
            tv_life_period.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
        } else {
            tv_life_period.setTextColor(ContextCompat.getColor(context, R.color.six2));
        }
        return view;
    }

}
