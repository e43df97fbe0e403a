/*
 * Adapts a list of TrainRows to item_college_peixun_zixun rows, each showing a cover picture,
 * title, creation date and an istop marker. getView reuses recycled rows through a ViewHolder
 * stored in the view's tag and rewrites each field on every bind, writing empty text where a
 * string is null.
 */
package com.zensavan.supermanager.college.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.TrainRows;

import java.util.List;

public class TrainInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so getCount and getView read the caller's current list.
     */
    private List<TrainRows> lists;

    public TrainInfoAdapter(Context mContext, List<TrainRows> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use the row is inflated with no parent and its four child views are cached in
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_college_peixun_zixun, null);
            viewHolder.iv_peixunzixun = convertView.findViewById(R.id.iv_peixunzixun);
            viewHolder.tv_peixunzixun_title = convertView.findViewById(R.id.tv_peixunzixun_title);
            viewHolder.tv_peixunzixun_time = convertView.findViewById(R.id.tv_peixunzixun_time);
            viewHolder.tv_peixunzixun_istop = convertView.findViewById(R.id.tv_peixunzixun_istop);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null title or date becomes empty text so reused rows do not show the previous item's
        // values.
        if (lists.get(position).getTitle() != null) {
            viewHolder.tv_peixunzixun_title.setText(lists.get(position).getTitle());
        } else {
            viewHolder.tv_peixunzixun_title.setText("");
        }
        if (lists.get(position).getCreatedate() != null) {
            viewHolder.tv_peixunzixun_time.setText(lists.get(position).getCreatedate());
        } else {
            viewHolder.tv_peixunzixun_time.setText("");
        }
        // istop "0" hides the marker and "1" shows it, each change also reported to VdsAgent.
        if (lists.get(position).getIstop() != null) {
            if (lists.get(position).getIstop().equals("0")) {
                viewHolder.tv_peixunzixun_istop.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_peixunzixun_istop, View.GONE);
            } else if (lists.get(position).getIstop().equals("1")) {
                viewHolder.tv_peixunzixun_istop.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_peixunzixun_istop, View.VISIBLE);
            }
        }
        // Loads with no_pic as the error image and applies CenterCrop, then GlideRoundTransform
        // with 7; a null URL clears the reused image view instead.
        if (lists.get(position).getPirurl() != null) {
            Glide.with(mContext).load(lists.get(position).getPirurl())
                    .error(R.drawable.no_pic)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 7))
                    .into(viewHolder.iv_peixunzixun);
        } else {
            Glide.clear(viewHolder.iv_peixunzixun);
        }
        return convertView;
    }

    /**
     * Static holder for the four views looked up once per inflated row.
     */
    static class ViewHolder {
        private ImageView iv_peixunzixun;
        private TextView tv_peixunzixun_title;
        private TextView tv_peixunzixun_time;
        private TextView tv_peixunzixun_istop;
    }


}
