/*
 * Wires an image grid on a screen: it sets up the shared ImagePicker (Glide loader, camera flag,
 * limit), gives the adapter a click handler and shows the adapter in a four-column grid. The add
 * cell opens ImageGridActivity for a result; any other cell opens ImagePreviewDetailOSSActivity on
 * the selected list.
 */
package com.zensavan.common.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.imagewidget.ImageWidgetAdapter;
import com.zensavan.common.imagepicker.ui.ImageGridActivity;
import com.zensavan.common.imagepicker.ui.ImagePreviewDetailOSSActivity;

import java.util.ArrayList;

/**
 * 页面上选图控件的设置：点“添加”以请求码100打开选图页(只许选剩下的张数)，点图片看大图
 */
public class ImagePickerInitUtils {

    public static void initImagePicker(final Activity activity, boolean showCamera, boolean crop, final int maxImgCount,
                                       final ArrayList<ImageItem> selImageList, RecyclerView recyclerView,
                                       ImageWidgetAdapter adapter) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(showCamera);
        imagePicker.setCrop(crop);
        imagePicker.setSelectLimit(maxImgCount);
        adapter.setOnItemClickListener(new ImageWidgetAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == -1) {
                    // The limit is reset to the slots left on each click, e.g. max 9 with 3
                    // selected allows 6, and it stays in the shared picker afterwards.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    // The picked items come back to this activity's onActivityResult with request
                    // code 100 and result code ImagePicker.RESULT_CODE_ITEMS.
                    activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
                } else {
                    Intent intent = new Intent(activity, ImagePreviewDetailOSSActivity.class);
                    // An ArrayList of Serializable ImageItem, read back with getSerializableExtra.
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    activity.startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
    }
}
