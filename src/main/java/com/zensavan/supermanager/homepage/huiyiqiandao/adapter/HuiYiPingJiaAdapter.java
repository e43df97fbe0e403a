/*
 * Lists meeting evaluation comments in a ListView, showing each evaluator's avatar, name, employee
 * number with post, sign date and score. Row views are recycled through a ViewHolder kept in the
 * view tag. The avatar is loaded by Glide, and its RequestListener switches between the image and
 * a text head drawn from the username, so which one is visible is decided only when the load
 * succeeds or fails.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.List;
import java.util.Locale;

public class HuiYiPingJiaAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Context mContext;
    /**
     * Supplied by the caller and read directly by getCount and getItem.
     */
    private List<HuiYiPingJiaBean.Comment> mList;

    public HuiYiPingJiaAdapter(Context context, List<HuiYiPingJiaBean.Comment> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Inflating with a null parent is deliberate here; the suppression keeps lint from flagging
     * it.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the anonymous Glide listener below can reach the same row's views when the load
        // finishes.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huiyipingjia, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.tv_huiyi_pingjia_head = (TextView) convertView.findViewById(R.id.tv_huiyi_pingjia_head);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HuiYiPingJiaBean.Comment comment = (HuiYiPingJiaBean.Comment) getItem(position);
        // The listener captures this row's holder and comment. Returning true from onException
        // tells Glide the failure is handled, so it draws no error image; returning false from
        // onResourceReady lets Glide still place the image into the view.
        Glide.with(mContext).load(comment.avatar).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.cover.setVisibility(View.GONE);
                holder.tv_huiyi_pingjia_head.setVisibility(View.VISIBLE);
                // Clears the text left by a recycled row before the new head is drawn, so an empty
                // username leaves the head blank rather than showing the previous person's text.
                holder.tv_huiyi_pingjia_head.setText("");
                // The text head is drawn only from a non-empty username.
                if (!TextUtils.isEmpty(comment.username)){
                    TextToImageUtils.textToImage(holder.tv_huiyi_pingjia_head,comment.username);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.tv_huiyi_pingjia_head.setVisibility(View.GONE);
                return false;
            }
        })
                .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                .into(holder.cover);
        holder.name.setText(comment.username);
        // Locale.CHINA keeps the formatting fixed regardless of the device locale; for example
        // empno "1001" and gw "店长" give "工号: 1001(店长)".
        holder.number.setText(String.format(Locale.CHINA, "工号: %s(%s)", comment.empno, comment.gw));
        holder.date.setText(String.format(Locale.CHINA, "时间: %s", comment.signdate));
        holder.score.setText(comment.evalscore);
        // The divider is hidden on the last row only, so no line is drawn below the final comment.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the row's child views; both the image view and the text head are held because only
     * one of them is shown at a time.
     */
    class ViewHolder {
        ImageView cover;
        TextView name;
        TextView number;
        TextView date;
        TextView score;
        View divider;
        TextView tv_huiyi_pingjia_head;
    }

}
