/*
 * Dialog built in code rather than from a layout: a vertical white panel holding a title, a
 * message that stays hidden until set, and a row of buttons. The chainable setters fill these
 * views, and actions or singleAction rebuild the button row. Each button asks its Action whether
 * to dismiss.
 */
package com.zensavan.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.PixelUtils;

/**
 * 提示框：标题、内容和一个或两个按钮；按钮的Action返回true时关闭
 */
public class PlainAlertDialog extends Dialog {

    public interface Action {
        boolean onClick(View button);
    }

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final LinearLayout buttons;

    public PlainAlertDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, because the framework accepts window features only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = PixelUtils.dp2px(16, activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Minimum width is 280 dp, and title and message get 16 dp padding on every side.
        root.setMinimumWidth(PixelUtils.dp2px(280, activity));
        tvTitle = text(activity, pad, 17, "#333333");
        tvMessage = text(activity, pad, 14, "#666666");
        // Hidden until message() is called, so a title-only dialog shows no empty gap.
        tvMessage.setVisibility(View.GONE);
        buttons = new LinearLayout(activity);
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, int pad, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    public PlainAlertDialog title(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public PlainAlertDialog message(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public PlainAlertDialog cancelable(boolean cancelable) {
        // False stops both the back key and outside touches from closing the dialog.
        setCancelable(cancelable);
        return this;
    }

    /** 左右两个按钮，文字为null时用“取消”“确定”，Action为null时点了只关闭 */
    public PlainAlertDialog actions(String leftText, Action leftAction, String rightText, Action rightAction) {
        // Clearing first means a second call replaces the buttons instead of adding more.
        buttons.removeAllViews();
        addButton(leftText == null ? "取消" : leftText, leftAction, "#666666");
        addButton(rightText == null ? "确定" : rightText, rightAction, "#3B72FF");
        return this;
    }

    public PlainAlertDialog singleAction(String text, Action action) {
        buttons.removeAllViews();
        // Uses the blue right-hand style and fills the whole row, since it is the only weighted
        // child.
        addButton(text == null ? "确定" : text, action, "#3B72FF");
        return this;
    }

    private void addButton(String text, final Action action, String color) {
        TextView button = text(getContext(), PixelUtils.dp2px(12, getContext()), 16, color);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An Action that returns false keeps the dialog open, for example while input
                // still needs fixing.
                if (action == null || action.onClick(v)) {
                    dismiss();
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly, so two buttons get half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
