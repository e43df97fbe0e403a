/*
 * Shows sign-up records in a list, one row per record with an avatar, the user name, employee
 * number, creation time and an evaluation score. Binding follows the ViewHolder pattern: six views
 * are looked up once per inflated row and cached in its tag, and each getView call rewrites all of
 * them because rows are recycled. The avatar is loaded by Glide as a circle with no_pic on
 * failure; without an avatar URL, it is replaced by the user name drawn through TextToImageUtils,
 * and with neither, no picture view is shown.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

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
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.SignupRecordBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

public class SignupRecordAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<SignupRecordBean.SignupRecord> list;

    public SignupRecordAdapter(Activity activity, ArrayList<SignupRecordBean.SignupRecord> list) {
        this.activity=activity;
        // The caller's list is kept by reference; getCount calls size on it, so it must not be
        // null.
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
        // Ids are plain positions, so they shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SignupRecordBean.SignupRecord item=list.get(position);
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.item_signuprecord,null);
            viewHolder=new ViewHolder();
            viewHolder.iv_image=(ImageView)convertView.findViewById(R.id.iv_image);
            viewHolder.tv_text_to_image=(TextView)convertView.findViewById(R.id.tv_text_to_image);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_empno=(TextView)convertView.findViewById(R.id.tv_empno);
            viewHolder.tv_createdate=(TextView)convertView.findViewById(R.id.tv_createdate);
            viewHolder.tv_score=(TextView)convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Each branch sets the visibility of both picture views, because a recycled row may hold
        // the other state from a previous record.
        if (!TextUtils.isEmpty(item.useravatar)){
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            viewHolder.tv_text_to_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_text_to_image, View.GONE);
            Glide.with(activity)
                    .load(item.useravatar)
                    .error(R.drawable.no_pic)
                    .transform(new GlideCircleTransform(activity))
                    .into(viewHolder.iv_image);
        }else {
            // no avatar: show the user name rendered as a placeholder image
            viewHolder.iv_image.setVisibility(View.GONE);
            viewHolder.tv_text_to_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_text_to_image, View.VISIBLE);
            // username drives both this placeholder and tv_name below, so an empty name hides the
            // placeholder as well as leaving the name line blank of a real value.
            if (!TextUtils.isEmpty(item.username)){
                TextToImageUtils.textToImage(viewHolder.tv_text_to_image, item.username);
            }else {
                viewHolder.tv_text_to_image.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_text_to_image, View.GONE);
            }
        }

        viewHolder.tv_name.setText(StringUtils.checkString(item.username));
        // Employee number and time are prefixed with the fixed labels 工号： and 时间：.
        viewHolder.tv_empno.setText("工号："+StringUtils.checkString(item.empNo));
        viewHolder.tv_createdate.setText("时间："+StringUtils.checkString(item.createdate));
        // Unlike the other fields, the score is passed to checkString with "0" as a second
        // argument.
        viewHolder.tv_score.setText(StringUtils.checkString(item.evalscore,"0"));


        return convertView;
    }

    class ViewHolder{
        ImageView iv_image;
        TextView  tv_text_to_image,
                tv_name,
                tv_empno,
                tv_createdate,
                tv_score;
    }
}
