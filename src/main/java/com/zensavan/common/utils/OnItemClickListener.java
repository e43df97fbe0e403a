/*
 * Click on a whole list item, with its view, position and data item.
 */
package com.zensavan.common.utils;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener<T> {
    void onClick(View itemView, int position, T item);
}
