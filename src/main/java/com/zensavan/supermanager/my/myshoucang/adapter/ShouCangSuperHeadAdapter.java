/*
 * Binds a list of ShouCang records to rows of the item_college_peixun_zixun layout for a ListView.
 * getView inflates a row only when no recycled view is offered, keeps its child views in a
 * ViewHolder stored as the view's tag, and then sets the title, the date and an image that Glide
 * loads, center-crops and rounds. The list is stored by reference, so its owner must call
 * notifyDataSetChanged after changing it.
 */
package com.zensavan.supermanager.my.myshoucang.adapter;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCang;

import java.util.ArrayList;

public class ShouCangSuperHeadAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read on every getCount and getView call. The adapter never copies or changes this list.
     */
    private ArrayList<ShouCang> lists;

    public ShouCangSuperHeadAdapter(Context context, ArrayList<ShouCang> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertview, ViewGroup arg2) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the findViewById lookups. A recycled view
        // returns the holder that was cached in its tag below.
        if (convertview == null) {
            viewHolder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(
                    R.layout.item_college_peixun_zixun, null);
            viewHolder.iv_peixunzixun = (ImageView) convertview
                    .findViewById(R.id.iv_peixunzixun);
            viewHolder.tv_peixunzixun_title = (TextView) convertview
                    .findViewById(R.id.tv_peixunzixun_title);
            viewHolder.tv_peixunzixun_time = (TextView) convertview
                    .findViewById(R.id.tv_peixunzixun_time);
            viewHolder.tv_peixunzixun_istop = (TextView) convertview
                    .findViewById(R.id.tv_peixunzixun_istop);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        if (lists.get(position).getTitle() != null) {
            viewHolder.tv_peixunzixun_title.setText(lists.get(position)
                    .getTitle());
        }
        if (lists.get(position).getCreatedate() != null) {
            viewHolder.tv_peixunzixun_time.setText(lists.get(position)
                    .getCreatedate());
        }
        if (!TextUtils.isEmpty(lists.get(position).getPirurl())) {
            // CenterCrop runs first and GlideRoundTransform with 7.0f runs second. A failed load
            // shows no_pic.
            Glide.with(mContext).load(lists.get(position).getPirurl())
                    .error(R.drawable.no_pic)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext),
                            new GlideRoundTransform(mContext, 7.0f)})
                    .into(viewHolder.iv_peixunzixun);
        } else {
            // With no URL, the view may be a recycled row still bound to an earlier request. That
            // request is cleared so it cannot fill this row later, and the old bitmap is removed.
            Glide.clear(viewHolder.iv_peixunzixun);
            viewHolder.iv_peixunzixun.setImageDrawable(null);
        }

        return convertview;
    }

    static class ViewHolder {
        private ImageView iv_peixunzixun;
        private TextView tv_peixunzixun_title;
        private TextView tv_peixunzixun_time;
        private TextView tv_peixunzixun_istop;
    }
}
