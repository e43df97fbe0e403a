/*
 * RecyclerView adapter over a private copy of the picked images that, while there is room, ends
 * with a blank ImageItem placeholder drawn as an add icon. setImages builds the copy and decides
 * on the placeholder, getImages strips it again, and the click callback reports image cells by
 * index and the placeholder as -1. The isAdded flag shared by these methods marks whether the last
 * list entry is the placeholder.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensavan.supermanager.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images plus a trailing "add" cell, reported as position -1, while fewer than maxImgCount are present.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.Holder> {
    private final Activity mContext;
    /**
     * Upper limit of images; at this count the add cell disappears.
     */
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True when the last element of mData is the placeholder and not a real image.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        // The constructor goes through setImages so the placeholder rule holds from the first
        // bind.
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copying keeps the caller's list free of the placeholder. Example: maxImgCount 9 with 3
        // images gives 4 entries, the last blank; 9 images give 9 entries and no add cell.
        mData = new ArrayList<>(data);
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // subList drops the trailing placeholder and is copied into a new list; without a
        // placeholder the internal list itself is returned, not a copy.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wd_item_imgshow_list, parent, false);
        // The shared item layout has a tv_wd_zhutu view that this grid always hides.
        view.findViewById(R.id.tv_wd_zhutu).setVisibility(View.GONE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With 3 images plus placeholder the size is 4, so position 3 maps to -1 and positions 0
        // to 2 keep their index, which matches their index in getImages.
        final int clickPosition = isAdded && position == mData.size() - 1 ? -1 : position;
        if (clickPosition == -1) {
            holder.iv_img.setImageResource(R.drawable.selector_image_add);
        } else {
            ImagePicker.getInstance().getImageLoader().displayImage(mContext, mData.get(position).path, holder.iv_img, 0, 0);
        }
        // The listener is reset on each bind so a recycled view reports the position of the item
        // it now shows, captured in the final clickPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        Holder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_wd_imgshow);
        }
    }
}
