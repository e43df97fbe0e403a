/*
 * Feeds a RecyclerView with selected images plus a trailing "add" placeholder cell while fewer
 * than maxImgCount images are held. setImages rebuilds the internal list and decides whether the
 * placeholder is present, and getImages strips it off again. Each bound cell reports clicks to the
 * registered listener, with position -1 for the placeholder. Each real image carries a label
 * marking it as the main image or offering to make it one, depending on its isMainImg flag.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerZhuTuAdapter extends RecyclerView.Adapter<ImagePickerZhuTuAdapter.SelectedZhutuPicViewHolder> {

    private ImagePickerZhuTuAdapter.OnZhutuRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(ImagePickerZhuTuAdapter.OnZhutuRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This is the upper bound on real images; the placeholder cell is added only while the real
     * count is below it.
     */
    private int maxImgCount;                               //允许选择图片最大数

    private Activity mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    /**
     * This flag is true when the last entry of mData is the add placeholder rather than a real
     * image. getImages and bind rely on it to skip or draw that cell.
     */
    private boolean isAdded;

    public ImagePickerZhuTuAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    /**
     * Copies the given list, then appends an empty ImageItem as the add placeholder if there is
     * room. With maxImgCount 9, three images give four cells with isAdded true, and nine images
     * give nine cells with isAdded false.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With a placeholder present, this returns a new list without the last entry. Otherwise it
        // returns mData itself, so changes to the returned list reach the adapter's data.
        if (isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    @Override
    public ImagePickerZhuTuAdapter.SelectedZhutuPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImagePickerZhuTuAdapter.SelectedZhutuPicViewHolder(mInflater.inflate(R.layout.wd_item_imgshow_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ImagePickerZhuTuAdapter.SelectedZhutuPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 自定义ViewHolder
     */
    public class SelectedZhutuPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private TextView tv_wd_zhutu;
        private int clickPosition;

        protected ArrayList<com.lzy.imagepicker.bean.ImageItem> mImageItems;

        public static final int REQUEST_CODE_SELECT_NAME = 103;
        public static final int REQUEST_CODE_PREVIEW_NAME = 104;

        public SelectedZhutuPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_wd_imgshow);
            tv_wd_zhutu = (TextView) itemView.findViewById(R.id.tv_wd_zhutu);

        }

        @SuppressLint("NewApi")
        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The last cell is the placeholder only when isAdded is true. It shows the add
            // drawable, hides the label and reports position -1 on click, so listeners can tell
            // "add" apart from a real image.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
                tv_wd_zhutu.setVisibility(View.GONE);
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage(mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
                tv_wd_zhutu.setVisibility(View.VISIBLE);
            }
            // A real image shows an orange "主图" label when isMainImg is set and a gray "设为主图"
            // label otherwise. The placeholder gets the same styling, but its label stays hidden.
            if (mData.get(position).isMainImg) {
                tv_wd_zhutu.setText("主图");
                tv_wd_zhutu.setTextColor(0xffffffff);
                tv_wd_zhutu.setBackground(ContextCompat.getDrawable(mContext, R.color.orange));

            } else {
                tv_wd_zhutu.setText("设为主图");
                tv_wd_zhutu.setTextColor(0xff000000);
                tv_wd_zhutu.setBackground(ContextCompat.getDrawable(mContext, R.color.graybg));
            }

        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setOnItemClickListener has been called.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }

    }

    public interface OnZhutuRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("要删除这张照片吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the image is removed, a trailing entry with a null name is dropped, so
                // that setImages, which appends a new placeholder when below the limit, does not
                // leave two of them. If nothing remains, the hosting activity is sent back.
                mData.remove(position);
                if (mData.size() > 0) {
                    if (mData.get(mData.size() - 1).name == null) {
                        mData.remove(mData.size() - 1);
                    }
                    setImages(mData);
                    notifyDataSetChanged();
                } else {
                    mContext.onBackPressed();
                }
            }
        });
        builder.show();
    }

}
