/*
 * ListView whose rows slide left to reveal menu buttons. setAdapter wraps the caller's adapter so
 * that each item view sits inside a Row, which also holds the buttons built by the creator. On a
 * down event the touch code records the row; once a horizontal drag passes the touch slop, it
 * takes over the gesture, scrolls the row during moves and snaps it open or shut on release.
 * openRow tracks the row left open, and a down on any other row closes it.
 */
package com.example.estewardslib.util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 条目向左滑动露出菜单的ListView，菜单由SwipeMenuCreator生成
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    /**
     * System touch slop in pixels, the distance a drag must pass before it counts as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row's scroll offset at the down event, so dragging an already open row continues from
     * its open position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * touchRow is the row under the last down; openRow is the row left open after the last swipe,
     * or null.
     */
    private Row touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The caller's adapter keeps its data and notifications; observers register on it
        // directly, so its notifyDataSetChanged reaches this list.
        super.setAdapter(adapter == null ? null : new android.widget.BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only a Row built here is reused; its first child is the old content, which is
                // handed back to the inner adapter as convertView.
                Row row = convertView instanceof Row ? (Row) convertView : null;
                View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
                // When the inner adapter returns a different view, a new Row is built, which runs
                // the menu creator again.
                if (row == null || row.getChildAt(0) != content) {
                    row = new Row(content);
                }
                row.position = position;
                // A recycled row may have been left open, so it is closed before reuse.
                row.scrollTo(0, 0);
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index. A miss gives -1, getChildAt returns null, and touchRow
            // becomes null.
            View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = v instanceof Row ? (Row) v : null;
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
            // A down anywhere but the open row closes that row at once.
            if (openRow != null && openRow != touchRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        }
        // Intercepting a horizontal move takes the gesture away from a child such as a button.
        return super.onInterceptTouchEvent(ev) || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev));
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A swipe needs a row with a menu and a drag beyond the slop that is more horizontal than
        // vertical; with slop 16, dx 20 and dy 5 starts one, while dx 20 and dy 25 does not.
        if (!swiping && touchRow != null && touchRow.menuWidth > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            if (swipeListener != null) {
                swipeListener.onSwipeStart(touchRow.position);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && (swiping || startSwipe(ev))) {
            // The scroll grows as the finger moves left: from startScroll 0, a down at x 300 and a
            // current x of 220 give 80, which is then clamped to 0..menuWidth.
            int x = (int) (startScroll + downX - ev.getX());
            touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth)), 0);
            // A cancel copy is passed to ListView so it drops any pending press or click on the
            // row.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            // The row snaps open past half the menu width; with menuWidth 200, an offset of 120
            // opens it and 90 closes it.
            boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
            touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
            openRow = open ? touchRow : null;
            swiping = false;
            if (swipeListener != null) {
                swipeListener.onSwipeEnd(touchRow.position);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 一行：内容占满宽度，菜单排在右边屏幕外 */
    private class Row extends LinearLayout {
        /**
         * Position of the item this row now shows, updated on every getView.
         */
        int position;
        /**
         * Sum of the item widths; it is 0 when there is no creator or no items, and then the row
         * cannot swipe.
         */
        int menuWidth;

        Row(View content) {
            super(content.getContext());
            setOrientation(HORIZONTAL);
            // The content fills the list width, so the buttons added after it lie off to the right
            // until the row scrolls.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView iv = new ImageView(getContext());
                iv.setBackgroundDrawable(item.background);
                iv.setImageResource(item.icon);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap closes the row before reporting; position is read at tap time, so
                        // a reused row reports its current item.
                        scrollTo(0, 0);
                        openRow = null;
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                addView(iv, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
        }
    }
}
