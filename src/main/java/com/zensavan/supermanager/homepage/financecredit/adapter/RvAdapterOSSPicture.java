/*
 * Shows up to six picture cells in a RecyclerView for an OSS upload grid, backed by a caller-owned
 * list of ImageItemOSS. Each bound cell is one of three kinds: a demo image (isDemo) with every
 * control hidden, a picked image (non-null path) loaded through Glide with a delete button and an
 * upload progress overlay, or an add-photo cell when path is null. A tap on a cell reaches the
 * listener only if one is set and the storage-write permission check passes. Deleting goes through
 * a confirmation dialog that removes the entry from the shared list, rebinds the later rows and
 * may append a fresh add button.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.ImageItemOSS;

import java.util.List;

/**
 * description：OSS图片上传适配器
 */

public class RvAdapterOSSPicture extends RecyclerView.Adapter<RvAdapterOSSPicture.SelectedPicViewHolder>
{
    /**
     * Number of trailing add-button entries assumed in the list; showDeleteDialog subtracts it
     * from the size to find the index of the last entry to inspect.
     */
    protected int defaultAddButtonCount = 1;
    /**
     * Lower bound on remaining entries; after a delete, if list.size() - defaultAddButtonCount
     * falls below it, an add button is appended. With the default 0 this happens only when the
     * list becomes empty.
     */
    protected int demoCount = 0;
    /**
     * Same list the caller passed in; the adapter removes and appends entries in it directly.
     */
    private List<ImageItemOSS> list;
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Holds the most recently inflated item view, overwritten on each onCreateViewHolder call.
     */
    private View view;
    private OnRecyclerViewItemClickListener listener;


    /**
     * Returns the list reference the adapter holds, so the caller sees deletions and appended add
     * buttons.
     */
    public List<ImageItemOSS> getList() {
        return list;
    }

