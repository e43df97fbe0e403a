/*
 * Holds only the crop frame shape enum that ImagePicker.setStyle accepts.
 */
package com.zensavan.common.imagepicker.view;

/**
 * 裁剪框
 */
public class CropImageView {

    /** 裁剪框的形状 */
    public enum Style {
        RECTANGLE
    }
}
