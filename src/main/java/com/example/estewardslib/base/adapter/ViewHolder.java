/*
 * Finds a child view by id and casts it, unchecked, to the caller's expected type.
 */
package com.example.estewardslib.base.adapter;

import android.view.View;

/**
 * 在条目view里按id取控件
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
