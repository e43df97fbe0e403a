/*
 * Shows a list of Hint messages, one row per hint, each followed by a yellow underlined "查看解决方案"
 * link. Tapping a row opens DataTableActivity with that hint's url. getView reuses recycled row
 * views through a ViewHolder stored in the view tag, then calls setview to rebuild the styled
 * text. The adapter keeps the caller's list itself, not a copy, so getCount and getItem read it
 * live. Changes to that list need notifyDataSetChanged before the ListView shows them.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.Hint;

import java.util.ArrayList;

public class TanchuangAdapter extends BaseAdapter{
    private Activity activity;
    /**
     * Must not be null, since getCount calls list.size() on it.
     */
    private ArrayList<Hint> list;
    
    public TanchuangAdapter(Activity activity,ArrayList<Hint> list){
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
        // The id is just the position, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // avoids another findViewById.
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tanchuang, null);
            holder = new ViewHolder();
            holder.tv_tanchuang = (TextView) convertView.findViewById(R.id.tv_tanchuang);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, because a recycled view still shows the previous row's
        // text.
        setview(list.get(position).getHint(), holder.tv_tanchuang);
        // The listener is replaced on every bind, so a recycled view never keeps the previous
        // row's click target. The url is read from the list at click time, not at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,DataTableActivity.class);
                intent.putExtra("url",list.get(position).getUrl());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_tanchuang;
    }
    /**
     * Appends the 6-character suffix to content, colours content white, and underlines the suffix
     * in yellow. For example, content "ab" gives "ab查看解决方案" of length 8, with white on [0,2) and
     * underline plus yellow on [2,8). The hard-coded 6 must match the suffix length. content must
     * be non-null, because content.length() is called.
     */
    public void setview(String content ,TextView textview){
        SpannableString sp = new SpannableString(content+"查看解决方案");
        sp.setSpan(new ForegroundColorSpan(Color.WHITE),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(),content.length(),content.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.YELLOW),content.length(),content.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(sp);
    }
}
