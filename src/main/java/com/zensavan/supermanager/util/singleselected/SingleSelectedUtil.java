/*
 * Static helper that shows a bottom popup for picking one string from a list. It builds a new
 * SelectedSingleAdapter for each call and marks name as the current choice. It dims the activity
 * window to alpha 0.4 until the popup is dismissed, and the dismiss listener sets it back to 1.0.
 * Picking an item reports it to the caller and closes the popup. The close icon closes it without
 * reporting anything.
 */
package com.zensavan.supermanager.util.singleselected;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;

import java.util.List;

public class SingleSelectedUtil {

    // 显示悬浮框
    @SuppressWarnings("ConstantConditions")
    public static void showSuspend(Activity activity, String title, String name, List<String> list, final OnItemClickListener<String> onItemClickListener) {
        // Nothing is shown once the activity is finishing or destroyed, because a popup needs a
        // live window to attach to.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // An absent or empty list shows nothing, and the listener is never called.
        if (list == null || list.isEmpty()) return;

        // 获取根视图，不包括title
        View rootView = (( ViewGroup ) activity.findViewById(android.R.id.content)).getChildAt(0);
        // PopupWindow的长宽
        int mPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int mPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The layout is inflated with no parent, so the PopupWindow constructor decides its size:
        // full width, with height wrapped to the content.
        final View view = View.inflate(activity, R.layout.single_selected_suspend, null);

        TextView tv_title = ( TextView ) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        ImageView iv_close = ( ImageView ) view.findViewById(R.id.iv_close);
        RecyclerView rv_list = ( RecyclerView ) view.findViewById(R.id.rv_list);
        // A new adapter is built on every call, so the highlighted row always reflects the name
        // passed in this time.
        SelectedSingleAdapter adapter = new SelectedSingleAdapter(activity, list, name);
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

        adapter.setOnItemClickListener(new OnItemClickListener<String>() {

            @Override
            public void onClick(View view, int position, String name) {
                // The caller's listener runs before the dismiss, so it sees the choice while the
                // popup is still open.
                if (onItemClickListener != null) onItemClickListener.onClick(view, position, name);
                // Dismissing here triggers the dismiss listener, which restores the window alpha.
                popWindow.dismiss();
            }
        });

        // 设置动画效果
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // 是否点击外部消失
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置窗口背景透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window stays dimmed until the dismiss listener resets the alpha to 1.0.
        lp.alpha = 0.4f;// 0.0-1.0
        activity.getWindow().setAttributes(lp);

        // 显示PopupWindow
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
