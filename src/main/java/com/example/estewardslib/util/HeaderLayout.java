/*
 * Horizontal title bar built in code: a left text button, a weighted centre title, and two hidden
 * right slots, one for an image and one for text. setRight reveals one slot, chosen by whether
 * text is null, and wires its tap. setLeft wires the left text to the given action. Header creates
 * one of these and drives it.
 */
package com.example.estewardslib.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左边返回，中间标题，右边图标或文字按钮
 */
public class HeaderLayout extends LinearLayout {

    public interface onLeftClickListener {
        void onClick();
    }

    public interface onRightClickListener {
        void onClick();
    }

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final ImageView ivRight;
    private final TextView tvRight;

    public HeaderLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3B72FF"));
        // 12 dp of padding, for example 24 px at density 2; the right image uses a third of it.
        int pad = PixelUtils.dp2px(12, context);
        tvLeft = text(context, "返回", pad);
        tvTitle = text(context, "", pad);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        ivRight = new ImageView(context);
        ivRight.setPadding(pad / 3, pad / 3, pad / 3, pad / 3);
        tvRight = text(context, "", pad);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 lets the title take all the width left between the side buttons.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivRight, new LayoutParams(PixelUtils.dp2px(48, context), PixelUtils.dp2px(48, context)));
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Both right slots start hidden so an unset right side takes no space.
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(GONE);
        setMinimumHeight(PixelUtils.dp2px(48, context));
    }

    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * listener must not be null, because each tap calls it without a check.
     */
    public void setLeft(final onLeftClickListener listener) {
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setRight(int imageId, String text, final onRightClickListener listener) {
        // A null text picks the image slot and uses imageId. Any non-null text, even an empty one,
        // picks the text slot and ignores imageId. A second call with the other kind leaves both
        // slots visible.
        View right = text == null ? ivRight : tvRight;
        if (text == null) {
            ivRight.setImageResource(imageId);
            ivRight.setContentDescription("右侧按钮");
        } else {
            tvRight.setText(text);
        }
        right.setVisibility(VISIBLE);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null right listener is allowed; the slot still shows but the tap does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
