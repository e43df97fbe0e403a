/*
 * Feeds a list of LogBean records to a ListView, one row per record showing its request code,
 * short URL and return time. getCount and getItem read straight from the list given to the
 * constructor, and getItemId is simply the row position. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, then colors the code blue when it equals "200" and red
 * otherwise.
 */
package com.zensavan.basemodule.weblog;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.R;
import com.zensavan.basemodule.util.StringUtils;

import java.util.ArrayList;

public class LogAdapter extends BaseAdapter {


    private Activity activity;
    /**
     * Only the reference is stored, so rows show whatever the list holds at the time the ListView
     * asks for its count or a view.
     */
    private ArrayList<LogBean> list;

    public LogAdapter(Activity activity, ArrayList<LogBean> list) {
        this.activity = activity;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final LogBean bean = list.get(position);

        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its three
        // TextViews are cached in the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_log, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_requestcode = (TextView) convertView.findViewById(R.id.tv_requestcode);
            viewHolder.tv_requesturl = (TextView) convertView.findViewById(R.id.tv_requesturl);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The color is set in both branches on every bind, so a recycled row never keeps the color
        // of its previous record.
        if(bean.requestcode.equals("200")){
            viewHolder.tv_requestcode.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
        }else {
            viewHolder.tv_requestcode.setTextColor(ContextCompat.getColor(activity, R.color.red));
        }
        viewHolder.tv_requestcode.setText(StringUtils.checkString(bean.requestcode));
        viewHolder.tv_requesturl.setText(StringUtils.checkString(bean.linkurl));
        viewHolder.tv_time.setText(StringUtils.checkString(bean.returntime));


        return convertView;
    }

    /**
     * Holds one row's child views; it is stored with setTag and read back when the row is reused.
     */
    class ViewHolder {
        TextView tv_requestcode, tv_requesturl, tv_time;
    }
}
