/*
 * Click on a view inside a list item, with its position and data item.
 */
package com.zensavan.common.utils;

import android.view.View;

/**
 * 条目里子控件的点击，tag区分是哪个控件
 */
public interface OnChildItemClickListener<T> {
    void onClick(View view, int position, T item, String tag);
}
