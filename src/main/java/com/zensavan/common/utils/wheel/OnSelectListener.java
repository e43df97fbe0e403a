/*
 * Callback taking three untyped selected values, registered through
 * CustomOptionsPickerView.setOnSelectListener.
 */
package com.zensavan.common.utils.wheel;

public interface OnSelectListener {

    public void onOptionsSelect(Object select1, Object select2, Object select3);
}
