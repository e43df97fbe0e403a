/*
 * Grid adapter for chosen images that builds each cell in code as an image with a corner label.
 * Cells map one to one onto the images list, and while the list holds fewer than maxImgCount
 * entries one extra add cell follows. Cell clicks go to onItemClickListener; the label on an image
 * cell deletes that image and passes the removed index to onDeleteListener.
 */
package com.zensavan.common.imagepicker.imagewidget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.PixelUtils;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的格子，每张右上角可删；不满max张时最后一格是“添加”，点它回调position为-1
 */
public class ImageWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteListener {
        void onDelete(int tag);
    }

    private final Activity activity;
    private final ImagePicker imagePicker;
    private final int maxImgCount;
    /**
     * The same list object that was passed in, so deletions here change the caller's list.
     */
    private List<ImageItem> images;
    private OnRecyclerViewItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;

    public ImageWidgetAdapter(Activity activity, ArrayList<ImageItem> images, int maxImgCount) {
        this(activity, images, maxImgCount, ImagePicker.getInstance());
    }

    /**
     * Package-level so a subclass can supply its own ImagePicker; the public constructor uses the
     * shared instance.
     */
    ImageWidgetAdapter(Activity activity, ArrayList<ImageItem> images, int maxImgCount, ImagePicker imagePicker) {
        this.activity = activity;
        this.images = images;
        this.maxImgCount = maxImgCount;
        this.imagePicker = imagePicker;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemCount() {
        // With max 9, 3 images give 4 cells, the last being add, while 9 images give 9 cells and
        // no add.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(activity);
        int size = PixelUtils.dp2px(80, activity);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setPadding(8, 8, 8, 8);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(activity);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // onBindViewHolder finds the image as child 0 and the label as child 1, so this order must
        // stay.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView label = (TextView) cell.getChildAt(1);
        // Views are recycled, so each branch resets the background, text, layout and click state
        // that the other branch sets.
        final boolean add = position >= images.size();
        if (add) {
            image.setImageDrawable(null);
            image.setBackgroundColor(Color.parseColor("#F4F4F4"));
            label.setText("添加图片");
            label.setTextColor(Color.parseColor("#666666"));
            label.setBackgroundColor(Color.TRANSPARENT);
            label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            label.setOnClickListener(null);
            // Without a listener the label lets taps reach the cell, which reports the add cell.
            label.setClickable(false);
        } else {
            image.setBackgroundColor(Color.TRANSPARENT);
            imagePicker.getImageLoader().displayImage(activity, images.get(position).path, image, 0, 0);
            label.setText("删除");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.parseColor("#99000000"));
            label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because earlier deletions shift positions; NO_POSITION
                    // means a layout update is pending, and the tap is ignored.
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    images.remove(index);
                    // A full refresh, because a deletion can bring the add cell back, e.g. 9 of 9
                    // images down to 8 plus add.
                    notifyDataSetChanged();
                    if (onDeleteListener != null) {
                        // Receives the index that was removed, after the list has already changed.
                        onDeleteListener.onDelete(index);
                    }
                }
            });
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // add was fixed at bind time; image cells report their current adapter
                    // position.
                    onItemClickListener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
                }
            }
        });
    }
}
