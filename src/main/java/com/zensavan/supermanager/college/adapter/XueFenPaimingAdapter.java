/*
 * Binds each XueFenPaiMing entry of a credit ranking list to a row inflated from
 * item_xuefenpaiming, showing its rank, name, unit value and avatar. getView reuses rows by
 * caching their child views in a ViewHolder kept as the row's tag, then sets every visual choice
 * again for the position: a badge for ranks below 4, an uploaded picture or a text-drawn avatar, a
 * certification block driven by authstatus, and a highlight background when status is "1".
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.XueFenPaiMing;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

/**
 * 学分排名
 *
 */
public class XueFenPaimingAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to scope Glide image loads and to read colors.
     */
    private Activity activity;
    /**
     * Rows in display order, held by reference; it must be non-null because getCount and getView
     * read it directly.
     */
    private ArrayList<XueFenPaiMing> list;

    public XueFenPaimingAdapter(Activity activity,ArrayList<XueFenPaiMing> list) {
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
        // The position doubles as the row id, so an id follows the slot, not the user, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are looked up once; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_xuefenpaiming, null);
            holder = new ViewHolder();
            holder.tv_xuefen_paiming_xuhao = (TextView) convertView.findViewById(R.id.tv_xuefen_paiming_xuhao);
            holder.tv_xuefen_paiming_name = (TextView) convertView.findViewById(R.id.tv_xuefen_paiming_name);
            holder.tv_xuefen_paiming_xuefen = (TextView) convertView.findViewById(R.id.tv_xuefen_paiming_xuefen);
            holder.iv_xuefen_paiming_head = (ImageView) convertView.findViewById(R.id.iv_xuefen_paiming_head);
            holder.ll_xuefen_paiming_renzheng = (LinearLayout) convertView.findViewById(R.id.ll_xuefen_paiming_renzheng);
            holder.iv_xuefen_paiming_xueba = (ImageView) convertView.findViewById(R.id.iv_xuefen_paiming_xueba);
            holder.tv_xuefen_wenzishengcheng_head = (TextView) convertView.findViewById(R.id.tv_xuefen_wenzishengcheng_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rank text is written only when a rank is present.
        if (list.get(position).getRanking() != null) {
            holder.tv_xuefen_paiming_xuhao.setText(list.get(position).getRanking());
        }
        // A non-null ranking is parsed as a decimal integer, so it must be numeric; any value
        // below 4 shows the badge, e.g. "3" shows it and "5" hides it.
        if (list.get(position).getRanking() != null && Integer.parseInt(list.get(position).getRanking()) < 4) {
            holder.iv_xuefen_paiming_xueba.setVisibility(View.VISIBLE);
        } else {
            holder.iv_xuefen_paiming_xueba.setVisibility(View.GONE);
        }
        //有上传的头像时显示上传的头像，否则显示文字生成的头像
        if(list.get(position).getAvatar() != null && !"".equals(list.get(position).getAvatar())){
            holder.iv_xuefen_paiming_head.setVisibility(View.VISIBLE);
            holder.tv_xuefen_wenzishengcheng_head.setVisibility(View.GONE);
            // Each visibility change on the text avatar and the certification block is also passed
            // to VdsAgent.onSetViewVisibility right after setVisibility.
            VdsAgent.onSetViewVisibility(holder.tv_xuefen_wenzishengcheng_head, View.GONE);
            // Glide fetches the avatar into the image view asynchronously, tied to the activity.
            Glide.with(activity).load(list.get(position).getAvatar()).into(holder.iv_xuefen_paiming_head);
        }else{
            holder.iv_xuefen_paiming_head.setVisibility(View.GONE);
            holder.tv_xuefen_wenzishengcheng_head.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_xuefen_wenzishengcheng_head, View.VISIBLE);
            // Clearing first keeps a recycled row from showing the previous user's text when this
            // uname is empty and textToImage is skipped.
            holder.tv_xuefen_wenzishengcheng_head.setText("");
            if (!TextUtils.isEmpty(list.get(position).getUname())) {
                TextToImageUtils.textToImage(holder.tv_xuefen_wenzishengcheng_head, list.get(position).getUname());
            }
        }
        // A null name is written as empty text so a recycled row does not keep an old name.
        if (list.get(position).getUname() != null) {
            holder.tv_xuefen_paiming_name.setText(list.get(position).getUname());
        } else {
            holder.tv_xuefen_paiming_name.setText("");
        }

        if (list.get(position).getUnit() != null) {
            // The unit string fills the credit column; in the ranking response sample it carries
            // values such as "500" and "15".
            holder.tv_xuefen_paiming_xuefen.setText(list.get(position).getUnit());
        }
        if (list.get(position).getAuthstatus() != null) {
            // Only "0" and "1" change the block; any other authstatus leaves whatever visibility
            // the row already had.
            if (list.get(position).getAuthstatus().equals("0")) {
                holder.ll_xuefen_paiming_renzheng.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_xuefen_paiming_renzheng, View.GONE);
            } else if (list.get(position).getAuthstatus().equals("1")) {
                holder.ll_xuefen_paiming_renzheng.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_xuefen_paiming_renzheng, View.VISIBLE);
            }
        }
        // status is read without a null check, so each entry needs a non-null status; "1" selects
        // the paiming_same color, anything else white.
        if (list.get(position).getStatus().equals("1")) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.paiming_same));
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        /**
         * Rank number text.
         */
        TextView tv_xuefen_paiming_xuhao;
        /**
         * User name text.
         */
        TextView tv_xuefen_paiming_name;
        /**
         * Credit value text, filled from unit.
         */
        TextView tv_xuefen_paiming_xuefen;
        // 个人头像
        ImageView iv_xuefen_paiming_head;
        // 已认证内容的显示隐藏
        LinearLayout ll_xuefen_paiming_renzheng;
        // 学霸标记
        ImageView iv_xuefen_paiming_xueba;
        // 文字转换图片头像
        TextView tv_xuefen_wenzishengcheng_head;
    }
}
