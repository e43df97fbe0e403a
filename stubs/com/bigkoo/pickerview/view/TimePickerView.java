// Stand-in for the picker library's time picker: a bottom dialog with one wheel per field the type asks for
// (year, month, day, hour, minute, second), within the range given; submit passes the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] min = new int[6], value = new int[6];
    private Calendar start, end;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    /**
     * Always shows a Dialog at the bottom of the window, whatever the options hold; the library
     * puts the picker in the activity's decor view unless isDialog is set.
     */
    public void show() {
        start = options.startDate != null ? options.startDate : new Calendar.Builder().setDate(1900, 0, 1).build();
        end = options.endDate != null ? options.endDate : new Calendar.Builder().setDate(2100, 11, 31).build();
        Calendar date = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) value[i] = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        // Only the year wheel starts at the range's start: months run 1 to 12 and days to the
        // month's length even in the first or last year, and submit clamps instead, where the
        // library narrows those wheels.
        min[0] = start.get(Calendar.YEAR);
        min[1] = min[2] = 1;

        final Dialog dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = button(options.textContentCancel, options.textColorCancel);
        final TextView submit = button(options.textContentConfirm, options.textColorConfirm);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(options.context);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            final int field = i;
            wheels[i] = new WheelView(options.context);
            wheels[i].setLabel(LABELS[i]);
            wheels[i].isCenterLabel(options.isCenterLabel);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    value[field] = min[field] + index;
                    if (field < 2) fill(2);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            fill(i);
        }
        root.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(value[0], value[1] - 1, Math.min(value[2], days()), value[3], value[4], value[5]);
                dialog.dismiss();
                if (options.timeSelectListener != null) {
                    // Passes the submit button as the view; the library passes the view given to
                    // show.
                    options.timeSelectListener.onTimeSelect(clamp(chosen).getTime(), submit);
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        int pad = (int) (14 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void fill(int i) {
        if (wheels[i] == null) return;
        int max = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12 : i == 2 ? days() : i == 3 ? 23 : 59;
        List<Integer> items = new ArrayList<>();
        for (int v = min[i]; v <= max; v++) items.add(v);
        value[i] = Math.max(min[i], Math.min(max, value[i]));
        wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[i].setCurrentItem(value[i] - min[i]);
    }

    private int days() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value[0], value[1] - 1, 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Calendar clamp(Calendar date) {
        return date.before(start) ? start : date.after(end) ? end : date;
    }
}