    /**
     * Called from a cell click with the position captured when that cell was bound.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);

    }

    /**
     * Builds the inflater from the activity up front; the listener can be set later through
     * setOnItemClickListener.
     */
    public RvAdapterOSSPicture(Activity mContext, List<ImageItemOSS> list) {
        this.mContext = mContext;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves mInflater unset; onCreateViewHolder fills it on first use.
     */
    public RvAdapterOSSPicture(Activity mContext, List<ImageItemOSS> list, OnRecyclerViewItemClickListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Shows at most six cells: a list of 8 entries displays only indices 0 to 5, and a null
        // list displays nothing.
        return list == null ? 0 : Math.min(list.size(), 6);
    }


    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 三参数构造方法未创建inflater时，使用parent的context创建
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because the RecyclerView attaches the view itself.
        view = mInflater.inflate(R.layout.rv_item_oss_picture_upload, parent, false);
        return new SelectedPicViewHolder(view);

    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        // Position indexes the list directly, and getItemCount keeps it within 0 to 5.
        ImageItemOSS item = list.get(position);
        // The delete handler checks this tag to confirm the cell holds an ImageItemOSS.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a listener and the permission are required; if either is missing the tap
                // does nothing.
                if (listener != null)
                if(CheckPermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", mContext)){
                    listener.onItemClick(view, position);
                }
            }
        });

        // Demo cells load a drawable resource id, hide the upload overlay, the success icon and
        // the delete button, and get no delete handler.
        if(item.isDemo) {
            Glide.with(mContext)
                    .load(item.demoPath)
                    .error(R.drawable.pic_errpicture)
                    .placeholder(R.drawable.no_pic2)
                    .into(holder.ivPicture);
            holder.ivUploadSuccess.setVisibility(View.GONE);
            holder.rlUploadProgress.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.GONE);
            holder.ivPicture.setEnabled(false);
            holder.ivPicture.setClickable(false);
        }else{
            //删除按钮加点击事件
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the button tag, which each bind rewrites at the
                    // place set below, so it follows the cell's current position.
                    int position = (int) v.getTag();
                    // An entry still uploading cannot be deleted; a toast is shown and the dialog
                    // never opens.
                    if (holder.itemView.getTag() instanceof ImageItemOSS && list.get(position).isUploading) {
                        ShowUtil.showToast(mContext, "请上传完成后再进行操作");
                        return;
                    }
                    showDeleteDialog(position);
                }
            });
            if(item.path != null) {
                // A path containing "http" anywhere is loaded as a remote URL; any other path is
                // loaded as a local file with a 0.3 thumbnail shown first.
                if (item.path.indexOf("http") != -1) {
                    String showImageUrlPath = item.path;
                    Log.e("网店信息-店内图片url",showImageUrlPath);
                    Glide.with(mContext)
                            .load(showImageUrlPath)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .dontAnimate()
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .error(R.drawable.pic_errpicture)
                            .placeholder(R.drawable.no_pic2)
                            .into(holder.ivPicture);
                } else {
                    Glide.with(mContext)
                            .load(item.path)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .dontAnimate()
                            .thumbnail(0.3f)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .error(R.drawable.pic_errpicture)
                            .placeholder(R.drawable.no_pic2)
                            .into(holder.ivPicture);
                }
                holder.btnDelete.setVisibility(View.VISIBLE);
                // Must be set on every bind so the delete handler resolves the right list index.
                holder.btnDelete.setTag(position);
                holder.ivPicture.setEnabled(false);
                holder.ivPicture.setClickable(false);
                // While uploading, the bar shows item.progress and the success icon is hidden; at
                // 100 the overlay is swapped for the icon. For example, progress 40 gives a bar at
                // 40 and no icon, and progress 100 gives the icon only.
                if (item.isUploading) {
                    holder.rlUploadProgress.setVisibility(View.VISIBLE);
                    holder.pbUploadProgress.setProgress(item.progress);
                    holder.ivUploadSuccess.setVisibility(View.GONE);  // 隐藏上传成功图标
                    if (item.progress == 100) {
                        holder.rlUploadProgress.setVisibility(View.GONE);  //隐藏上传进度条
                        holder.ivUploadSuccess.setVisibility(View.VISIBLE);  // 显示上传成功图标
                    }
                } else {  //没有进行上传
                    holder.rlUploadProgress.setVisibility(View.GONE);  //隐藏上传进度条
                    // For an entry already uploaded, binding ends here with the overlay hidden.
                    if (item.isUploaded) {
                        holder.rlUploadProgress.setVisibility(View.GONE);
                        return;
                    }


                    // Not uploading and not uploaded: progress 100 keeps the overlay hidden, and
                    // any other value hides the success icon.
                    if (item.progress == 100) {
                        holder.rlUploadProgress.setVisibility(View.GONE);
                    } else {
                        holder.ivUploadSuccess.setVisibility(View.GONE);
                    }
                }
            }else{
                // 没有图片路径时显示添加照片按钮
                holder.ivUploadSuccess.setVisibility(View.GONE);
                holder.rlUploadProgress.setVisibility(View.GONE);
                holder.ivPicture.setEnabled(false);
                holder.ivPicture.setClickable(false);
                holder.btnDelete.setVisibility(View.GONE);
                // Draws the add-photo icon from resources; tapping the cell goes to the same item
                // listener as any other cell.
                Glide.with(mContext)
                        .load(R.drawable.icon_add_photo)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .dontAnimate()
                        .error(R.drawable.pic_errpicture)
                        .placeholder(R.drawable.no_pic2)
                        .into(holder.ivPicture);
            }
        }



    }

    /**
     * 显示删除对话框
     * @param position
     */
    private void showDeleteDialog(final int position) {
        // Cancel dismisses the dialog with no change; only the positive button edits the list.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("提示").setMessage("要删除这张照片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        list.remove(position);
                        // After the removal, every later index is marked changed so those cells
                        // rebind and refresh the position captured by their click handler and
                        // their delete tag. For example, deleting index 1 of 5 leaves 4 entries
                        // and rebinds indices 1 to 3.
                        notifyItemRemoved(position);
                        try {
                            for (int index = position; index < list.size(); index++) {
                                notifyItemChanged(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // 在adapter最后一位补一个默认添加按钮
                        int itemCount = list.size() - defaultAddButtonCount;
                        if (itemCount < demoCount) {
                            list.add(new ImageItemOSS(true));
                            notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(list.get(itemCount).path)) {
                            list.add(new ImageItemOSS(true));
                            notifyDataSetChanged();
                        }
                    }
                })
                .show();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivPicture;  //展示图片
        AppCompatImageButton btnDelete;  //删除按钮
        View vUploadBkg;   //上传背景
        ProgressBar pbUploadProgress;  //进度条
        RelativeLayout rlUploadProgress; //放进度条布局
        AppCompatImageView ivUploadSuccess;  //上传成功图标

        /**
         * Looks up every child view once, so binding only sets state on cached references.
         */
        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivPicture = (AppCompatImageView) itemView.findViewById(R.id.iv_picture);
            btnDelete = (AppCompatImageButton) itemView.findViewById(R.id.btn_delete);
            vUploadBkg = itemView.findViewById(R.id.v_upload_bkg);
            pbUploadProgress = (ProgressBar) itemView.findViewById(R.id.pb_upload_progress);
            rlUploadProgress = (RelativeLayout) itemView.findViewById(R.id.rl_upload_progress);
            ivUploadSuccess = (AppCompatImageView) itemView.findViewById(R.id.iv_upload_success);

        }
    }
}
