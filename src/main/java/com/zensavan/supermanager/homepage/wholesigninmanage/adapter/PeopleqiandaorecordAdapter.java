/*
 * Shows a person's visit sign-in records, one VisitRecordBean.VisitRecord per row, with date,
 * organization name, address, service name and a status icon taken from isconfirm. getView reuses
 * the recycled row through its ViewHolder, blanks every field and the icon, and then sets only the
 * values that are non-empty. A click on any row opens QiandaodetailActivity with that record's
 * signid.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.QiandaodetailActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VisitRecordBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class PeopleqiandaorecordAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the
     * caller notifies the adapter.
     */
    private ArrayList<VisitRecordBean.VisitRecord> list;

    public PeopleqiandaorecordAdapter(Activity activity, ArrayList<VisitRecordBean.VisitRecord> list) {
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
        // The position itself is the id, so ids are not stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Final so the click listener below reads this row's signid even after convertView is
        // reused.
        final VisitRecordBean.VisitRecord visitRecord = list.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes in
            // item_peopleqiandaorecord are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_peopleqiandaorecord, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_qiandao_date= (TextView) convertView.findViewById(R.id.tv_qiandao_date);
            viewHolder.tv_company_name= (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_qiandao_address= (TextView) convertView.findViewById(R.id.tv_qiandao_address);
            viewHolder.tv_fuwu_type= (TextView) convertView.findViewById(R.id.tv_fuwu_type);
            viewHolder.iv_boss_qiandao_status= (ImageView) convertView.findViewById(R.id.iv_boss_qiandao_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Appends 拜访了 to the date, so a signdate D shows as D拜访了. An empty field shows as
        // blank.
        viewHolder.tv_qiandao_date.setText("");
        viewHolder.tv_company_name.setText("");
        viewHolder.tv_qiandao_address.setText("");
        viewHolder.tv_fuwu_type.setText("");
        // Blanking first matters because convertView may come from another row. Without it, a
        // record with an empty orgname would show the previous row's organization.
        if (!TextUtils.isEmpty(visitRecord.signdate)) {
            viewHolder.tv_qiandao_date.setText(visitRecord.signdate+"拜访了");
        }
        if (!TextUtils.isEmpty(visitRecord.orgname)) {
            viewHolder.tv_company_name.setText(visitRecord.orgname);
        }
        if (!TextUtils.isEmpty(visitRecord.address)) {
            viewHolder.tv_qiandao_address.setText(visitRecord.address);
        }
        if (!TextUtils.isEmpty(visitRecord.serviceName)) {
            viewHolder.tv_fuwu_type.setText(visitRecord.serviceName);
        }
        // isconfirm maps to two icons. "0" and "2" show icon_boss_noqueren, and "1" and "3" show
        // icon_boss_complete. An empty or other value clears the image view.
        viewHolder.iv_boss_qiandao_status.setImageDrawable(null);
        // Matching is on exact strings, so " 1" or "01" fall through and leave the icon cleared.
        if(!TextUtils.isEmpty(visitRecord.isconfirm)){
            if(visitRecord.isconfirm.equals("0")){
                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_noqueren);
            }else if(visitRecord.isconfirm.equals("1")){
                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_complete);
            }else if(visitRecord.isconfirm.equals("2")){
                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_noqueren);
            }else if(visitRecord.isconfirm.equals("3")){
                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_complete);
            }
        }
        // The listener is replaced on every bind. signid is sent even when null or empty, and no
        // extra besides signid is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Any added click work belongs between onClickEventEnter and onClickEventExit so
                // the pair stays together.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(activity, QiandaodetailActivity.class);
                intent.putExtra("signid", visitRecord.signid);
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_qiandao_date;
        TextView tv_company_name;
        TextView tv_qiandao_address;
        TextView tv_fuwu_type;
        ImageView iv_boss_qiandao_status;
    }
}
