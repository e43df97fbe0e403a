/*
 * Shows a paged list of service maintenance records from the server, with a three-level filter
 * panel (service object, then type, then title) that slides down from the top, and a bottom popup
 * where a service object is picked before AddRecordActivity opens. The chosen filter ids live in
 * serviceObjid, serviceType and titleid, and initData sends them with page and rows. Each filter
 * choice, refresh, "time_is_finish" broadcast or successful add resets page to 1 and the static
 * FuwuRecordAdapter.CURRENTTIMESTAMP to 0 before reloading. A Timer adds 1 to that counter every
 * second. Options for each filter level come from the same getServiceTitle endpoint, with type 1,
 * 2 or 3, and each lower level is requested with the ids chosen above it.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunFenBuListActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunPinTaiCompanyActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunVipShopActivity;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.BottomServiceObjAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.FuwuRecordAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.ShaixuanAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceMaintenanceRecordBean;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceShaixuanBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that wires the record list, the pull-to-refresh paging, the sliding filter panel and
 * the add-record popup, and wraps its lifecycle callbacks with the monitoring agent's begin and
 * end calls.
 */
@NBSInstrumented
public class FuwuRecordActivity extends BaseManagerActivity implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private LinearLayout ll_right;//右侧按钮
    private TextView tv_title;//标题

    private LinearLayout ll_filter;//筛选栏
    private TextView tv_filter;//筛选栏文字
    private ImageView iv_filter;//筛选箭头

    private ImageView iv_add_service;//添加维护记录

    private ListView lv_fuwurecord;

    private AbPullToRefreshView abPullToRefreshView;
    /**
     * One-based page of the latest records request. onFooterLoad advances it, and every reload
     * from the top resets it to 1. When a later page fails, initData steps it back, so the next
     * footer load asks for that page again.
     */
    private int page = 1;
    /**
     * Page size sent as "rows". initData also uses it to decide whether another page may exist:
     * after page p has loaded, there can be more only if the list holds at least p * rows entries.
     */
    private int rows = 20;

    private LinearLayout ll_norecord;//无服务记录

    /**
     * Backing list of adapter. It is cleared only when a page-1 response succeeds, and later pages
     * are appended to it, so its size counts every record loaded since the last page-1 load.
     */
    private ArrayList<ServiceMaintenanceRecordBean.ServiceMaintenanceRecord> list = new ArrayList<>();
    private FuwuRecordAdapter adapter;
    /**
     * Footer shown when no more pages can be loaded. It is null whenever it is not attached, so it
     * is added at most once and removed as soon as more pages are possible again.
     */
    private View bottom;

    private View alphaView;//阴影
    private LinearLayout top_suspend;//筛选时的悬浮窗
    private ListView listview_serviceObject;//服务对象筛选列表，筛选列表有三级，后级根据前级获取


    /**
     * The one animator driving top_suspend's translationY. Both playAnimation and initData cancel
     * it before replacing it, so two slides never fight over the same property.
     */
    private AnimatorSet set = new AnimatorSet();//筛选栏下拉动画
    /**
     * True while the filter panel is open. ll_filter's listener reads it to decide whether a tap
     * closes or opens the panel.
     */
    private boolean isShowAlpha = false;//是否正在显示筛选栏

    /**
     * Options for the first filter level. requestServiceObjectTop fills it once and puts a "全部"
     * entry with an empty id at index 0.
     */
    private ArrayList<ServiceShaixuanBean.ServiceShaixuan>
            objectListTop = new ArrayList<>();//顶部筛选服务对象下拉列表
    /**
     * Service objects offered in the add-record popup. No "全部" entry is inserted here. The add
     * button opens the popup only once this list is non-empty.
     */
    private ArrayList<ServiceShaixuanBean.ServiceShaixuan>
            objectListBottom = new ArrayList<>();//底部弹窗选择服务对象下拉列表

    private ShaixuanAdapter object_shaixuanAdapter;

    private ListView listview_serviceType;
    private ArrayList<ServiceShaixuanBean.ServiceShaixuan>
            typeList = new ArrayList<>();//服务类型筛选列表
    private ShaixuanAdapter type_shaixuanAdapter;

    private ListView listview_serviceTitle;
    private ArrayList<ServiceShaixuanBean.ServiceShaixuan>
            titleList = new ArrayList<>();//服务标题筛选列表
    private ShaixuanAdapter title_shaixuanAdapter;

    /**
     * Filter ids sent with every records request. An empty string means no filter at that level,
     * and each "全部" choice resets the levels at and below it to empty.
     */
    private String serviceObjid = "";
    private String serviceType = "";
    private String titleid = "";

    /**
     * Together with serviceTypeName, this builds the filter label shown in tv_filter, for example
     * "object-type" or "object-type-title".
     */
    private String serviceObjName = "";//当前筛选的服务对象的name，用以选择下级筛选项时展示
    private String serviceTypeName = "";

    /**
     * Request code the popup uses to start AddRecordActivity. onActivityResult reloads only when
     * this code comes back with RESULT_OK.
     */
    public static final int ADDRECORD_REQUESTCODE = 101;//添加维护记录请求码

    /**
     * Registered in initView and unregistered in onDestroy. On "time_is_finish" it reloads the
     * list from page 1.
     */
    private BroadcastReceiver receiver;

    /**
     * Runs its task on its own background thread. onDestroy cancels it.
     */
    private Timer timer = new Timer();

    private LinearLayout ll_service_title;
    private LinearLayout ll_service_type;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuweihu_fuwurecord;
    }

    /**
     * Looks up the views, binds list to adapter, registers the broadcast receiver, starts the
     * one-second counter and requests both service-object lists.
     */
    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        ll_right = findViewById(R.id.ll_right);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("服务维护");

        ll_filter = findViewById(R.id.ll_filter);
        iv_filter = findViewById(R.id.iv_filter);

        iv_add_service = findViewById(R.id.iv_add_service);

        lv_fuwurecord = findViewById(R.id.lv_fuwurecord);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        ll_norecord = findViewById(R.id.ll_norecord);

        adapter = new FuwuRecordAdapter(this, list);
        lv_fuwurecord.setAdapter(adapter);

        alphaView = findViewById(R.id.alpha);
        top_suspend = findViewById(R.id.top_suspend);
        listview_serviceObject = findViewById(R.id.listview_serviceObject);
        listview_serviceType = findViewById(R.id.listview_serviceType);
        listview_serviceTitle = findViewById(R.id.listview_serviceTitle);

        ll_service_type = findViewById(R.id.ll_service_type);
        ll_service_title = findViewById(R.id.ll_service_title);
        tv_filter = findViewById(R.id.tv_filter);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);
                // Same reset as a pull-down refresh: page 1 and the counter back to 0, so the
                // reloaded records and the counter start together.
                page = 1;
                FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
                initData();
            }
        };
        // Paired with unregisterReceiver in onDestroy. Without that pairing the receiver would
        // outlive the activity.
        registerReceiver(receiver, new IntentFilter("time_is_finish"));

        // Starts immediately and ticks every 1000 ms. Each tick adds 1 to the shared static
        // counter, so the counter holds the number of seconds since it was last reset to 0.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FuwuRecordAdapter.CURRENTTIMESTAMP += 1;

                // If the increment wraps past the type's maximum into a negative value, the
                // counter starts again from 0 rather than staying negative.
                if (FuwuRecordAdapter.CURRENTTIMESTAMP < 0) {
                    FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
                }
            }
        },0,1000);

        // Both lists are requested once per screen and fill separate fields, so the two responses
        // may arrive in either order.
        requestServiceObjectTop();
        requestServiceObjectBottom();
    }

    /**
     * Loads the page held in page with the current filter ids. It snaps the filter panel out of
     * view first, then on success replaces the list (page 1) or appends to it (later pages), and
     * switches between the empty view, the load-more state and the end-of-list footer.
     */
    @Override
    protected void initData() {
        set.cancel();
        set = new AnimatorSet();
        // With a duration of 0, this moves the panel 2000 px up at once. It is made VISIBLE only
        // after that, so it stays out of sight while it is laid out, and playAnimation later
        // slides it by its measured height.
        set.play(ObjectAnimator.ofFloat(top_suspend, "translationY", 0f, -2000f));
        set.setDuration(0).start();
        top_suspend.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(top_suspend, View.VISIBLE);

        // page is captured now because a refresh or filter change can alter it before the response
        // arrives. The captured value decides whether to clear the list, whether to shift
        // timestamps and whether to drop the response.
        final int requestPage = page;
        showProgressBar();
        new OptData<ServiceMaintenanceRecordBean>(this).
                readData(new QueryData<ServiceMaintenanceRecordBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("serviceObjid", serviceObjid);
                        params.add("serviceType", serviceType);
                        params.add("titleid", titleid);
                        params.add("page", requestPage);
                        params.add("rows", rows);

                        return request.request(Urls.url_main + "/serviceRecords/queryMyServiceRecordList",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(ServiceMaintenanceRecordBean bean) {
                        hideProgressBar();
                        // A later page that arrives after a refresh or a new filter is dropped.
                        if (requestPage > page) {
                            return;
                        }

                        // A null result counts as a failure. For page 3 the value goes back to 2,
                        // so the next footer load requests page 3 again. Page 1 is left as it is.
                        if (bean == null) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        if (bean.isok()) {
                            // The list is cleared only here, after a successful page-1 response,
                            // so a failed refresh leaves the old rows on screen.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            if (bean.data != null) {
                                ArrayList<ServiceMaintenanceRecordBean.ServiceMaintenanceRecord>
                                        records = bean.data.rows;
                                if (records != null && !records.isEmpty()) {
                                    if (requestPage != 1) {
                                        //新增的维护记录中时间为刚刚/xxx分钟前，这些时间差用一个静态变量控制，初次拉取和下拉刷新时置0，每隔一秒加1
                                        for (int position = records.size() - 1; position >=0; position--) {
                                            // Only positive stamps are shifted. For example, a
                                            // record with createtimeStamp 120 on a page loaded 30
                                            // seconds after the last page-1 load becomes 150.
                                            if (records.get(position).createtimeStamp > 0) {
                                                records.get(position).createtimeStamp += FuwuRecordAdapter.CURRENTTIMESTAMP;
                                            }
                                        }
                                    }
                                    list.addAll(records);
                                }

                                // Called even when no rows came back, so a page-1 clear still
                                // reaches the screen.
                                adapter.notifyDataSetChanged();

                                // The empty view and the pull-to-refresh view are shown in turn,
                                // based on the whole list, not only this page.
                                int noRecordVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                                ll_norecord.setVisibility(noRecordVisibility);
                                VdsAgent.onSetViewVisibility(ll_norecord, noRecordVisibility);
                                int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                                abPullToRefreshView.setVisibility(refreshVisibility);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, refreshVisibility);

                                // With rows = 20 and page = 2, a list of 40 keeps load-more on,
                                // while 35 turns it off and shows the end footer. A short page
                                // means the server has nothing more for this filter.
                                if (list.size() >= page * rows) {
                                    abPullToRefreshView.setLoadMoreEnable(true);

                                    if (bottom != null) {
                                        lv_fuwurecord.removeFooterView(bottom);

                                        bottom = null;
                                    }
                                } else {
                                    abPullToRefreshView.setLoadMoreEnable(false);

                                    if (bottom == null) {
                                        bottom = View.inflate(context, R.layout.data_daodi, null);

                                        // Added as not selectable (isSelectable false), so tapping
                                        // the end footer does not count as a list item click.
                                        lv_fuwurecord.addFooterView(bottom, null, false);
                                    }
                                }
                            }
                        } else {
                            // The server rejected the request: its message is shown, and a later
                            // page is stepped back just as in the null case.
                            ShowUtil.showToast(FuwuRecordActivity.this, bean.getMsg());
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                }, ServiceMaintenanceRecordBean.class);
    }

    @Override
    protected void setListener() {
        // Back arrow: closes this screen.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each login role is checked on its own, and each true flag opens its own query
                // screen (headquarters, branch, platform).
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    Intent intent = new Intent(FuwuRecordActivity.this, FuwuchaxunFenBuListActivity.class);
                    startActivity(intent);
                }
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    Intent intent = new Intent(FuwuRecordActivity.this, FuwuchaxunPinTaiCompanyActivity.class);
                    startActivity(intent);
                }
                if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                    Intent intent = new Intent(FuwuRecordActivity.this, FuwuchaxunVipShopActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles the panel. Opening it also hides the type and title levels, so only the
                // object level is offered until a choice is made.
                if (isShowAlpha) {
                    playAnimation(true);
                } else {
                    playAnimation(false);

                    // INVISIBLE keeps the space these columns take in the layout, so the object
                    // column keeps its place while the others are hidden.
                    ll_service_type.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_service_type, View.INVISIBLE);
                    ll_service_title.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_service_title, View.INVISIBLE);

                    //打开筛选栏默认是显示最高级的筛选列表
                    if (object_shaixuanAdapter != null) {
                        object_shaixuanAdapter.setCurrentIndex(-1);
                        object_shaixuanAdapter.notifyDataSetChanged();
                    }
                    if (type_shaixuanAdapter != null) {
                        type_shaixuanAdapter.setCurrentIndex(-1);
                        type_shaixuanAdapter.notifyDataSetChanged();
                    }
                    if (title_shaixuanAdapter != null) {
                        title_shaixuanAdapter.setCurrentIndex(-1);
                        title_shaixuanAdapter.notifyDataSetChanged();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the dim shade closes the panel and leaves the current filter unchanged.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                playAnimation(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        iv_add_service.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The popup needs the objects from requestServiceObjectBottom. Until they arrive,
                // a tap does nothing.
                if (!objectListBottom.isEmpty()) {
                    showsuspend();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);

        // Item clicks can only come once object_shaixuanAdapter has been set on this list, so it
        // is used here without a null check.
        listview_serviceObject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The match is on the entry's text, so "全部" at index 0 clears all three filter
                // ids, resets the label and reloads from page 1.
                if (objectListTop.get(position).value.equals("全部")) {
                    serviceObjid = "";
                    serviceType = "";
                    titleid = "";
                    tv_filter.setText("筛选服务记录");
                    playAnimation(true);

                    object_shaixuanAdapter.setCurrentIndex(position);
                    object_shaixuanAdapter.notifyDataSetChanged();
                    page = 1;
                    FuwuRecordAdapter.CURRENTTIMESTAMP = 0;

                    initData();
                } else {

                    // The old types are cleared before requesting those of the new object, since
                    // the response appends to typeList, and their adapter is told so that no old
                    // row stays on screen. The title level is hidden because its entries belong
                    // to the previous type.
                    typeList.clear();
                    if (type_shaixuanAdapter != null) {
                        type_shaixuanAdapter.notifyDataSetChanged();
                    }

                    ll_service_type.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_service_type, View.VISIBLE);
                    ll_service_title.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_service_title, View.INVISIBLE);

                    // Set before requestServiceTypeData because its callData reads serviceObjid
                    // when the request is built.
                    serviceObjid = objectListTop.get(position).id;
                    serviceObjName = objectListTop.get(position).value;

                    object_shaixuanAdapter.setCurrentIndex(position);
                    object_shaixuanAdapter.notifyDataSetChanged();

                    // The records are not reloaded at this point. A reload happens only after a
                    // choice at a lower level, or a "全部" choice.
                    requestServiceTypeData();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        listview_serviceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // "全部" at the type level keeps serviceObjid, clears type and title, and labels the
                // filter with the object name only.
                if (typeList.get(position).value.equals("全部")) {
                    titleid = "";

                    serviceType = "";
                    tv_filter.setText(serviceObjName);
                    playAnimation(true);

                    page = 1;
                    FuwuRecordAdapter.CURRENTTIMESTAMP = 0;

                    initData();
                } else {
                    // The old titles are cleared before requesting those of the new type, since
                    // the response appends to titleList, and their adapter is told so.
                    titleList.clear();
                    if (title_shaixuanAdapter != null) {
                        title_shaixuanAdapter.notifyDataSetChanged();
                    }

                    ll_service_title.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_service_title, View.VISIBLE);

                    // Set before requestServiceTitleData because its callData reads both
                    // serviceObjid and serviceType.
                    serviceType = typeList.get(position).id;
                    serviceTypeName = typeList.get(position).value;

                    type_shaixuanAdapter.setCurrentIndex(position);
                    type_shaixuanAdapter.notifyDataSetChanged();

                    requestServiceTitleData();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        listview_serviceTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // "全部" at the title level keeps object and type, so the label reads "object-type"
                // and only titleid is cleared.
                if (titleList.get(position).value.equals("全部")) {
                    titleid = "";

                    tv_filter.setText(serviceObjName + "-" + serviceTypeName);
                    playAnimation(true);

                    page = 1;
                    FuwuRecordAdapter.CURRENTTIMESTAMP = 0;

                    initData();
                } else {
                    // The full three-level filter. An object A, type B and title C give the label
                    // "A-B-C", and the list reloads from page 1.
                    titleid = titleList.get(position).id;

                    tv_filter.setText(serviceObjName + "-" + serviceTypeName + "-" + titleList.get(position).value);
                    playAnimation(true);

                    page = 1;
                    FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
                    initData();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * 执行动画效果
     */
    public void playAnimation(boolean isHide) {
        // When hiding, the panel slides from 0 to minus its own height. When showing, it slides
        // back to 0. The dim shade is visible only while the panel is open, which also gives
        // alphaView its tap-to-close area.
        int alphaVisibility = isHide ? View.GONE : View.VISIBLE;
        alphaView.setVisibility(alphaVisibility);
        VdsAgent.onSetViewVisibility(alphaView, alphaVisibility);
        // The new slide starts from its fixed start value, not from where a cancelled one stopped,
        // so a second tap within the 500 ms makes the panel jump to that start.
        set.cancel();
        set = new AnimatorSet();
        if (isHide) {
            set.play(ObjectAnimator.ofFloat(top_suspend, "translationY", 0f, -top_suspend.getHeight()));

        } else {
            set.play(ObjectAnimator.ofFloat(top_suspend, "translationY", -top_suspend.getHeight(), 0f));

        }
        set.setDuration(500).start();
        // Updated at once, not when the animation ends, so ll_filter's next tap always reverses
        // the last requested state.
        isShowAlpha = !isHide;

        // The arrow and the label colour follow the panel state: a grey down arrow when closed, a
        // blue up arrow when open.
        iv_filter.setImageResource(isHide ? R.drawable.icon_down_gray : R.drawable.icon_up_blue);
        tv_filter.setTextColor(ContextCompat.getColor(context, isHide ? R.color.seven0seven0seven0 : R.color.main_blue));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Starts AddRecordActivity with request code 24 and without the "status" extra that the
        // popup passes, and onActivityResult acts only on ADDRECORD_REQUESTCODE.
        switch (v.getId()) {
            case R.id.iv_add_service:
                Intent intent = new Intent(this, AddRecordActivity.class);
                startActivityForResult(intent, 24);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only RESULT_OK with ADDRECORD_REQUESTCODE has an effect. All filter ids are cleared, and the
     * list reloads from page 1 so the new record appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case ADDRECORD_REQUESTCODE: {
                        serviceObjid = "";
                        serviceType = "";
                        titleid = "";

                        page = 1;
                        FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
                        initData();
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Loads the next page and appends it to the list.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // page is advanced before initData because initData reads it when it is called.
        page += 1;

        initData();

        // Called right after initData returns, not from showData, so the footer's loading state
        // ends without waiting for the response.
        abPullToRefreshView.onFooterLoadFinish();
    }

    /**
     * Pull-down refresh. It resets page and the counter before reloading, and initData clears the
     * list only once the page-1 response succeeds.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        page = 1;
        FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
        initData();

        abPullToRefreshView.onHeaderRefreshFinish();
    }

    /**
     * Builds a bottom popup listing objectListBottom in a grid and dims the window to 0.4 while it
     * is shown. Picking an object starts AddRecordActivity with that object's id as "status" and
     * ADDRECORD_REQUESTCODE, then dismisses the popup. Every dismissal restores the window alpha
     * to 1.
     */
    public void showsuspend() {
        View rootView = ((ViewGroup) this
                .findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.service_record_serviceobject_suspend, null);
        GridView gv_obj = contentView.findViewById(R.id.gv_obj);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);

        final PopupWindow popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restoring the alpha in the dismiss listener covers every way the popup closes: the close
        // icon, an item pick, or the back key.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        if (!objectListBottom.isEmpty()) {
            // A local adapter for the grid. It shadows the records adapter field only inside this
            // method.
            BottomServiceObjAdapter adapter = new BottomServiceObjAdapter(this, objectListBottom);
            gv_obj.setAdapter(adapter);
        }

        gv_obj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(FuwuRecordActivity.this, AddRecordActivity.class);
                // "status" carries the chosen service object's id to AddRecordActivity.
                intent.putExtra("status", objectListBottom.get(position).id);
                startActivityForResult(intent, ADDRECORD_REQUESTCODE);

                popWindow.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable so the popup takes key input, including back. Outside touches do not close it,
        // and the background is a transparent ColorDrawable.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The dim is applied just before showing, and the dismiss listener undoes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with registerReceiver in initView. Cancelling the timer stops the
        // background ticks.
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        timer.cancel();
        // The counter is static, so it is reset here, and the next instance of this screen starts
        // from 0.
        FuwuRecordAdapter.CURRENTTIMESTAMP = 0;
    }

    /**
     * Requests the first-level objects that have service records (type 1, filterObjFlag 0). On
     * success it appends them, inserts "全部" at index 0 and sets up object_shaixuanAdapter. On an
     * empty result, objectListTop stays empty and the list gets no adapter.
     */
    public void requestServiceObjectTop() {
        showProgressBar();

        new OptData<ServiceShaixuanBean>(this).
                readData(new QueryData<ServiceShaixuanBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("type", "1");
                        params.add("filterObjFlag", "0");//flag等于0列出服务记录的服务对象
                        return request.request(Urls.url_main + "/serviceTitle/getServiceTitle",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(ServiceShaixuanBean bean) {
                        hideProgressBar();
                        if (bean == null) {
                            return;
                        }
                        if (bean.isok()) {
                            if (bean.data != null && !bean.data.isEmpty()) {
                                // Appended, not replaced, since this runs once per screen from
                                // initView.
                                objectListTop.addAll(bean.data);
                                ServiceShaixuanBean.ServiceShaixuan serviceShaixuan = new ServiceShaixuanBean.ServiceShaixuan();
                                serviceShaixuan.id = "";
                                serviceShaixuan.value = "全部";
                                objectListTop.add(0, serviceShaixuan);

                                object_shaixuanAdapter = new ShaixuanAdapter(FuwuRecordActivity.this, objectListTop);
                                listview_serviceObject.setAdapter(object_shaixuanAdapter);
                            }
                        } else {
                            ShowUtil.showToast(FuwuRecordActivity.this.context, bean.getMsg());
                        }
                    }
                }, ServiceShaixuanBean.class);
    }

    /**
     * Requests the objects for which a record may be added (type 1, filterObjFlag 1). No "全部"
     * entry is added, because the popup needs a real object id for AddRecordActivity.
     */
    public void requestServiceObjectBottom() {
        showProgressBar();

        new OptData<ServiceShaixuanBean>(this).
                readData(new QueryData<ServiceShaixuanBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("type", "1");
                        params.add("filterObjFlag", "1");//flag等于1列出新增维护记录的服务对象
                        return request.request(Urls.url_main + "/serviceTitle/getServiceTitle",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(ServiceShaixuanBean bean) {
                        hideProgressBar();
                        if (bean == null) {
                            return;
                        }
                        if (bean.isok()) {
                            if (bean.data != null && !bean.data.isEmpty()) {
                                objectListBottom.addAll(bean.data);
                            }
                        } else {
                            ShowUtil.showToast(FuwuRecordActivity.this.context, bean.getMsg());
                        }
                    }
                }, ServiceShaixuanBean.class);
    }

    /**
     * Requests the service types of serviceObjid (type 2). The caller has already cleared
     * typeList, so these results replace the old ones. A new adapter is set on each non-empty
     * result. On an empty one, the old adapter still wraps the now-empty typeList.
     */
    public void requestServiceTypeData() {
        showProgressBar();

        new OptData<ServiceShaixuanBean>(this).
                readData(new QueryData<ServiceShaixuanBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params
                                params = new Urls.Params();
                        params.add("type", "2");
                        params.add("serviceObjId", serviceObjid);
                        return request.request(Urls.url_main + "/serviceTitle/getServiceTitle",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(ServiceShaixuanBean bean) {
                        hideProgressBar();
                        if (bean == null) {
                            return;
                        }
                        if (bean.isok()) {
                            if (bean.data != null && !bean.data.isEmpty()) {
                                typeList.addAll(bean.data);
                                ServiceShaixuanBean.ServiceShaixuan serviceShaixuan = new ServiceShaixuanBean.ServiceShaixuan();
                                serviceShaixuan.id = "";
                                serviceShaixuan.value = "全部";
                                typeList.add(0, serviceShaixuan);

                                type_shaixuanAdapter = new ShaixuanAdapter(FuwuRecordActivity.this, typeList);
                                listview_serviceType.setAdapter(type_shaixuanAdapter);
                            }
                        } else {
                            ShowUtil.showToast(FuwuRecordActivity.this.context, bean.getMsg());
                        }
                    }
                }, ServiceShaixuanBean.class);
    }

    /**
     * Requests the titles for serviceObjid and serviceType (type 3). It mirrors
     * requestServiceTypeData: the caller clears titleList, "全部" goes first, and a new adapter is
     * set on each non-empty result.
     */
    public void requestServiceTitleData() {
        showProgressBar();

        new OptData<ServiceShaixuanBean>(this).
                readData(new QueryData<ServiceShaixuanBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params
                                params = new Urls.Params();
                        params.add("type", "3");
                        params.add("serviceObjId", serviceObjid);
                        params.add("serviceType", serviceType);

                        return request.request(Urls.url_main + "/serviceTitle/getServiceTitle",
                                Urls.prepareParams(params, context));


                    }

                    @Override
                    public void showData(ServiceShaixuanBean bean) {
                        hideProgressBar();
                        if (bean == null) {
                            return;
                        }
                        if (bean.isok()) {
                            if (bean.data != null && !bean.data.isEmpty()) {
                                titleList.addAll(bean.data);
                                ServiceShaixuanBean.ServiceShaixuan serviceShaixuan = new ServiceShaixuanBean.ServiceShaixuan();
                                serviceShaixuan.id = "";
                                serviceShaixuan.value = "全部";
                                titleList.add(0, serviceShaixuan);

                                title_shaixuanAdapter = new ShaixuanAdapter(FuwuRecordActivity.this, titleList);
                                listview_serviceTitle.setAdapter(title_shaixuanAdapter);
                            }
                        } else {
                            ShowUtil.showToast(FuwuRecordActivity.this.context, bean.getMsg());
                        }
                    }
                }, ServiceShaixuanBean.class);
    }

    /**
     * Starts the monitoring agent's trace before the base class runs its creation work, and marks
     * its end after. The remaining lifecycle overrides below wrap their super calls in the same
     * way.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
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
