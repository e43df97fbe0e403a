/*
 * Dialog picker assembled in code from PickerOptions: a title bar with cancel, title and confirm
 * texts sits above a row of three equally wide WheelViews. The wheels are handed to
 * CustomWheelOptions, which holds their data and selection. Callers fill each column through the
 * setNPicker methods and then call show. Confirm reads the three current items and passes them to
 * OnSelectListener before dismissing.
 */
package com.zensavan.common.utils.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 底部弹出的三列滚轮选择框，每列数据单独设置；点确定把三列选中的数据交给OnSelectListener
 */
public class CustomOptionsPickerView<T> {
    private final Dialog dialog;
    private final CustomWheelOptions<T> wheelOptions;
    /**
     * Read only when confirm is clicked, so it can be set before or after show.
     */
    private OnSelectListener onSelectListener;

    public CustomOptionsPickerView(PickerOptions options) {
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        TextView title = text(context, options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title take all the space left between the two buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout wheels = new LinearLayout(context);
        // Each wheel gets one of the library's three option ids, and all three are inside root
        // before root reaches CustomWheelOptions.
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int id : ids) {
            WheelView wheel = new WheelView(context);
            wheel.setId(id);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        root.addView(wheels);
        // Text size, colours, divider and spacing are applied right after construction, all taken
        // from the same PickerOptions as the bar.
        wheelOptions = new CustomWheelOptions<T>(root, options.isRestoreItem);
        wheelOptions.setTextContentSize(options.textSizeContent);
        wheelOptions.setTextColorCenter(options.textColorCenter);
        wheelOptions.setTextColorOut(options.textColorOut);
        wheelOptions.setDividerColor(options.dividerColor);
        wheelOptions.setDividerType(options.dividerType);
        wheelOptions.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelOptions.isCenterLabel(options.isCenterLabel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(options.cancelable);
        Window window = dialog.getWindow();
        // Bottom gravity plus a full-width layout makes the dialog sit along the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // Dismisses afterwards whether or not a listener was set.
                    onSelectListener.onOptionsSelect(wheelOptions.getCurrentItem1(), wheelOptions.getCurrentItem2(),
                            wheelOptions.getCurrentItem3());
                }
                dialog.dismiss();
            }
        });
    }

    private static TextView text(Context context, String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        // Padding is in raw pixels, not dp, so its visible size varies with screen density.
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setNPicker1(List<T> items, OnItemSelectedListener listener) {
        // Column 1 takes its selection listener together with its items.
        wheelOptions.setNPicker1(items, listener);
    }

    public void setNPicker2(List<T> items, OnItemSelectedListener listener) {
        // Items go in before the listener; column 3 takes no listener.
        wheelOptions.setNPicker2(items);
        wheelOptions.setWheelListener_option2(listener);
    }

    public void setNPicker3(List<T> items) {
        wheelOptions.setNPicker3(items);
    }

    public void show() {
        dialog.show();
    }
}
