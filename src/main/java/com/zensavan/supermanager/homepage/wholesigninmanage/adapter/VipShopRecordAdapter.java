/*
 * Lists one person's service records at VIP shops and lets each row open its detail screen. A row
 * shows a circular Glide avatar or a text avatar built from the name, then the name, employee
 * number joined to position, the creation date, the score, and a service-type label picked from
 * signType. The same signType codes choose the click target: 1 opens ViewMeetingDetailActivity, 2
 * MeetingDetailActivity and 3 VisitRecordDetailActivity, each receiving the record's signId as the
 * "signid" extra. Label and click target branch on the same three codes, so they must be changed
 * together.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.MeetingDetailActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.ViewMeetingDetailActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VipShopServiceRecord;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

/**
 * 个人服务门店记录 Adapter
 */
public class VipShopRecordAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held as passed in and read on each getCount, getItem and getView call.
     */
    private ArrayList<VipShopServiceRecord> list;

    public VipShopRecordAdapter(Activity activity, ArrayList<VipShopServiceRecord> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Final so the click listener created below can capture it and act on the record bound at
        // that time.
        final VipShopServiceRecord item = list.get(position);
        // A new row is inflated and its seven views cached in the holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_vip_shop_record, null);
            viewHolder = new ViewHolder();
            // 头像
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            // 头像文字
            viewHolder.tv_texttoimage_head = (TextView) convertView.findViewById(R.id.tv_texttoimage_head);
            // 姓名
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // 工号、职位
            viewHolder.tv_empno_position = (TextView) convertView.findViewById(R.id.tv_empno_position);
            // 日期
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            // 服务类型
            viewHolder.tv_service_type = (TextView) convertView.findViewById(R.id.tv_service_type);
            // 分值
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(item.avatar)) {
            // Both visibilities are set every bind because a recycled row may be showing the other
            // avatar mode.
            viewHolder.iv_head.setVisibility(View.VISIBLE);
            viewHolder.tv_texttoimage_head.setVisibility(View.GONE);
            Glide.with(activity).load(item.avatar).error(R.drawable.no_pic2)
                    .transform(new GlideCircleTransform(activity)).into(viewHolder.iv_head);
        } else {
            viewHolder.iv_head.setVisibility(View.GONE);
            viewHolder.tv_texttoimage_head.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.uname)) {
                TextToImageUtils.textToImage(viewHolder.tv_texttoimage_head, item.uname);
            }
        }
        // 姓名
        viewHolder.tv_name.setText(StringUtils.checkString(item.uname));
        // 工号、职位
        viewHolder.tv_empno_position.setText(StringUtils.checkString(item.empNo) + StringUtils.checkString(item.gw));
        // 日期
        viewHolder.tv_date.setText(StringUtils.checkString(item.createDate));
        // 分值
        viewHolder.tv_score.setText(StringUtils.checkString(item.score));
        // 服务类型
        viewHolder.tv_service_type.setText("");
        if (!TextUtils.isEmpty(item.signType)) {
            if (item.signType.equals("1")) {
                viewHolder.tv_service_type.setText("汇支部会议");
            }else if (item.signType.equals("2")) {
                viewHolder.tv_service_type.setText("汇小组会议");
            }else if (item.signType.equals("3")) {
                viewHolder.tv_service_type.setText("拜访签到");
            }
        }

        // Reattached on every bind; when signType is empty or outside 1 to 3 the tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.signType)) {
                    if (item.signType.equals("1")) {
                        // Each target receives only the record's signId, under the same "signid"
                        // key.
                        Intent intent = new Intent(activity, ViewMeetingDetailActivity.class);
                        intent.putExtra("signid", item.signId);
                        activity.startActivity(intent);
                    }else if (item.signType.equals("2")) {
                        Intent intent = new Intent(activity, MeetingDetailActivity.class);
                        intent.putExtra("signid", item.signId);
                        activity.startActivity(intent);
                    }else if (item.signType.equals("3")) {
                        Intent intent = new Intent(activity, VisitRecordDetailActivity.class);
                        intent.putExtra("signid", item.signId);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        // 头像
        ImageView iv_head;
        // 头像文字
        TextView tv_texttoimage_head;
        // 姓名
        TextView tv_name;
        // 工号、职位
        TextView tv_empno_position;
        // 日期
        TextView tv_date;
        // 服务类型
        TextView tv_service_type;
        // 分值
        TextView tv_score;
    }
}
