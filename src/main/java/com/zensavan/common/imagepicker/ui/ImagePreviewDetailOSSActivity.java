/*
 * Preview of picked images: it turns the ImageItem list extra into a path list and rewrites the
 * intent with the extras ImageShowActivity reads.
 */
package com.zensavan.common.imagepicker.ui;

import android.os.Bundle;

import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 已选图片的大图浏览：EXTRA_IMAGE_ITEMS里的本地图片，从EXTRA_SELECTED_IMAGE_POSITION那张开始
 */
public class ImagePreviewDetailOSSActivity extends ImageShowActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (items != null) {
            for (ImageItem item : items) {
                paths.add(item.path);
            }
        }
        // Must happen before super.onCreate, which reads these extras; a missing list gives an
        // empty pager.
        getIntent().putStringArrayListExtra("ImageArrayList", paths);
        // The start index defaults to 0 when absent.
        getIntent().putExtra("ImagePositionForImageShow", getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0));
        super.onCreate(savedInstanceState);
    }
}
