/*
 * Lets the user pick goods from a two-pane list and hands the picks back to the caller. loadData
 * posts the search text (empty for the full catalogue) and, in showData, builds homeList1 for the
 * right ListView and menuList for the left one, one row per category. The category whose name
 * contains 家用电器 is shown 20 items at a time and topped up by the setdata overloads as the user
 * scrolls to it. This happens in the full list, and in search results over 200 items. Selections
 * arrive as addGoodsContinu from the Intent, live in the adapters, and go back under
 * selectGoodsData with RESULT_OK. Tapping the search box slides the menu out and widens the box;
 * cancel reverses this and reloads the full list.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.util.ViewParams;
import com.zensavan.supermanager.util.WindowParamBean;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.HomeAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.MenuAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.SelectGoodsAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsBeanItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.MenuBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品 页面
 */
@NBSInstrumented
public class AddGoodsActivity extends BaseManagerActivity implements View.OnClickListener, BaseActivity.SoftInputModeIgnore {
    /**
     * Trace handle for the NBS hooks that wrap the lifecycle methods at the end of the class;
     * nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * 返回键
     */
    private LinearLayout ll_left_back;

    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 左侧菜单栏
     */
    private ListView lv_menu;
    /**
     * 右侧主体内容
     */
    private ListView lv_home;
    /**
     * 已选
     */
    private TextView tv_select_sum;
    /**
     * 弹框的已选
     */
    private TextView tv_select_sum_dialog;
    /**
     * 确定
     */
    private TextView tv_confirm;
    /**
     * 左侧菜单
     */
    private List<MenuBean> menuList = new ArrayList<>();
    /**
     * 右侧主体
     */
    private List<GoodsBeanItem> homeList = new ArrayList<GoodsBeanItem>();
    /**
     * 修改后的数据集合
     */
    private List<GoodsBeanItem> homeList1 = new ArrayList<GoodsBeanItem>();
    /**
     * 搜索栏编辑框
     */
    private EditText et_goods_name_search;
    /**
     * 清除
     */
    private ImageView iv_clear_search;
    /**
     * 取消
     */
    private TextView tv_cancle_search;
    /**
     * 左侧菜单布局
     */
    private LinearLayout ll_menu;
    /**
     * 搜索框原高度
     */
    private int etGoodsNameHeight;
    /**
     * 搜索框原宽度
     */
    private int etGoodsNameWidth;
    /**
     * 搜索之后没有数据的布局
     */
    private LinearLayout ll_nosearch;
    /**
     * 左侧 菜单栏 数据
     */
    private MenuAdapter menuAdapter;
    /**
     * 右侧主体数据
     */
    public HomeAdapter homeAdapter;
    /**
     * 全部商品数据
     */
    private List<GoodsBeanItem> allGoodsData = new ArrayList<>();
    //所有类型的条目的位置
    private List<Integer> showTitle;
    //左侧菜单当前选中位置
    private int currentItem;
    /**
     * 进入时是否带有已选栏数据
     */
    public List<Object> addGoodsContinu;
    /**
     * 菜单栏的宽度
     */
    private int lvMenuWhidth;
    /**
     * 主体的宽度
     */
    private int lvHomeWidth;
    /**
     * 搜索框的取消的宽度
     */
    private int tvCancleSearchWidth;
    /**
     * 已选商品弹框
     */
    private SetDialog goodsDialog;
    /**
     * 已选 中的总数
     */
    private int sumnum = 0;
    /**
     * 点击搜索后 家用电器 的全部商品
     */
    List<GoodsItem> search_commodity;
    /**
     * 正常数据 家用电器 的位置
     */
    private int dianqi_position;
    /**
     * 搜索之后返回的数据 家用电器 的位置
     */
    private int search_dianqi_position;
    /**
     * 初始数据中 家用电器 的全部商品
     */
    List<GoodsItem> commodity;
    /**
     * 点击取消之后可点击
     */
    private boolean clickable = true;

