/*
 * Shows a bottom popup with the caller's adapter in a two-column grid and dims the activity window
 * to alpha 0.4 while it is open. The dismiss listener sets the alpha back to 1.0. Item clicks are
 * forwarded to the caller's listener. Reset and confirm both hand the adapter's own list to their
 * callbacks, but only confirm closes the popup. Every listener is attached before the window is
 * dimmed and shown.
 */
package com.zensavan.supermanager.util.moreselected;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;

import java.util.List;

public class MoreSelectedBottomUtil<T> {

    // 显示悬浮框
    @SuppressWarnings("ConstantConditions")
    public void showSuspend(Activity activity, String title, final SelectedMoreAdapter<T> adapter, final OnItemClickListener<T> onItemClickListener, final NormalCallback<List<T>> resetCallback, final NormalCallback<List<T>> confirmCallback) {
        // Nothing is shown once the activity is finishing or destroyed, because a popup needs a
        // live window to attach to.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (adapter == null) return;
        // An absent or empty list also shows nothing, so none of the callbacks will ever run for
        // that call.
        if (adapter.list == null || adapter.list.isEmpty()) return;

        // 获取根视图，不包括title
        View rootView = (( ViewGroup ) activity.findViewById(android.R.id.content)).getChildAt(0);
        // PopupWindow的长宽
        int mPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int mPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The layout is inflated with no parent, so its size comes only from the width and height
        // given to the PopupWindow constructor.
        final View view = View.inflate(activity, R.layout.more_selected_bottom_suspend, null);

        TextView tv_title = ( TextView ) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        ImageView iv_close = ( ImageView ) view.findViewById(R.id.iv_close);
        TextView tv_reset = ( TextView ) view.findViewById(R.id.tv_reset);
        TextView tv_confirm = ( TextView ) view.findViewById(R.id.tv_confirm);
        RecyclerView rv_list = ( RecyclerView ) view.findViewById(R.id.rv_list);
        // The grid has two columns and scrolls vertically, for example five items fill rows of 2,
        // 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);

        // 创建PopupWindow
        final PopupWindow popWindow = new PopupWindow(view, mPopupWidth, mPopupHeight);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 获取当前窗体属性值
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // 设置当前窗体属性
                lp.alpha = 1.0f;// 0.0-1.0
                // 把更改后属性值设置给窗体
                activity.getWindow().setAttributes(lp);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // This replaces any listener already set on the adapter. The wrapper only forwards the
        // view, the position and the item.
        adapter.setOnItemClickListener(new OnItemClickListener<T>() {

            @Override
            public void onClick(View view, int position, T t) {
                if (onItemClickListener != null) onItemClickListener.onClick(view, position, t);
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup stays open, and the callback receives the same list object the adapter
                // displays.
                if (resetCallback != null) resetCallback.callback(adapter.list);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmCallback != null) confirmCallback.callback(adapter.list);
                // The confirm callback runs first, then dismiss fires the dismiss listener, which
                // restores the window alpha.
                popWindow.dismiss();
            }
        });

        // 设置动画效果
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // 是否点击外部消失
        popWindow.setOutsideTouchable(false);
        // A background drawable is set together with focusable true and outside touch false, so
        // taps outside the popup do not close it.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置窗口背景透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window stays dimmed until the dismiss listener above resets the alpha to 1.0.
        lp.alpha = 0.4f;// 0.0-1.0
        activity.getWindow().setAttributes(lp);

        // 显示PopupWindow
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
