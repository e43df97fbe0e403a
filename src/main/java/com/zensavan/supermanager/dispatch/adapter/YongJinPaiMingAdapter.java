/*
 * Shows a commission ranking list in a ListView. getView fills one row per TaskPaiMing from the
 * list supplied at construction, reusing each row's inflated views through a ViewHolder kept in
 * the view's tag. Each row shows rank, name, organisation, employee number and commission amount.
 * The head area shows either the avatar image loaded by Glide or, when there is no avatar URL, a
 * text placeholder built from the name.
 */
package com.zensavan.supermanager.dispatch.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.TaskPaiMing;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

public class YongJinPaiMingAdapter extends BaseAdapter {

    /**
     * The caller's list itself is stored, so getCount and getView always read its current
     * contents, and a null list fails on the first getCount call.
     */
    private ArrayList<TaskPaiMing> list;
    private Activity activity;

    public YongJinPaiMingAdapter(Activity activity, ArrayList<TaskPaiMing> list) {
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no recycled row: inflate one, look up its child views
        // once and keep them in the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_yongjin_paiming, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_yongjin_paiming_xuhao = (TextView) convertView.findViewById(R.id.tv_yongjin_paiming_xuhao);
            viewHolder.tv_yongjin_wenzishengcheng_head = (TextView) convertView.findViewById(R.id.tv_yongjin_wenzishengcheng_head);
            viewHolder.tv_yongjin_paiming_name = (TextView) convertView.findViewById(R.id.tv_yongjin_paiming_name);
            viewHolder.tv_yongjin_paiming_company = (TextView) convertView.findViewById(R.id.tv_yongjin_paiming_company);
            viewHolder.tv_yongjin_paiming_empno = (TextView) convertView.findViewById(R.id.tv_yongjin_paiming_empno);
            viewHolder.tv_yongjin_paiming_price = (TextView) convertView.findViewById(R.id.tv_yongjin_paiming_price);
            viewHolder.iv_yongjin_paiming_head = (ImageView) convertView.findViewById(R.id.iv_yongjin_paiming_head);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder from the inflate branch, so every
            // field below must be overwritten for the new position.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null field clears the view's text, so a recycled view does not keep the previous
        // item's text.
        if (list.get(position).getRanking() != null) {
            viewHolder.tv_yongjin_paiming_xuhao.setText(list.get(position).getRanking());
        } else {
            viewHolder.tv_yongjin_paiming_xuhao.setText("");
        }

        if (list.get(position).getUname() != null) {
            viewHolder.tv_yongjin_paiming_name.setText(list.get(position).getUname());
        } else {
            viewHolder.tv_yongjin_paiming_name.setText("");
        }

        if (list.get(position).getOrgName() != null) {
            viewHolder.tv_yongjin_paiming_company.setText(list.get(position).getOrgName());
        } else {
            viewHolder.tv_yongjin_paiming_company.setText("");
        }

        if (list.get(position).getEmpno() != null) {
            viewHolder.tv_yongjin_paiming_empno.setText(list.get(position).getEmpno());
        } else {
            viewHolder.tv_yongjin_paiming_empno.setText("");
        }

        if (list.get(position).getBrokerage() != null) {
            viewHolder.tv_yongjin_paiming_price.setText(list.get(position).getBrokerage());
        } else {
            viewHolder.tv_yongjin_paiming_price.setText("");
        }

        // The avatar branch needs a non-null, non-empty URL. For example, an avatar of "" takes
        // the else branch, just as null does.
        if (list.get(position).getAvatar() != null && !"".equals(list.get(position).getAvatar())){
            viewHolder.iv_yongjin_paiming_head.setVisibility(View.VISIBLE);
            viewHolder.tv_yongjin_wenzishengcheng_head.setVisibility(View.GONE);
            // Sends the same visibility change to VdsAgent, mirroring the setVisibility call just
            // above.
            VdsAgent.onSetViewVisibility(viewHolder.tv_yongjin_wenzishengcheng_head, View.GONE);
            Glide.with(activity).load(list.get(position).getAvatar()).into(viewHolder.iv_yongjin_paiming_head);
        }else{
            // Hides the image and shows the text placeholder, so the two views are never visible
            // together.
            viewHolder.iv_yongjin_paiming_head.setVisibility(View.GONE);
            viewHolder.tv_yongjin_wenzishengcheng_head.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_yongjin_wenzishengcheng_head, View.VISIBLE);
            // Clears the placeholder first, so a recycled row with a null or empty name does not
            // keep the previous item's generated head.
            viewHolder.tv_yongjin_wenzishengcheng_head.setText("");
            // Only a non-empty name is handed to TextToImageUtils. With a null name the
            // placeholder stays visible but empty.
            if (!TextUtils.isEmpty(list.get(position).getUname())){
                TextToImageUtils.textToImage(viewHolder.tv_yongjin_wenzishengcheng_head,list.get(position).getUname());
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_yongjin_paiming_xuhao;
        TextView tv_yongjin_wenzishengcheng_head;
        TextView tv_yongjin_paiming_name;
        TextView tv_yongjin_paiming_company;
        TextView tv_yongjin_paiming_empno;
        TextView tv_yongjin_paiming_price;
        ImageView iv_yongjin_paiming_head;
    }
}