    /***
     *选中的商品集合
     */
    private List<Object> selectGoodsList = new ArrayList<>();
    /**
     * true说明点击过搜索了 点击取消搜索后置为false
     */
    private boolean ifClickSearch = false;
    /**
     * 已选商品的listadapter
     */
    private SelectGoodsAdapter selectGoodsAdapter;
    /**
     * 当前页数
     */
    private int page;
    /**
     * 显示数据条数
     */
    private int row = 20;
    /**
     * 是否能加载的控制
     */
    private boolean canadd = true;
    /**
     * 上次加载时间
     */
    private long lasttime;


    /**
     * Binds the views and links the two lists. A menu tap scrolls the goods list to that category.
     * A user scroll of the goods list moves the menu highlight and, once scrolling stops at the
     * 家用电器 row, asks for the next page.
     */
    @Override
    protected void initView() {
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle_search = (TextView) findViewById(R.id.tv_cancle_search);
        et_goods_name_search = (EditText) findViewById(R.id.et_goods_name_search);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择商品");
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_select_sum = (TextView) findViewById(R.id.tv_select_sum);
        lv_menu = (ListView) findViewById(R.id.lv_menu);
        lv_home = (ListView) findViewById(R.id.lv_home);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The tapped entry is highlighted before the guard below, so the menu reacts even
                // when no data has built showTitle yet.
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // showTitle is null until the first full-list load; without this guard,
                // get(position) would throw on an early tap.
                if (showTitle == null || showTitle.isEmpty()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // showTitle holds i at index i and each lv_home row is one whole category, so
                // tapping menu entry 3 selects goods row 3.
                lv_home.setSelection(showTitle.get(position));
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last state passed to onScrollStateChanged. It starts at 0, which is
            // SCROLL_STATE_IDLE, so onScroll ignores calls made before any user scroll.
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored so onScroll can tell user scrolling from calls that arrive while the list
                // is idle.
                this.scrollState = scrollState;
                // Paging is checked only when scrolling stops, so each stop leads to at most one
                // page request from here.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //滚动停止时

                    //第一个可见条目所在位置
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    Log.e("FirstVisiblePosition()=", firstVisiblePosition + "getLastVisiblePosition=" + view.getLastVisiblePosition());
                    //滚动到家用电器分类时加载更多
                    if (ifClickSearch) {
                        // In search mode this fires when the 家用电器 row is at the top of the screen
                        // or already scrolled past it. The size check below limits paging to
                        // result sets over 200 items, because loadData adds smaller ones whole.
                        if (view.getFirstVisiblePosition() >= search_dianqi_position && view.getLastVisiblePosition() >= search_dianqi_position && search_commodity != null) {
                            //加载更多数据
                            if (search_commodity.size() > 200) {
                                // Unlike setdata(long), this overload has no time gate; canadd1
                                // alone stops it once the results run out.
                                setdata();
                            }
                        }
                    } else {
                        // The row after the appliance row, or the appliance row itself when it is
                        // the last row, must be visible too, meaning the user has scrolled to the
                        // end of the loaded appliance items.
                        if (view.getFirstVisiblePosition() >= dianqi_position && view.getLastVisiblePosition() >= Math.min(dianqi_position + 1, view.getCount() - 1) && commodity != null) {
                            //加载更多数据
                            setdata(System.currentTimeMillis());
                        }
                    }

                }

            }

