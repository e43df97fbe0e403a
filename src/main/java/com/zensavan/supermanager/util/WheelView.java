/*
 * A custom view that draws up to five area names, with the middle one dark as the selection, and
 * moves the selection as a finger drags. A drag counts whole rows of distance from where the
 * finger went down and adds them to the index selected at that moment. selecting fires on each
 * change and endSelect fires on release. setData resets the selection to the first item, so it has
 * to come before setDefaultRegionid.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zensavan.common.bean.MyAddressAreaDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区滚轮：上下拖动选择，中间一行为选中项，松手时回调endSelect
 */
public class WheelView extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MyAddressAreaDataItem> data = new ArrayList<MyAddressAreaDataItem>();
    /**
     * Index into data of the middle row; it stays within the list while the list is not empty.
     */
    private int selected;
    /**
     * downY and downSelected anchor a drag: the touch-down height and the index selected at that
     * moment.
     */
    private float downY;
    private int downSelected;
    private OnSelectListener onSelectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(ArrayList<MyAddressAreaDataItem> data) {
        this.data = data;
        // The old index may lie past the end of the new list.
        selected = 0;
        invalidate();
    }

    /** 选中编码为regionId的一项，没有时不变 */
    public void setDefaultRegionid(int regionId) {
        // The loop does not stop at a match, so with duplicate codes the last match wins.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).code != null && data.get(i).code == regionId) {
                selected = i;
                invalidate();
            }
        }
    }

    /** 选中项的编码，没有数据时为-1 */
    public int getSelectedRegionid() {
        // The result is also -1 when the selected item has no code.
        return data.isEmpty() || data.get(selected).code == null ? -1 : data.get(selected).code;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected).name;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float rowHeight() {
        // Rows are 2.5 text sizes tall: 16sp at a scaled density of 2 gives 32 px text, 80 px rows
        // and a 400 px tall view.
        return paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rowHeight() * VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Row i's slot starts at (i + 2) × row, and half a row further down is its centre.
            // Subtracting half of descent plus ascent (ascent is negative) puts the middle of the
            // text on that centre. With 80 px rows the selection is centred at 200.
            float y = (i + VISIBLE / 2) * row + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index).name), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view takes no gesture.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives a positive distance and moves to later items: a 200 px drag up
                // with 80 px rows rounds 2.5 to 3, three items on, before clamping to the list.
                int index = downSelected + Math.round((downY - event.getY()) / rowHeight());
                index = Math.max(0, Math.min(index, data.size() - 1));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, getSelectedText());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // endSelect fires on every release, even when nothing changed; both callbacks
                // receive the list index, not the region code.
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                break;
        }
        return true;
    }
}
