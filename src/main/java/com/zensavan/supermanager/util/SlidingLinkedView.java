/*
 * A list of detail cards paired with a four-tab bar that slides in from above the list and follows
 * which card is in view. A scroll listener records the visible positions on every scroll; when
 * scrolling stops, it picks a tab to highlight from those positions and shows or hides the bar.
 * Tapping a tab highlights it and smooth-scrolls to the card at the same index. The tab constants
 * double as adapter positions, and injectData fills exactly four entries.
 */
package com.zensavan.supermanager.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.ViewMeetingDetailBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.MeetingDetailAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SlidingLinkedView<T> extends ConstraintLayout implements View.OnClickListener {

    /**
     * Bar height in pixels (50dp converted by density). It is also the slide distance of both
     * animators and the overlap threshold checked when the list stops.
     */
    private int fbheight;//悬浮框高度

    private ObjectAnimator showFb;
    private ObjectAnimator hideFb;

    private ConstraintLayout floatingbar;
    private ConstraintLayout overview;
    private ConstraintLayout coreIndicator;
    private ConstraintLayout pointPorject;
    private ConstraintLayout other;
    private TextView tv_overview;
    private TextView tv_coreindicator;
    private TextView tv_pointproject;
    private TextView tv_other;
    private ImageView img_overview;
    private ImageView img_coreindicator;
    private ImageView img_pointproject;
    private ImageView img_other;
    private RecyclerView rcv;

    private MeetingDetailAdapter adapter;
    private LinearLayoutManager manager;
    private List<ViewMeetingDetailBean> data;

    /**
     * Tab indices 0 to 3, also passed directly to smoothScrollToPosition as adapter positions.
     */
    private final int OVERVIEW = 0;
    private final int COREINDICATOR = 1;
    private final int POINTPROJECT = 2;
    private final int OTHER = 3;

    /**
     * True from the moment the show animation starts until the hide animation starts. It decides
     * which of the two transitions a stopped scroll may trigger.
     */
    private boolean toggleState = false;//悬浮框状态

    /**
     * Taken from the latest dy. Positive dy, moving toward later items, counts as up.
     */
    private boolean scrollUp = false;//滚动方向
    /**
     * Set only by the overview tab. It is cleared on the next stop that meets the hide condition,
     * so that stop leaves the bar shown.
     */
    private boolean clickPrevent = false;//阻止点击后悬浮框收回

    private boolean slidingLinkEnable = true;

    /**
     * The -1 starting values match what the layout manager's find methods return when nothing is
     * visible, and resetFloatingBarUI ignores -1.
     */
    private int topVisiblePos = 0;//顶部可见的Item
    private int topCompleteVisiblePos = -1;//顶部可见并且完全显示（没显示一半）的Item
    private int bottomVisiblePos = -1;//底部可见的Item
    private int bottomCompleteVisiblePos = -1;//底部可见并且完全显示（没显示一半）的Item
    private int topVisiableItemOffset = 0;//顶部可见Item与顶部的偏移量

    private boolean nestScrollEnable;// 嵌套滑动开关

    public SlidingLinkedView(Context context) {
        this(context, null);
    }

    public SlidingLinkedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<>();
        // Attribute index 0, defaulting to true. It must be read before injectView, which applies
        // it to the RecyclerView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLinkedView);
        nestScrollEnable = a.getBoolean(0, true);
        a.recycle();
        // data must exist before injectView hands it to the adapter, and the views must be
        // inflated before initFbaround and addListener touch them.
        injectView(context);
        initFbaround();
        addListener();
    }

    private void injectView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_slidinglinked, this);

        floatingbar = (ConstraintLayout) root.findViewById(R.id.floatingbar);
        overview = (ConstraintLayout) root.findViewById(R.id.overview);
        coreIndicator = (ConstraintLayout) root.findViewById(R.id.coreindicator);
        pointPorject = (ConstraintLayout) root.findViewById(R.id.pointproject);
        other = (ConstraintLayout) root.findViewById(R.id.other);
        tv_overview = (TextView) root.findViewById(R.id.tv_overview);
        img_overview = (ImageView) root.findViewById(R.id.img_overview);
        tv_coreindicator = (TextView) root.findViewById(R.id.tv_coreindicator);
        img_coreindicator = (ImageView) root.findViewById(R.id.img_coreindicator);
        tv_pointproject = (TextView) root.findViewById(R.id.tv_pointproject);
        img_pointproject = (ImageView) root.findViewById(R.id.img_pointproject);
        tv_other = (TextView) root.findViewById(R.id.tv_other);
        img_other = (ImageView) root.findViewById(R.id.img_other);
        rcv = (RecyclerView) root.findViewById(R.id.rcv);
        rcv.setNestedScrollingEnabled(nestScrollEnable);

        manager = new LinearLayoutManager(context);
        rcv.setLayoutManager(manager);
        adapter = new MeetingDetailAdapter(context, data);
        rcv.setAdapter(adapter);
    }

    private void initFbaround() {
        // Example: at density 3, 50dp gives 150px, so the hidden bar sits at translationY -150.
        fbheight = DisplayUtil.dip2px(getContext(), 50f);
        // The first tab starts highlighted while the bar is parked above the top edge.
        resetFloatingBarUI(0);
        showFb = ObjectAnimator.ofFloat(floatingbar, "translationY", -fbheight, 0).setDuration(300);
        hideFb = ObjectAnimator.ofFloat(floatingbar, "translationY", 0, -fbheight).setDuration(600);
        floatingbar.setTranslationY(-fbheight);
    }

    private void addListener() {
        overview.setOnClickListener(this);
        coreIndicator.setOnClickListener(this);
        pointPorject.setOnClickListener(this);
        other.setOnClickListener(this);

        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // findViewByPosition returns null when no view is laid out at
                        // topVisiblePos, including -1 on an empty list. The exception is caught
                        // below and skips the rest of this callback.
                        int h = manager.findViewByPosition(topVisiblePos).getHeight();
                        topVisiableItemOffset = manager.findViewByPosition(topVisiblePos).getTop();
                        // True when the top card's bottom edge lies below the bar. Example: with
                        // fbheight 150, a card at top -100 of height 200 ends at 100, which counts
                        // as covered, so bottomVisiblePos is highlighted.
                        boolean eclipseDistance = topVisiableItemOffset + h > fbheight;
                        if (scrollUp) {
                            //向上滚动
                            if (eclipseDistance) {
                                //顶部条目未被悬浮框完全覆盖
                                resetFloatingBarUI(bottomCompleteVisiblePos == -1 ? topVisiblePos : bottomCompleteVisiblePos);
                            } else {
                                //顶部条目已被悬浮框完全覆盖
                                resetFloatingBarUI(bottomVisiblePos);
                            }
                        } else {
                            //向下滚动
                            resetFloatingBarUI(topCompleteVisiblePos == -1 ? topVisiblePos : topCompleteVisiblePos);
                        }
                    }
                    // The bar hides only at rest, with card 0 flush at the top and the bar shown.
                    // Card 0 counts as fully in view when it is the first completely visible item
                    // or also the last visible one.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && topVisiblePos == 0 //当前可见的第一个item为索引0
                            && toggleState //当前悬浮框处于展示状态
                            && (topVisiblePos == topCompleteVisiblePos ||
                            topVisiblePos == bottomVisiblePos) //当前完全可见的第一个item为索引0
                            && topVisiableItemOffset == 0) //当前顶部索引0的条目完全显示，中间无间距
                    {
                        if (!clickPrevent) {
                            toggleShow(false);
                        }
                        clickPrevent = false;
                    } else if (topVisiblePos != topCompleteVisiblePos
                            && !toggleState && topVisiableItemOffset != 0) {
                        // The bar shows when, at rest, the top card is only partly visible and not
                        // flush with the edge while the bar is hidden.
                        toggleShow(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These positions and the direction are the only inputs the idle branch reads, so
                // they reflect the last movement before the list stopped.
                topVisiblePos = manager.findFirstVisibleItemPosition();
                topCompleteVisiblePos = manager.
                        findFirstCompletelyVisibleItemPosition();
                bottomVisiblePos = manager.findLastVisibleItemPosition();
                bottomCompleteVisiblePos = manager.findLastCompletelyVisibleItemPosition();
                scrollUp = dy > 0;
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.overview:
                // Scrolling to position 0 ends in the state that would otherwise hide the bar.
                clickPrevent = true;
                scrollToItem(OVERVIEW);
                break;
            case R.id.coreindicator:
                scrollToItem(COREINDICATOR);
                break;
            case R.id.pointproject:
                scrollToItem(POINTPROJECT);
                break;
            case R.id.other:
                scrollToItem(OTHER);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void scrollToItem(int toPos) {
        // The idle callback recomputes the highlight when the scroll stops and may pick a
        // different tab.
        resetFloatingBarUI(toPos);
        rcv.smoothScrollToPosition(toPos);
    }

    private void resetFloatingBarUI(int cur_cheked) {
        // -1 is the layout manager's no-position value. Any other value outside 0 to 3 clears all
        // four tabs.
        if (cur_cheked == -1) {
            return;
        }
        // The selected tab shows its image and the first color. The others make the image
        // INVISIBLE, keeping its space, and use the second color.
        img_overview.setVisibility(cur_cheked == OVERVIEW ? View.VISIBLE : View.INVISIBLE);
        tv_overview.setTextColor(cur_cheked == OVERVIEW ? Color.parseColor("#3b72ff") : Color.parseColor("#999999"));
        img_coreindicator.setVisibility(cur_cheked == COREINDICATOR ? View.VISIBLE : View.INVISIBLE);
        tv_coreindicator.setTextColor(cur_cheked == COREINDICATOR ? Color.parseColor("#3b72ff") : Color.parseColor("#999999"));
        img_pointproject.setVisibility(cur_cheked == POINTPROJECT ? View.VISIBLE : View.INVISIBLE);
        tv_pointproject.setTextColor(cur_cheked == POINTPROJECT ? Color.parseColor("#3b72ff") : Color.parseColor("#999999"));
        img_other.setVisibility(cur_cheked == OTHER ? View.VISIBLE : View.INVISIBLE);
        tv_other.setTextColor(cur_cheked == OTHER ? Color.parseColor("#3b72ff") : Color.parseColor("#999999"));
    }

    private void toggleShow(boolean show) {
        // With linking disabled, the bar stays put, but tab highlighting still follows scrolling.
        if (!slidingLinkEnable) {
            return;
        }
        if (show) {
            toggleState = true;
            // end() jumps the opposite animation to its final value first, so the two never run at
            // once on translationY.
            hideFb.end();
            showFb.start();
        } else {

            toggleState = false;
            showFb.end();
            hideFb.start();
        }
    }

    /***
     * 是否启动联动特效
     *
     */
    public void setSlidingLinkEnable(boolean slidingLinkEnable) {
        this.slidingLinkEnable = slidingLinkEnable;
    }

    /**
     * Replaces the contents with four references to the same bean, one per tab position, then
     * redraws the list.
     */
    public void injectData(ViewMeetingDetailBean meetingDetailBean) {
        data.clear();
        data.add(meetingDetailBean);
        data.add(meetingDetailBean);
        data.add(meetingDetailBean);
        data.add(meetingDetailBean);
        adapter.notifyDataSetChanged();
    }
}
