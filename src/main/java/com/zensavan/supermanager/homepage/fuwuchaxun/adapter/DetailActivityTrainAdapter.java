/*
 * Binds each project activity entry of a package detail to one list row, showing its content,
 * whether it runs online or offline, the remaining count and a total/used summary. The adapter
 * reads straight from the list passed to its constructor, so the caller owns that list and must
 * call notifyDataSetChanged after changing it. Row views are inflated once and reused through a
 * ViewHolder kept in the view tag, which is why getView rewrites the text of every field on each
 * call.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.TaocanDetailBean;

import java.util.ArrayList;

public class DetailActivityTrainAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<TaocanDetailBean.ProjectActivityList> list;

    public DetailActivityTrainAdapter(Activity activity, ArrayList<TaocanDetailBean.ProjectActivityList> list) {
        this.activity=activity;
        this.list=list;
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
        // The row position doubles as its id, so ids change when entries are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaocanDetailBean.ProjectActivityList item=list.get(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; the four TextViews are looked up
        // only here and cached in the tag, so later binds of a recycled row skip findViewById.
        if (convertView==null){
            convertView=LayoutInflater.from(activity).inflate(R.layout.item_taocan_detail_activity_train,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_online=(TextView)convertView.findViewById(R.id.tv_online);
            viewHolder.tv_remain=(TextView)convertView.findViewById(R.id.tv_remain);
            viewHolder.tv_total_use=(TextView)convertView.findViewById(R.id.tv_total_use);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.tv_name.setText(StringUtils.checkString(item.projectContent));
        // "1" means online, "0" offline; a missing flag counts as online
        if (!TextUtils.isEmpty(item.flag)) {
            if (item.flag.equals("1")) {
                viewHolder.tv_online.setText("线上");
            }else if (item.flag.equals("0")) {
                viewHolder.tv_online.setText("线下");
            }
        }else {
            viewHolder.tv_online.setText("线上");
        }

        viewHolder.tv_remain.setText(StringUtils.checkString(item.remainNum));
        // Builds one summary line: if checkString yields "10" for projectNum and "3" for
        // serviceNum, the row reads "共10次/已使用3次".
        viewHolder.tv_total_use.setText("共"+StringUtils.checkString(item.projectNum)+"次/已使用"+StringUtils.checkString(item.serviceNum)+"次");

        return convertView;
    }

    class ViewHolder {
        TextView tv_name,
                tv_online,
                tv_remain,
                tv_total_use;
    }
}
