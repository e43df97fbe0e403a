/*
 * Binds a list of Platqiandaolv entries to ListView rows, each showing a rank, an organisation
 * name and a sign-in rate rendered as a percentage. getView inflates item_qiandaopaiming once per
 * new row and caches its three TextViews in a ViewHolder kept in the view's tag, so recycled rows
 * skip the lookups. Tapping a row starts YuangongqiandaoActivity with that row's orgcode, orgname
 * and the datetype string given to the constructor.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.YuangongqiandaoActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Platqiandaolv;

import java.text.NumberFormat;
import java.util.ArrayList;

public class QiandaopaimingAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Platqiandaolv> list ;
    /**
     * Passed through unchanged as the "datetype" extra on every row click; the adapter never reads
     * it otherwise.
     */
    private String datetype;
    /**
     * Percent formatting multiplies by 100, and the constructor fixes two fraction digits, so a
     * rate of 0.8567 shows as e.g. 85.67% and 1 as 100.00%; with at most three integer digits, a
     * rate of 10 or more loses its high-order integer digits.
     */
    private NumberFormat percentFormat = NumberFormat.getPercentInstance();
    public QiandaopaimingAdapter(Activity activity,ArrayList<Platqiandaolv> list , String dt){
        this.activity = activity ;
        this.list = list ;
        this.datetype = dt ;
        percentFormat.setMaximumFractionDigits(2); //百分比小数位数
        percentFormat.setMaximumIntegerDigits(3);//百分比整数位数
        percentFormat.setMinimumFractionDigits(2);//百分比小数位数
        percentFormat.setMinimumIntegerDigits(1);//百分比整数位数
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
        ViewHolder holder ;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views cached; otherwise the cached holder is reused.
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_qiandaopaiming, null);
            holder = new ViewHolder();
            holder.tv_qiandaopaimingorder = (TextView)convertView.findViewById(R.id.tv_qiandaopaimingorder);
            holder.tv_platcompanyname = (TextView)convertView.findViewById(R.id.tv_platcompanyname);
            holder.tv_qiandaolv = (TextView)convertView.findViewById(R.id.tv_qiandaolv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Each field is written when the value is non-null and non-blank after trimming, else cleared.
        if(list.get(position).getRanking()!=null&&!"".equals(list.get(position).getRanking().trim())){
            holder.tv_qiandaopaimingorder.setText(list.get(position).getRanking().trim()) ;
        }else{
            holder.tv_qiandaopaimingorder.setText("");
        }
        if(list.get(position).getOrgname()!=null&&!"".equals(list.get(position).getOrgname().trim())){
            holder.tv_platcompanyname.setText(list.get(position).getOrgname().trim()) ;
        }else{
            holder.tv_platcompanyname.setText("");
        }
        if(list.get(position).getSignRate()!=null&&!"".equals(list.get(position).getSignRate().trim())){
            // Only the exact string "0" turns the rate orange; "0.0" or "0.00" parse to zero but
            // still take the blue colour.
            if(list.get(position).getSignRate().trim().equals("0")){
                holder.tv_qiandaolv.setTextColor(ContextCompat.getColor(activity,R.color.orange));
            }else{
                holder.tv_qiandaolv.setTextColor(ContextCompat.getColor(activity,R.color.main_blue));
            }
            // The trimmed rate goes through Double.parseDouble, so a non-numeric value throws
            // NumberFormatException here.
            holder.tv_qiandaolv.setText(percentFormat.format(Double.parseDouble(list.get(position).getSignRate().trim())));
        }else{
            holder.tv_qiandaolv.setText("");
        }
        // A fresh listener is attached on every bind so a recycled row opens the entry now at its
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, YuangongqiandaoActivity.class);
                // orgcode is trimmed before it is sent, while orgname is sent as stored rather
                // than trimmed as in the displayed text.
                intent.putExtra("orgcode",list.get(position).getOrgcode().trim());
                intent.putExtra("datetype",datetype);
                intent.putExtra("orgname",list.get(position).getOrgname());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_qiandaopaimingorder;//排名
        TextView tv_platcompanyname;//平台公司名称
        TextView tv_qiandaolv;//签到率
    }
}
