/*
 * Process-wide picker settings held in one eagerly created instance, plus the extra keys and the
 * result code shared by the grid, the preview and the widget setup. ImagePickerInitUtils writes
 * the loader, the camera flag and the limit, and ImageGridActivity and ImageWidgetAdapter read
 * them later, so the last caller's values win.
 */
package com.zensavan.common.imagepicker;

import com.zensavan.common.imageload.ImageLoader;
import com.zensavan.common.imagepicker.view.CropImageView;

/**
 * 图片选择的全局设置；选择页以结果码RESULT_CODE_ITEMS返回EXTRA_RESULT_ITEMS
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /**
     * Returned as the result code instead of RESULT_OK, so callers must compare against 1004.
     */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * Null until setImageLoader runs; ImageWidgetAdapter calls it when it binds an image cell.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** 以下为裁剪设置：不做裁剪，所有调用方都设为不裁剪 */
    public void setCrop(boolean crop) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setOutPutX(int outPutX) {
    }

    public void setOutPutY(int outPutY) {
    }
}