            // Keeps the menu highlight on the category at the top of the goods list while the user
            // scrolls.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断是否是滑动导致的数据改变,如果不是,则直接返回
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Calls that arrive while idle, such as the one after setSelection from a menu
                    // tap, are skipped, so the highlight set by the tap stays.
                    return;
                }
                if (showTitle == null || showTitle.isEmpty()) {
                    return;
                }
                //根据第一个可见条目position,获得当前所在的分类position,如果与之前的值不同,则改变
                //左边listview的当前可见条目
                int position = showTitle.indexOf(firstVisibleItem);
                // indexOf gives -1 when firstVisibleItem is not in showTitle, and then the
                // highlight stays. Comparing with currentItem avoids redrawing the menu on every
                // scroll frame within one category.
                if (currentItem != position && position >= 0) {
                    currentItem = position;

                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }

            }
        });
        ll_nosearch = (LinearLayout) findViewById(R.id.ll_nosearch);
    }

    /**
     * Every click goes to onClick below; the keyboard's search action starts a search.
     */
    @Override
    protected void setListener() {
        iv_clear_search.setOnClickListener(this);
        tv_cancle_search.setOnClickListener(this);
        ll_left_back.setOnClickListener(this);
        tv_select_sum.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        et_goods_name_search.setOnClickListener(this);
        et_goods_name_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query is refused. Otherwise loadData would take the full-list path
                    // and append a second copy of every category to homeList1, which only the
                    // cancel handler clears first.
                    if (et_goods_name_search.getText().toString().trim().equals("")) {
                        ifClickSearch = false;
                        ShowUtil.showToast(AddGoodsActivity.this, "请输入关键词");
                    } else {
                        // ifClickSearch switches the scroll listener to setdata() and makes
                        // deleteSelectGoods do nothing until the search is cancelled.
                        ifClickSearch = true;
                        loadData();
                    }
                }
                // Returning false leaves the action unconsumed, so the input method's own handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 读取进入时带来的已选商品并加载数据
     */
    @Override
    protected void initData() {
        // The extra, when present, is the caller's current selection. loadData seeds each new
        // adapter with it and casts every element to GoodsItem, so the caller must put a
        // serializable list of GoodsItem under this key.
        Intent intent = getIntent();
        if (intent.hasExtra("addGoodsContinu")) {
            addGoodsContinu = (List<Object>) intent.getSerializableExtra("addGoodsContinu");
        }
        // The search box is empty at this point, so the first load takes the full-list path that
        // also builds the menu.
        loadData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each case handles one view registered in setListener; the two dialog buttons get their
        // own listeners further down.
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.et_goods_name_search:
                // clickable is false from the end of the widening animation until the end of the
                // cancel animation. This stops repeated taps from sliding the menu again and from
                // re-measuring the already widened box as its original size.
                if (clickable) {
                    // The menu width read here is both the slide distance and the amount later
                    // added to lv_home and the search box.
                    lvMenuWhidth = lv_menu.getWidth();
                    tvCancleSearchWidth = tv_cancle_search.getWidth();
                    ll_menu.animate().translationX(-lvMenuWhidth).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //主体宽度加上菜单宽度，占满菜单移走后的位置
                            lvHomeWidth = lv_home.getWidth();

                            // Translation moves ll_menu but frees no layout space, so lv_home gets
                            // an explicit width of its own width plus the menu's, e.g. 840 + 200 =
                            // 1040 px.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lvHomeWidth + lvMenuWhidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            // The 20 is in pixels. The cancel handler builds fresh params without
                            // a margin, so there it goes back to 0.
                            layoutParams.leftMargin = 20;
                            lv_home.setLayoutParams(layoutParams);

                            //动画结束，将搜索框放大
                            ViewGroup.LayoutParams params = et_goods_name_search.getLayoutParams();
                            int windowWidthAndHeight = 20;
                            ViewParams viewParams = new ViewParams();
                            WindowParamBean displayMetrics = viewParams.getWindowWidthAndHeight(AddGoodsActivity.this);
                            // 20 dp turned into pixels, e.g. 60 px at density 3.
                            windowWidthAndHeight = (int) (windowWidthAndHeight * displayMetrics.density);
                            etGoodsNameWidth = et_goods_name_search.getWidth();
                            etGoodsNameHeight = et_goods_name_search.getHeight();
                            // Example: a 500 px box with a 200 px menu at density 3 becomes 500 +
                            // 200 - 60 = 640 px wide.
                            params.width = etGoodsNameWidth + lvMenuWhidth - windowWidthAndHeight;//将宽度设置为原宽度+动画偏移量，以达到搜索框变宽效果
                            params.height = etGoodsNameHeight;
                            et_goods_name_search.setLayoutParams(params);
                            // The clear icon and cancel text show only while the widened search
                            // layout is active; cancel hides them again.
                            iv_clear_search.setVisibility(View.VISIBLE);
                            tv_cancle_search.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_cancle_search, View.VISIBLE);

                            clickable = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
            case R.id.iv_clear_search:
                // Only the text is emptied; the results on screen stay until a new search or a
                // cancel.
                et_goods_name_search.setText("");
                break;
            case R.id.tv_cancle_search:
                // Slides the menu back. When the slide ends, this undoes the widening and reloads
                // the full list.
                ll_menu.animate().translationX(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画结束，将搜索框修正回去
                        ViewGroup.LayoutParams ps = et_goods_name_search.getLayoutParams();
                        // Restores the size recorded when the box was widened.
                        ps.width = etGoodsNameWidth;//恢复原宽度
                        ps.height = etGoodsNameHeight;

                        et_goods_name_search.setLayoutParams(ps);
                        //搜索框恢复完毕，接下来修正listview布局
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(lv_home.getWidth() - lv_menu.getWidth(),
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                        // lv_home shrinks by the menu width again, e.g. 1040 - 200 = 840 px.
                        // lv_menu keeps its width while translated, so this matches the amount
                        // added.
                        lv_home.setLayoutParams(layoutParams);
                        //listview修正完毕

                        iv_clear_search.setVisibility(View.GONE);
                        tv_cancle_search.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_cancle_search, View.GONE);
                        clickable = true;
                        ifClickSearch = false;
                        // Clearing the text before loadData makes it take the full-list path,
                        // which rebuilds the menu and the paged 家用电器 row.
                        et_goods_name_search.setText("");
                        if (homeAdapter != null) {
                            // The selection made during the search is read from the adapter before
                            // loadData replaces it. It seeds the next adapter only when no list
                            // came with the Intent, since addGoodsContinu is what loadData hands
                            // to HomeAdapter.
                            selectGoodsList = homeAdapter.getSelectGoodsList();
                            if (addGoodsContinu == null || addGoodsContinu.size() == 0) {
                                addGoodsContinu = selectGoodsList;
                            }
                        }
                        // The full-list path of loadData appends to homeList1 without clearing it,
                        // so the search rows are removed here first. The notify keeps the old
                        // adapter in step with the emptied list until the new one is set.
                        homeList1.clear();
                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                        loadData();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case R.id.tv_confirm:
                //点击确定 把选择的商品传给调用者，销毁该Activity
                Intent intent = new Intent();
                // selectGoodsAdapter exists only once the selected-goods dialog has been opened,
                // and its data takes priority over the goods adapter's list. With neither adapter,
                // the result carries no selectGoodsData extra.
                if (selectGoodsAdapter != null) {
                    intent.putExtra("selectGoodsData", (Serializable) selectGoodsAdapter.getSelectGoodsData());
                } else if (homeAdapter != null) {
                    intent.putExtra("selectGoodsData", (Serializable) homeAdapter.getSelectGoodsList());
                }
                // RESULT_OK is returned even when nothing was picked.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_select_sum:
                //选中数为0不能点
                if (homeAdapter != null && homeAdapter.getSelectGoodsList() != null && homeAdapter.getSelectGoodsList().size() != 0) {
                    // Reached only when the goods adapter reports at least one selection. Each tap
                    // builds a new dialog and a new SelectGoodsAdapter from that adapter's current
                    // selection list.
                    View view = LayoutInflater.from(this).inflate(R.layout.daikexiadan_dialog_select_goods, null);
                    // Full-width sheet anchored to the bottom; a tap outside closes it.
                    goodsDialog = new SetDialog(this, view, R.style.dialog, Gravity.BOTTOM, LinearLayout.LayoutParams.MATCH_PARENT);
                    goodsDialog.setCanceledOnTouchOutside(true);
                    goodsDialog.show();
                    VdsAgent.showDialog((Dialog) goodsDialog);
                    ListView lv_select_goods = view.findViewById(R.id.lv_select_goods);
                    if (homeAdapter != null) {
                        //传最新的已选商品数据给adapter中改变全局变量selectGoodsData
                        selectGoodsAdapter = new SelectGoodsAdapter(this, homeAdapter.getSelectGoodsList());
                        lv_select_goods.setAdapter(selectGoodsAdapter);
                    }
                    tv_select_sum_dialog = view.findViewById(R.id.tv_select_sum_dialog);
                    // Starts with the main label's text. After this, setSumnum updates both
                    // labels, because tv_select_sum_dialog stays in a field.
                    tv_select_sum_dialog.setText(tv_select_sum.getText());
                    tv_select_sum_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The count label also serves as the dialog's close button.
                            goodsDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    TextView tv_confirm_dialog = view.findViewById(R.id.tv_confirm_dialog);
                    tv_confirm_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            //点击确定 把选择的商品传给调用者，销毁该Activity
                            Intent intent = new Intent();
                            // Returns the dialog adapter's list. selectGoodsAdapter is set above
                            // whenever this dialog exists, since both are built in the same
                            // branch.
                            intent.putExtra("selectGoodsData", (Serializable) selectGoodsAdapter.getSelectGoodsData());
                            setResult(RESULT_OK, intent);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置 选中 汇总
     */
    public void setSumnum(int num) {
        // Writes the count into both labels. The dialog label is null until the dialog has been
        // opened, and afterwards it refers to the last dialog built.
        if (tv_select_sum != null) {
            tv_select_sum.setText("当前已选: " + num);
        }
        if (tv_select_sum_dialog != null) {
            tv_select_sum_dialog.setText("当前已选: " + num);
        }
    }

    /**
     * 访问网络加载数据
     */
    private void loadData() {
        // Shows the progress bar and fetches the goods for the current search text. In showData it
        // rebuilds the lists and adapters; each path through showData hides the bar again.
        showProgressBar();
        new OptData<GoodsBean>(this).readData(new QueryData<GoodsBean>() {

            @Override
            public String callData() {
                HttpNetRequest h = new HttpNetRequest(context);
                Map<String, String> paramMap = new HashMap<>();
                // An empty buyerName asks for the full catalogue. showData reads the box again to
                // choose its path rather than remembering the text sent.
                paramMap.put("buyerName", et_goods_name_search.getText().toString().trim());
                System.out.println("添加商品" + Urls.url_main + "/trade/queryItemListBySellerId" + Urls.setdatasForDebug(paramMap, AddGoodsActivity.this));
                // Only this return value is the request; the println above logs the debug form of
                // the same parameters.
                return h.connects(Urls.url_main + "/trade/queryItemListBySellerId", Urls.setdatas(paramMap, AddGoodsActivity.this));
            }

            @Override
            public void showData(GoodsBean data) {
                if (data != null && data.isok()) {
                    // A successful but empty answer leaves the previous lists and adapters
                    // untouched. Only a search switches to the no-result layout; the full list
                    // just shows the toast.
                    if (data.data == null || data.data.size() == 0) {
                        if (!"".equals(et_goods_name_search.getText().toString().trim())) {
                            lv_home.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(lv_home, View.GONE);
                            ll_nosearch.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_nosearch, View.VISIBLE);
                        }
                        Toast toast = Toast.makeText(AddGoodsActivity.this, "亲,暂无数据", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        hideProgressBar();
                        return;
                    } else {
                        // A non-empty answer undoes any earlier no-result layout.
                        lv_home.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(lv_home, View.VISIBLE);
                        ll_nosearch.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
                    }
                    homeList = data.data;
                    if ("".equals(et_goods_name_search.getText().toString().trim())) {
                        // allGoodsData keeps the full catalogue for the search-mode HomeAdapter,
                        // so only a full-list answer replaces it.
                        allGoodsData = homeList;
                        // Resetting page and canadd here is what lets setdata(long) page again
                        // after it reached the end.
                        page = 0;
                        canadd = true;
                        //所有标题位置
                        showTitle = new ArrayList<Integer>();
                        //清空menuList并重新添加数据
                        menuList.clear();
                        // Each category adds one menu entry and one showTitle entry, so menu
                        // index, showTitle index and goods row all match. If several names contain
                        // 家用电器, the last one sets dianqi_position and commodity.
                        for (int i = 0; i < homeList.size(); i++) {
                            //记录家用电器的位置和商品
                            if (homeList.get(i).firstCName.contains("家用电器")) {
                                dianqi_position = i;
                                Log.e("家用电器position=", dianqi_position + "");
                                commodity = homeList.get(i).commodity;
                            }
                            GoodsBeanItem bean = homeList.get(i);
                            MenuBean menuBean = new MenuBean();
                            menuBean.type = bean.firstCName;
                            menuList.add(menuBean);
                            //所有标题位置
                            showTitle.add(i);
                        }
                    }
                    //主体的listview条目，家用电器先只放第一页
                    if ("".equals(et_goods_name_search.getText().toString().trim())) {
                        for (int i = 0; i < homeList.size(); i++) {
                            if (homeList.get(i).firstCName.contains("家用电器")) {
                                GoodsBeanItem goodsBeanItem = new GoodsBeanItem();
                                goodsBeanItem.firstCName = homeList.get(i).firstCName;
                                goodsBeanItem.firstCid = homeList.get(i).firstCid;
                                // A fresh row is built because later pages are appended to it. The
                                // other categories are added as the same objects held in homeList.
                                goodsBeanItem.commodity = new ArrayList<GoodsItem>();
                                // page is 0 here, so this copies items 0 to 19, or fewer when the
                                // category is smaller. The copy holds the same GoodsItem objects
                                // as commodity.
                                for (int j = row * page; j < row * (page + 1) && j < homeList.get(i).commodity.size(); j++) {
                                    goodsBeanItem.commodity.add(homeList.get(i).commodity.get(j));
                                }
                                homeList1.add(goodsBeanItem);
                            } else {
                                homeList1.add(homeList.get(i));
                            }
                        }
                        // In full-list mode HomeAdapter gets no catalogue and the false flag; in
                        // search mode it gets allGoodsData and true.
                        homeAdapter = new HomeAdapter(AddGoodsActivity.this, homeList1, null, false, addGoodsContinu);
                    } else {
                        //若是搜索后，家用电器不滚动到底不加载
                        homeList1.clear();
                        // Each search starts over: homeList1 is cleared and the result pager
                        // reset.
                        page1 = 0;
                        canadd1 = true;
                        for (int i = 0; i < homeList.size(); i++) {
                            if (homeList.get(i).firstCName.contains("家用电器")) {
                                search_dianqi_position = i;
                                search_commodity = homeList.get(i).commodity;
                                // Up to 200 items are shown whole. Above that, only the first 20
                                // are copied and the scroll listener pages the rest through
                                // setdata().
                                if (homeList.get(i).commodity.size() > 200) {
                                    GoodsBeanItem goodsBeanItem = new GoodsBeanItem();
                                    goodsBeanItem.firstCName = homeList.get(i).firstCName;
                                    goodsBeanItem.firstCid = homeList.get(i).firstCid;
                                    goodsBeanItem.commodity = new ArrayList<GoodsItem>();
                                    for (int j = row1 * page1; j < row1 * (page1 + 1) && j < homeList.get(i).commodity.size(); j++) {
                                        goodsBeanItem.commodity.add(homeList.get(i).commodity.get(j));
                                    }
                                    homeList1.add(goodsBeanItem);
                                } else {
                                    homeList1.add(homeList.get(i));
                                }
                            } else {
                                homeList1.add(homeList.get(i));
                            }
                        }
                        homeAdapter = new HomeAdapter(AddGoodsActivity.this, homeList1, allGoodsData, true, addGoodsContinu);
                    }
                    // The Intent's selection, or the one kept by cancel, is pushed into the
                    // adapter, because every load builds a new HomeAdapter.
                    if (addGoodsContinu != null && addGoodsContinu.size() != 0) {
                        homeAdapter.setSelectGoodsList(addGoodsContinu);
                        homeAdapter.setSumnum(addGoodsContinu.size());
                    }
                    if (homeAdapter != null) {
                        // selectGoodsList now refers to the list the adapter reports, and both
                        // marking passes below read it.
                        selectGoodsList = homeAdapter.getSelectGoodsList();
                    }

                    //搜索后已选商品要状态跟着变
                    if (!"".equals(et_goods_name_search.getText().toString().trim())) {
                        if (selectGoodsList != null && selectGoodsList.size() != 0) {
                            // Marks every result item whose spuCode matches a selected one, in
                            // every category. The copied 家用电器 row holds the same GoodsItem
                            // objects, so the mark shows there too. Every selected element must be
                            // a GoodsItem with a non-null spuCode, or the cast or the equals call
                            // throws.
                            for (int i = 0; i < homeList.size(); i++) {
                                List<GoodsItem> goodsItemList = homeList.get(i).commodity;
                                for (int j = 0; j < goodsItemList.size(); j++) {
                                    String spuCode1 = goodsItemList.get(j).spuCode;
                                    for (int k = 0; k < selectGoodsList.size(); k++) {
                                        GoodsItem goodsItem = (GoodsItem) selectGoodsList.get(k);
                                        String spuCode2 = goodsItem.spuCode;
                                        if (spuCode2.equals(spuCode1)) {
                                            homeList.get(i).commodity.get(j).select = "1";
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //非搜索时恢复已选商品的数量和选中状态
                    if (selectGoodsList != null && selectGoodsList.size() != 0) {
                        if (et_goods_name_search.getText().toString().trim().equals("")) {
                            // In full-list mode the counts and marks come from each selected
                            // item's typeIndex and goodsIndex, which are positions in homeList1;
                            // -1 skips that part.
                            sumnum = selectGoodsList.size();
                            setSumnum(sumnum);
                            homeAdapter.setSumnum(selectGoodsList.size());
                            for (int i = 0; i < selectGoodsList.size(); i++) {
                                int j = 0, k = 0;
                                GoodsItem goodsItem = (GoodsItem) selectGoodsList.get(i);
                                j = goodsItem.typeIndex;
                                k = goodsItem.goodsIndex;
                                // Each selected item adds one to its category's num, so three
                                // picks with typeIndex 2 add 3 to menuList entry 2.
                                if (j != -1 && menuList.size() > j) {
                                    menuList.get(j).num = menuList.get(j).num + 1;
                                }

                                // Only loaded items can be marked. With 20 items shown for 家用电器, a
                                // selection with goodsIndex 25 is skipped here.
                                if (j != -1 && k != -1 && homeList1.size() > j && homeList1.get(j).commodity.size() > k) {
                                    homeList1.get(j).commodity.get(k).select = "1";
                                }
                            }
                        }
                    }

                    // Both adapters are replaced on every successful load, so a highlight set on
                    // the old MenuAdapter is not carried over.
                    lv_home.setAdapter(homeAdapter);
                    menuAdapter = new MenuAdapter(AddGoodsActivity.this, menuList);
                    lv_menu.setAdapter(menuAdapter);
                } else {
                    // A failed answer with no message changes nothing on screen apart from hiding
                    // the progress bar.
                    if (data != null && data.getMsg() != null) {
                        ShowUtil.showToast(AddGoodsActivity.this, data.getMsg());
                        lv_home.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(lv_home, View.GONE);
                        ll_nosearch.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_nosearch, View.VISIBLE);
                    }
                }
                hideProgressBar();
            }
        }, GoodsBean.class);

    }

    /**
     * 加载更多数据
     */
    public void setdata(long l) {
        // Once the tail of the appliance list has been appended, canadd stays false until the
        // full list is loaded again, which also sets page back.
        if (!canadd) {
            return;
        } else {
            // l is a time in milliseconds. A call within 300 ms of the last accepted one is
            // dropped, so stops at 1000 and 1200 page only once.
            if (l - lasttime > 300) {
                lasttime = l;
            } else {
                return;
            }
        }
        // page is raised before the size checks, so it counts pages requested, including calls
        // that add nothing.
        page++;
        // Paging here needs at least two rows; with a single category nothing is appended. The
        // scroll listener calls this only when commodity is set.
        if (homeList1.size() > 1) {
            // When more than the next page remains, items row*page to row*(page+1)-1 are appended.
            // With 45 items, page 1 adds 20 to 39 because 45 > 40.
            if (commodity.size() > row * (page + 1)) {
                for (int j = row * page; j < row * (page + 1); j++) {
                    for (int i = 0; i < homeList1.size(); i++) {
                        if (homeList1.get(i).firstCName.contains("家用电器")) {
                            homeList1.get(i).commodity.add(commodity.get(j));
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Otherwise the remainder is appended and canadd cleared, so with 45 items page 2 adds 40
        // to 44. If nothing remains, the loop body does not run, canadd stays true and later calls
        // keep raising page.
        if (homeList1.size() > 1) {
            for (int j = row * page; j < commodity.size(); j++) {
                for (int i = 0; i < homeList1.size(); i++) {
                    if (homeList1.get(i).firstCName.contains("家用电器")) {
                        homeList1.get(i).commodity.add(commodity.get(j));
                    }
                }
                homeAdapter.notifyDataSetChanged();
                //到底了
                canadd = false;
            }
            return;
        }
    }
    /**
     * 搜索结果当前页数
     */
    private int page1;
    /**
     * 显示数据条数
     */
    private int row1 = 20;
    /**
     * 是否能加载的控制
     */
    private boolean canadd1 = true;

    /**
     * 搜索结果加载更多数据
     */
    public void setdata() {
        // Search-result pager. It applies the same arithmetic to search_commodity with page1 and
        // row1, which each search resets in loadData.
        if (!canadd1) {
            return;
        }
        page1++;
        if (homeList1.size() > 1) {
            // Example with 250 results: page1 1 adds 20 to 39, and page1 11 adds 220 to 239
            // because 250 > 240.
            if (search_commodity.size() > row1 * (page1 + 1)) {
                for (int j = row1 * page1; j < row1 * (page1 + 1); j++) {
                    for (int i = 0; i < homeList1.size(); i++) {
                        if (homeList1.get(i).firstCName.contains("家用电器")) {
                            homeList1.get(i).commodity.add(search_commodity.get(j));
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        if (homeList1.size() > 1) {
            // With 250 results, page1 12 then adds 240 to 249 and clears canadd1.
            if (search_commodity.size() <= row1 * (page1 + 1)) {
                for (int j = row1 * page1; j < search_commodity.size(); j++) {
                    for (int i = 0; i < homeList1.size(); i++) {
                        if (homeList1.get(i).firstCName.contains("家用电器")) {
                            homeList1.get(i).commodity.add(search_commodity.get(j));
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                    //到底了
                    canadd1 = false;
                }
                return;
            }
        }
        //只有家用电器一类
        if (homeList1.size() == 1) {
            if (search_commodity.size() > row1 * (page1 + 1)) {
                for (int j = row1 * page1; j < row1 * (page1 + 1); j++) {
                    for (int i = 0; i < homeList1.size(); i++) {
                        if (homeList1.get(i).firstCName.contains("家用电器")) {
                            homeList1.get(i).commodity.add(search_commodity.get(j));
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        if (homeList1.size() == 1) {
            if (search_commodity.size() <= row1 * (page1 + 1)) {
                for (int j = row1 * page1; j < search_commodity.size(); j++) {
                    for (int i = 0; i < homeList1.size(); i++) {
                        if (homeList1.get(i).firstCName.contains("家用电器")) {
                            homeList1.get(i).commodity.add(search_commodity.get(j));
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                    //到底了
                    canadd1 = false;
                }
                return;
            }
        }
    }

    /**
     * 更新左边几类数量 adapter
     */
    public void setTypenum(String type, int numtype) {
        // Forwards to the menu adapter, which exists only after showData has handled a successful
        // non-empty answer.
        menuAdapter.setSelectNumByIndex(type, numtype);
    }

    /**
     * 取消选中 某一个
     */
    public void deleteSelectGoods(String type, int i, int j) {
        // i and j are positions in homeList1. During a search homeList1 holds the result rows, so
        // the call is ignored then.
        if (!ifClickSearch) {
            // type is stored as the item's select flag, the field loadData sets to "1" for a
            // selected item.
            homeList1.get(i).commodity.get(j).select = type;
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在删除已选商品时 设置数据 防止数据错乱
     */
    public void setSelectItemList(List<Object> list) {
        // Ignored until the first successful load has created homeAdapter.
        if (homeAdapter != null) {
            homeAdapter.setSelectGoodsList(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so everything it does falls inside the trace; the
        // end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the NBS hooks, then returns whatever the base class returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket super, so the restart is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end markers bracket super, so the resume is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart; onStop reports in the same order.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
