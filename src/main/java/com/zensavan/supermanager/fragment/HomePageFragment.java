/*
 * Builds the home workbench screen: it shows today's date, unread-message and pending-audit
 * badges, the user's common and full function grids, KPI cards for the selected month and a
 * floating assistant icon, each filled by its own server request through OptData and QueryData.
 * initView picks one of two layouts from the login detail's isIronArmy flag: a map with today's
 * track plus one KPI strip, or a two-tab KPI section whose single adapter list (bindList) is
 * refilled from one of two cached lists depending on which tab's underline is visible. initData,
 * pull-to-refresh and a role change seen in onHiddenChanged all re-run the same requests. The
 * broadcast receiver and EventBus registration made in initView, and the touch listener registered
 * in onAttach, are all released in onDestroy together with the map, location client and re-show
 * timer.
 */
package com.zensavan.supermanager.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.GeneralUserMainActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.bean.RoleChangeEvent;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.fragment.adapter.AllFunctionsAdapter;
import com.zensavan.supermanager.fragment.adapter.CommonFunctionsAdapter;
import com.zensavan.supermanager.fragment.adapter.HomePageKpiAdapter;
import com.zensavan.supermanager.fragment.adapter.IntelligenceAnalysisListAdapter;
import com.zensavan.supermanager.fragment.bean.AllFunctionsBean;
import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;
import com.zensavan.supermanager.fragment.bean.IntelligentAssistantPopupBean;
import com.zensavan.supermanager.fragment.bean.IronArmyHomePageDrawCoordinateDetailBean;
import com.zensavan.supermanager.fragment.bean.PermissionList;
import com.zensavan.supermanager.fragment.bean.ShouYeShenHeDaiBanBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.HomepagePersonalBusinessTargetDetailActivity;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.CheckBelongIronArmyServiceTargetDetailActivity;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.IronArmyPersonalBusinessTargetDetailActivity;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.IronArmyWorkTrajectoryActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreAuditListActivity;
import com.zensavan.supermanager.homepage.myapplication.MyApplicationActivity;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.my.msgcenter.MsgCenterActivity;
import com.zensavan.supermanager.my.msgcenter.bean.MessageUnReadCountBean;
import com.zensavan.supermanager.util.MapUtil;
import com.zensavan.supermanager.util.MyService;
import com.zensavan.supermanager.util.QrcodeLogic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 通用用户工作台
 */

public class HomePageFragment extends BaseFragmentMB {

    private RelativeLayout relative_msg;
    private TextView tv_date;
    private TextView tv_week_day;
    private TextView tv_not_read_msg_num; // 未读消息数
    private MsgReceiver msgReceiver;
    /**
     * Set from the productid query parameter of each scanned code; only the value 2 sends the scan
     * to QrcodeLogic, any other value falls through to opening web links.
     */
    private int productid;
    private TextView tv_shenhe_num;
    private LinearLayout ll_daiban_shenhe;
    private RecyclerView rv_business_target; // kpi指标
    private HomePageKpiAdapter kpiAdapter;
    private LinearLayout ll_month_business_target; // 本月业务目标
    private LinearLayout ll_check_ironarmy_service_target; // 查看所属铁军的服务目标
    private TextView tv_month_business_target; // 本月业务目标
    private TextView tv_check_ironarmy_service_target; // 查看所属铁军的服务目标
    private View view_month_business_target;
    private View view_check_ironarmy_service_target;
    private LinearLayout ll_choose_date;
    private TextView tv_choose_date;
    private RecyclerView rv_common_functions;
    private CommonFunctionsAdapter commonFunctionsAdapter;
    private LinearLayout ll_add_common_functions; // 添加常用应用
    private View view_common_functions_line;
    private TextView tv_manage;
    private Intent kpiIntent;
    private RecyclerView rv_all_functions;
    private AllFunctionsAdapter allFunctionsAdapter;
    private ImageView iv_saoma;
    private ImageView iv_intelligent_assistant; // 智能助理
    private RecyclerView rv_ironarmy_business_target;
    private HomePageKpiAdapter ironarmyKpiAdapter; // 铁军经营目标
    private LinearLayout ll_ironarmy_personal_target; // 铁军员工配置kpi指标
    private RelativeLayout rl_ironarmy_trajectory; // 铁军工作轨迹
    private LinearLayout ll_manage_role_target; // 员工/管理员/CEO配置kpi指标
    private View view_intelligent_assistant_msg;
    private SmartRefreshLayout refresh;
    private TextView tv_ironarmy_type; // 铁军本月经营目标/铁军人员本月经营目标
    private TextView tv_check_trajectory; // 查看工作轨迹

    /**
     * Cache of businessKpiList from the latest KPI response, copied into bindList whenever the
     * month tab is the selected one.
     */
    private ArrayList<HomePageKpiBean.Kpi> personalKpiList = new ArrayList<>();
    /**
     * Cache of armyKpiList from the latest KPI response for the second tab; copied into bindList
     * when that tab's underline is visible.
     */
    private ArrayList<HomePageKpiBean.Kpi> checkIronArmyKpiList = new ArrayList<>();
    /**
     * The list kpiAdapter was constructed with, so it is always refilled in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<HomePageKpiBean.Kpi> bindList = new ArrayList<>();
    /**
     * Backs ironarmyKpiAdapter and is only filled when the user has the isIronArmy flag.
     */
    private ArrayList<HomePageKpiBean.Kpi> ironArmyPersonalKpiList = new ArrayList<>();
    /**
     * Can end with a synthetic entry named "添加" that the common-functions click handler treats as
     * the add button.
     */
    private List<PermissionList> usedPermissionLists = new ArrayList<>(); // 我使用频繁的应用
    private List<AllFunctionsBean.DataBean> permissionTypeLists = new ArrayList<>(); // 全部应用
    /**
     * Set by onShowRoleEvent and read then reset to false in onHiddenChanged, so a role change
     * reloads the page only once, the next time it becomes visible.
     */
    private boolean isChange; // 切换角色时为true
    private MapView mapView;
    private BaiduMap baiduMap;
    private MapUtil mapUtil = null;
    /**
     * Created only when today's track comes back empty; the previous client is stopped before a
     * new one is made and onDestroy stops the last one.
     */
    LocationClient mLocClient;
    /**
     * True while the assistant icon sits in its normal place; ACTION_MOVE only hides it when true
     * and ACTION_UP only schedules the re-show when false.
     */
    private boolean isShowFloatImage = true;
    /**
     * Y of the previous touch event, updated on every move, so the 10-pixel threshold compares
     * consecutive events rather than distance from the first touch.
     */
    private float startY;
    /**
     * Time of the ACTION_UP that scheduled the re-show timer; a new ACTION_DOWN within 1000 ms of
     * it cancels that timer.
     */
    private long upTime;
    /**
     * Holds the pending FloatTask; onDestroy cancels it and sets the field to null.
     */
    private Timer timer;
    /**
     * Horizontal distance the assistant icon slides when hidden, computed once after its first
     * layout in requestFloatingWindow.
     */
    private int moveDistance;
    /**
     * Page opened by the assistant icon; stays empty until requestFloatingWindow succeeds, in
     * which case the web activity gets no url extra.
     */
    private String intelligent_assistant_jump_url = "";
    /**
     * Empty until a month is picked, so the first KPI request sends an empty month; after a pick
     * it holds four-digit year and two-digit month with no separator.
     */
    private String monthParam = "";
    /**
     * Used for the delayed trajectory load; onDestroy removes all its callbacks so that load
     * cannot run after the fragment is gone.
     */
    private Handler handler = new Handler();

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_homepage;
    }

    @Override
    protected void initView(View view) {
        tv_date = view.findViewById(R.id.tv_date);
        // Shows the current month and day only; the week-day label below is set from the same
        // moment.
        tv_date.setText(String.format(CaledarUtils.getStringByFormat(new Date(), "MM-dd")));
        tv_week_day = view.findViewById(R.id.tv_week_day);
        tv_week_day.setText(CaledarUtils.getWeekDay(new Date()));
        relative_msg = view.findViewById(R.id.relative_msg);
        tv_not_read_msg_num = view.findViewById(R.id.tv_not_read_msg_num);
        ll_month_business_target = view.findViewById(R.id.ll_month_business_target);
        tv_month_business_target = view.findViewById(R.id.tv_month_business_target);
        view_month_business_target = view.findViewById(R.id.view_month_business_target);
        ll_check_ironarmy_service_target = view.findViewById(R.id.ll_check_ironarmy_service_target);
        tv_check_ironarmy_service_target = view.findViewById(R.id.tv_check_ironarmy_service_target);
        view_check_ironarmy_service_target = view.findViewById(R.id.view_check_ironarmy_service_target);
        ll_choose_date = view.findViewById(R.id.ll_choose_date);
        tv_choose_date = view.findViewById(R.id.tv_choose_date);
        // The label starts on the current month even though monthParam is still empty, so the
        // label and the first request's month parameter differ in form.
        tv_choose_date.setText(CaledarUtils.getStringByFormat(new Date(), "yyyy-MM"));
        ll_daiban_shenhe = view.findViewById(R.id.ll_daiban_shenhe);
        tv_shenhe_num = view.findViewById(R.id.tv_shenhe_num);
        rl_ironarmy_trajectory = view.findViewById(R.id.rl_ironarmy_trajectory);
        tv_check_trajectory = view.findViewById(R.id.tv_check_trajectory);
        tv_manage = view.findViewById(R.id.tv_manage);
        view_common_functions_line = view.findViewById(R.id.view_common_functions_line);
        ll_add_common_functions = view.findViewById(R.id.ll_add_common_functions);
        rv_common_functions = view.findViewById(R.id.rv_common_functions);
        // Focus is taken away from both grids and their nested scrolling is turned off so the
        // surrounding scroll container does the scrolling and is not pulled to a grid when it
        // would gain focus.
        rv_common_functions.setFocusableInTouchMode(false);
        rv_common_functions.setFocusable(false);
        rv_common_functions.clearFocus();
        rv_common_functions.setNestedScrollingEnabled(false);
        commonFunctionsAdapter = new CommonFunctionsAdapter(context, usedPermissionLists);
        rv_common_functions.setAdapter(commonFunctionsAdapter);
        rv_all_functions = view.findViewById(R.id.rv_all_functions);
        rv_all_functions.setFocusableInTouchMode(false);
        rv_all_functions.setFocusable(false);
        rv_all_functions.clearFocus();
        rv_all_functions.setNestedScrollingEnabled(false);
        allFunctionsAdapter = new AllFunctionsAdapter(context, permissionTypeLists);
        rv_all_functions.setAdapter(allFunctionsAdapter);
        iv_saoma = view.findViewById(R.id.iv_saoma);
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));//传入刷新Header对象
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));//传入加载更多Footer对象
        refresh.setEnableRefresh(true);//刷新功能
        refresh.setEnableLoadmore(false); //加载更多功能
        iv_intelligent_assistant = view.findViewById(R.id.iv_intelligent_assistant);
        view_intelligent_assistant_msg = view.findViewById(R.id.view_intelligent_assistant_msg);
        // Every broadcast with the action "hasMessage" re-queries the unread count; the receiver
        // is registered on the host activity only when one is attached.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hasMessage");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(msgReceiver, intentFilter);
        }

        // 配置员工/管理工/CEO的业务目标
        ll_manage_role_target = view.findViewById(R.id.ll_manage_role_target);
        // Layout manager here is horizontal single-row; the second tab's click swaps it for a
        // two-row horizontal grid and the month tab swaps it back.
        rv_business_target = view.findViewById(R.id.rv_business_target);
        rv_business_target.setHasFixedSize(true);
        rv_business_target.setItemAnimator(new DefaultItemAnimator());
        rv_business_target.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        kpiAdapter = new HomePageKpiAdapter(context, bindList);
        rv_business_target.setAdapter(kpiAdapter);

        // 配置铁军员工的本月经营目标
        ll_ironarmy_personal_target = view.findViewById(R.id.ll_ironarmy_personal_target);
        rv_ironarmy_business_target = view.findViewById(R.id.rv_ironarmy_business_target);
        rv_ironarmy_business_target.setHasFixedSize(true);
        rv_ironarmy_business_target.setItemAnimator(new DefaultItemAnimator());
        rv_ironarmy_business_target.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ironarmyKpiAdapter = new HomePageKpiAdapter(context, ironArmyPersonalKpiList);
        rv_ironarmy_business_target.setAdapter(ironarmyKpiAdapter);
        tv_ironarmy_type = view.findViewById(R.id.tv_ironarmy_type);
        // The layout choice is made once here from the login detail; onHiddenChanged repeats only
        // the visibility part after a role change.
        if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
            mapUtil = MapUtil.getInstance();
            mapView = view.findViewById(R.id.mapView);
            baiduMap = mapView.getMap();
            // 禁用所有手势
            baiduMap.getUiSettings().setAllGesturesEnabled(false);
            // 不显示缩放控件
            mapView.showZoomControls(false);
            // 开启定位图层
            baiduMap.setMyLocationEnabled(true);
            // The map is always set up for these users, but the location service and track load
            // start only once fine location is granted.
            boolean isGranted = CheckPermissionUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity);
            if (isGranted) {
                // The trajectory request is posted 1000 ms later on the fragment's handler, which
                // onDestroy clears.
                startService();
                // 获取铁军工作轨迹
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIronArmyWorkTrajectory();
                    }
                }, 1000);
            } else {
                // The dialog action opens this app's system settings page with request code 1;
                // onActivityResult checks the permission again on return and shows this dialog
                // again if it is still denied.
                PlainAlertDialog plainAlertDialog = new PlainAlertDialog(activity).title("请去应用权限里面开启定位权限").
                        actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivityForResult(intent, 1);
                                return true;
                            }
                        });
                plainAlertDialog.show();
            }
            // 配置铁军员工的
            ll_ironarmy_personal_target.setVisibility(View.VISIBLE);
            ll_manage_role_target.setVisibility(View.GONE);
            rl_ironarmy_trajectory.setVisibility(View.VISIBLE);
        } else {
            ll_ironarmy_personal_target.setVisibility(View.GONE);
            ll_manage_role_target.setVisibility(View.VISIBLE);
            rl_ironarmy_trajectory.setVisibility(View.GONE);
        }
        // Paired with the unregister in onDestroy; onShowRoleEvent is the subscriber this enables.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives fixes from mLocClient and, while the activity is alive and mapView has not been
     * released, moves the map's location marker to the fix and animates the map to it.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // map view 销毁后不在处理新接收的位置
            if (location != null && mapView != null) {
                LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (mapUtil != null) {
                    mapUtil.updateMapLocation(sourceLatLng, 100, baiduMap);
                    mapUtil.animateMapStatus(sourceLatLng, baiduMap);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed trajectory load posted in initView if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        if (msgReceiver != null) {
            context.unregisterReceiver(msgReceiver);
        }
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling the field is what stops MyLocationListenner from touching the map after this
            // point.
            mapView = null;
        }
        EventBus.getDefault().unregister(this);
        // Undoes the registration made in onAttach, only when the host is still a
        // GeneralUserMainActivity.
        if (mTouchListener != null) {
            if (getActivity() instanceof GeneralUserMainActivity) {
                ((GeneralUserMainActivity) getActivity()).unRegisterMyTouchListener(mTouchListener);
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts MyService with a plain intent; called only after fine location has been found
     * granted.
     */
    public void startService() {
        Intent service = new Intent(context, MyService.class);
        context.startService(service);
    }

    /**
     * Ignores the intent's contents and just refreshes the unread badge.
     */
    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageUnreadCount();
        }
    }

    /**
     * Delivered on the main thread; it only records the flag, and the page reloads in
     * onHiddenChanged when it is next shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoleEvent(RoleChangeEvent event) {
        isChange = event.isChange;
    }

    /**
     * Fetches the unread message count and maps it to the badge: a count of 0 or less hides it, 1
     * to 98 is shown as the number and 99 or more as "99+". For example 42 shows "42" and 120
     * shows "99+". A null result changes nothing.
     */
    public void getMessageUnreadCount() {
        showProgressBar();
        new OptData<MessageUnReadCountBean>(getActivity()).readData(new QueryData<MessageUnReadCountBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                String url = Urls.url_main + "/msgCenter/queryUnReadNumByEmpno";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void showData(MessageUnReadCountBean result) {
                hideProgressBar();
                // Skips all view updates when the fragment has no activity by the time the
                // response arrives.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.data > 0) {
                            tv_not_read_msg_num.setVisibility(View.VISIBLE);
                            if (result.data >= 99) {
                                tv_not_read_msg_num.setText("99+");
                            } else {
                                tv_not_read_msg_num.setText(String.valueOf(result.data));
                            }
                        } else {
                            tv_not_read_msg_num.setVisibility(View.GONE);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, MessageUnReadCountBean.class);
    }

    /**
     * Loads the user's frequently used functions. A null or empty list hides the grid and divider
     * and shows the add row, leaving the old entries in usedPermissionLists unseen. Exactly 8
     * entries show the manage button with the list as returned; any other count hides it and
     * appends a "添加" placeholder, so 5 entries become 6 grid items.
     */
    public void getCommonFunctions() {
        showProgressBar();
        new OptData<CommonFunctionsBean>(activity).readData(new QueryData<CommonFunctionsBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                String url = Urls.url_main + "/toolbar/ownerPermissionList";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CommonFunctionsBean result) {
                hideProgressBar();
                if (activity == null) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {
                        // A successful response with null data leaves every view as it was.
                        if (result.data != null) {
                            if (result.data.usedPermissionList == null || result.data.usedPermissionList.isEmpty()) {
                                rv_common_functions.setVisibility(View.GONE);
                                view_common_functions_line.setVisibility(View.GONE);
                                ll_add_common_functions.setVisibility(View.VISIBLE);
                            } else {
                                // Cleared before refilling so repeated refreshes do not pile up
                                // duplicate entries or extra placeholders.
                                usedPermissionLists.clear();
                                rv_common_functions.setVisibility(View.VISIBLE);
                                view_common_functions_line.setVisibility(View.VISIBLE);
                                ll_add_common_functions.setVisibility(View.GONE);
                                // 判断是否存在管理按钮
                                if (result.data.usedPermissionList.size() == 8) {
                                    tv_manage.setVisibility(View.VISIBLE);
                                    usedPermissionLists.addAll(result.data.usedPermissionList);
                                } else {
                                    tv_manage.setVisibility(View.GONE);
                                    usedPermissionLists.addAll(result.data.usedPermissionList);
                                    PermissionList addPermission = new PermissionList();
                                    addPermission.name = "添加";
                                    usedPermissionLists.add(addPermission);
                                }
                                commonFunctionsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // A null result is reported as a failed request rather than ignored.
                    ShowUtil.showToast(context, "我的应用请求失败");
                }
            }
        }, CommonFunctionsBean.class);
    }

    /**
     * Loads every function group; on success the list is cleared first, so an empty or null
     * payload empties the grid, while a failure keeps the previous groups.
     */
    public void getAllFunctions() {
        showProgressBar();
        new OptData<AllFunctionsBean>(activity).readData(new QueryData<AllFunctionsBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                String url = Urls.url_main + "/toolbar/permissionTypeList";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(AllFunctionsBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        permissionTypeLists.clear();
                        if (result.data != null && !result.data.isEmpty()) {
                            permissionTypeLists.addAll(result.data);
                        }
                        allFunctionsAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "全部应用请求失败");
                }
            }
        }, AllFunctionsBean.class);
    }

    /**
     * Handles three request codes: 500 for the QR scanner, 1 for the return from the location
     * settings page, and 100 for the return from the my-applications screen; super is called after
     * each of them except when a scan result has no extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result_type 1 carries the decoded text in result_string, 2 only raises a failure toast,
        // and any other type leaves scanResult null so nothing happens.
        if (requestCode == 500) {
            String scanResult = null;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    // Returns before super.onActivityResult is reached for this case.
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    scanResult = bundle.getString("result_string");
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
            if (scanResult != null) {
                Uri uri = Uri.parse(scanResult);
                // productid is a field. It is reset for each scan, so a scanned URL without a
                // numeric productid parameter is judged as 0.
                productid = 0;
                if (uri.getQueryParameter("productid") != null) {
                    try {
                        productid = Integer.parseInt(uri.getQueryParameter("productid"));
                    } catch (NumberFormatException e) {
                        productid = 0;
                    }
                }
                // With productid 2 the scan goes to QrcodeLogic only if it also has optTypeCode;
                // without it nothing happens. Any other productid opens the URL in a viewer only
                // for http or https schemes, so text with another scheme or none is dropped.
                if (productid == 2) {
                    if (uri.getQueryParameter("optTypeCode") != null) {
                        // Takes the value of the optTypeCode parameter wherever it sits. For
                        // example, "x?productid=2&optTypeCode=A1" gives "A1".
                        String typeCode = uri.getQueryParameter("optTypeCode");
                        Log.e("二维码typecode", typeCode);
                        Log.e("二维码url", scanResult);
                        QrcodeLogic.logicMethod(context, typeCode, scanResult);
                    }

                } else {
                    String scheme = uri.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } else if (requestCode == 1) {// 请求位置权限
            // Re-checks the permission on return from settings; when granted the service starts
            // and the track loads immediately, without the delay used in initView.
            boolean isIronArmy = ManagerApplication.getGeneralUserLoginDetail().isIronArmy;
            if (isIronArmy) {
                boolean isGranted = CheckPermissionUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity);
                if (isGranted) {
                    startService();
                    getIronArmyWorkTrajectory();
                } else {
                    PlainAlertDialog plainAlertDialog = new PlainAlertDialog(activity).title("请去应用权限里面开启定位权限").
                            actions(null, null, null, new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivityForResult(intent, 1);
                                    return true;
                                }
                            });
                    plainAlertDialog.show();
                }
            }
        } else if (requestCode == 100) {// 添加，管理我的应用
            // Reloads common functions whatever resultCode the my-applications screen returns.
            getCommonFunctions();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setListener() {
        relative_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转消息中心
                Intent intent = new Intent(getActivity(), MsgCenterActivity.class);
                startActivity(intent);
            }
        });
        // 选择查看的时间
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker shows year and month only; confirming updates the label, sets monthParam
                // in its compact form and immediately reloads the KPI cards for that month.
                TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_choose_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        monthParam = CaledarUtils.getStringByFormat(date, "yyyyMM");
                        getHomePageKpi();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消").setSubmitText("确定")
                        .setSubmitColor(ContextCompat.getColor(context, R.color.main_blue))
                        .setCancelColor(ContextCompat.getColor(context, R.color.six2))
                        .isCenterLabel(false).build();
                pvTime.show();
            }
        });
        // Pull-to-refresh re-runs every request, including the ones that return early for users
        // without the isIronArmy flag, and closes the header after 1000 ms rather than when the
        // responses arrive.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageUnreadCount();
                getCommonFunctions();
                getAllFunctions();
                getDaiBanShenHe();
                getIntelligenceAnalysisData();
                getIronArmyWorkTrajectory();
                getHomePageKpi();
                requestFloatingWindow();
                refresh.finishRefresh(1000);
            }
        });
        // 扫码
        iv_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs both camera and external-storage write permission; the scanner's
                // answer comes back to onActivityResult with request code 500.
                boolean cameraGranted = CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context);
                boolean photoGranted = CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context);
                if (cameraGranted && photoGranted) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 500);
                } else {
                    // Unlike the location dialog, this opens settings with a plain startActivity,
                    // so nothing is re-checked on return.
                    new AlertDialog.Builder(activity).setTitle("请去应用权限里面开启拍照权限和存储权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        });

        // Which tab is active is read from the month tab's underline visibility: the month tab
        // opens the personal detail with only the symbol, the other tab opens the service-target
        // detail with the whole item.
        kpiAdapter.setOnItemClickListener(new OnItemClickListener<HomePageKpiBean.Kpi>() {
            @Override
            public void onClick(View itemView, int position, HomePageKpiBean.Kpi item) {
                if (view_month_business_target.getVisibility() == View.VISIBLE) {
                    // 跳转员工业务目标详情
                    kpiIntent = new Intent(getActivity(), HomepagePersonalBusinessTargetDetailActivity.class);
                    kpiIntent.putExtra("symbol", item.symbol);
                } else {
                    // 跳转查看所属铁军的服务目标详情
                    kpiIntent = new Intent(getActivity(), CheckBelongIronArmyServiceTargetDetailActivity.class);
                    kpiIntent.putExtra("kpiTopData", item);
                }
                startActivity(kpiIntent);
            }
        });

        // Users with a non-empty armyGroupId get the detail screen for every card; others only for
        // symbols 400201 and 400213, any other non-empty symbol gives a no-detail toast, and an
        // empty symbol does nothing.
        ironarmyKpiAdapter.setOnItemClickListener(new OnItemClickListener<HomePageKpiBean.Kpi>() {
            @Override
            public void onClick(View itemView, int position, HomePageKpiBean.Kpi item) {
                if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().armyGroupId)) {
                    kpiIntent = new Intent(getActivity(), IronArmyPersonalBusinessTargetDetailActivity.class);
                    kpiIntent.putExtra("kpiTopData", item);
                    startActivity(kpiIntent);
                } else {
                    if (!TextUtils.isEmpty(item.symbol)) {
                        // 只有这两项指标有明细
                        if ("400201".equals(item.symbol) || "400213".equals(item.symbol)) {
                            kpiIntent = new Intent(getActivity(), IronArmyPersonalBusinessTargetDetailActivity.class);
                            kpiIntent.putExtra("kpiTopData", item);
                            startActivity(kpiIntent);
                        } else {
                            ShowUtil.showToast(context, "暂无明细");
                        }
                    }
                }
            }
        });

        // 待办审核
        ll_daiban_shenhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 会员店注册申请
                Intent intent = new Intent(getActivity(), MemberStoreAuditListActivity.class);
                startActivity(intent);
            }
        });

        // 本月业务目标
        ll_month_business_target.setOnClickListener(new View.OnClickListener() {
            // Selects the month tab: single-row layout, blue bold 18sp title and visible
            // underline, while the other tab turns grey, normal 14sp with its underline invisible.
            // The underline state set here is what displayWholeAnimation reads to pick the month
            // list.
            @Override
            public void onClick(View v) {
                rv_business_target.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tv_month_business_target.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                view_month_business_target.setVisibility(View.VISIBLE);
                tv_month_business_target.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_month_business_target.setTextSize(18f);

                tv_check_ironarmy_service_target.setTextColor(ContextCompat.getColor(context, R.color.six2));
                view_check_ironarmy_service_target.setVisibility(View.INVISIBLE);
                tv_check_ironarmy_service_target.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_check_ironarmy_service_target.setTextSize(14f);
                displayWholeAnimation();
            }
        });

        // 查看所属铁军的服务目标
        ll_check_ironarmy_service_target.setOnClickListener(new View.OnClickListener() {
            // Horizontal GridLayoutManager with span count 2 lays the cards out in two rows; the
            // underline swap here makes displayWholeAnimation load checkIronArmyKpiList.
            @Override
            public void onClick(View v) {
                rv_business_target.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
                tv_check_ironarmy_service_target.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                view_check_ironarmy_service_target.setVisibility(View.VISIBLE);
                tv_check_ironarmy_service_target.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_check_ironarmy_service_target.setTextSize(18f);

                tv_month_business_target.setTextColor(ContextCompat.getColor(context, R.color.six2));
                view_month_business_target.setVisibility(View.INVISIBLE);
                tv_month_business_target.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_month_business_target.setTextSize(14f);
                displayWholeAnimation();
            }
        });

        // 查看工作轨迹
        tv_check_trajectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IronArmyWorkTrajectoryActivity.class);
                startActivity(intent);
            }
        });

        // Both this row and the manage button open the same screen with code 100, and returning
        // from it reloads common functions.
        ll_add_common_functions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyApplicationActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyApplicationActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // 常用应用
        commonFunctionsAdapter.setOnItemClickListener(new OnItemClickListener<PermissionList>() {
            @Override
            public void onClick(View itemView, int position, PermissionList item) {
                // The placeholder is recognised only by the name "添加" set in getCommonFunctions,
                // so any item carrying that name opens the manage screen instead of jumping.
                if ("添加".equals(item.name)) {
                    Intent intent = new Intent(context, MyApplicationActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    HomePageJumpUtils.jump(context, item);
                }
            }
        });

        //智能助理
        iv_intelligent_assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The red dot is hidden locally on tap; it comes back only if a later
                // requestFloatingWindow reports messageStatus "1".
                view_intelligent_assistant_msg.setVisibility(View.GONE);
                Intent intent = new Intent(context, PublicWebviewActivity.class);
                if (!TextUtils.isEmpty(intelligent_assistant_jump_url)) {
                    intent.putExtra("url", intelligent_assistant_jump_url);
                }
                startActivity(intent);
            }
        });
    }

    // 请求使用kpi指标
    public void getHomePageKpi() {
        // Sends monthParam, empty until a month is picked, and shows the month chooser only when
        // the response says hasSearchMonth.
        showProgressBar();
        new OptData<HomePageKpiBean>(activity).readData(new QueryData<HomePageKpiBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                params.add("month", monthParam);
                String url = Urls.url_main + "/index/queryIndexKpiList";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HomePageKpiBean result) {
                hideProgressBar();
                if (activity == null) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            // 存在月份选择按钮，就显示，否则不显示
                            if (result.data.hasSearchMonth) {
                                ll_choose_date.setVisibility(View.VISIBLE);
                            } else {
                                ll_choose_date.setVisibility(View.GONE);
                            }

                            boolean isIronArmy = ManagerApplication.getGeneralUserLoginDetail().isIronArmy;
                            if (isIronArmy) {
                                // For these users only armyKpiList matters; an empty or null list
                                // hides the strip and keeps the previous items in
                                // ironArmyPersonalKpiList.
                                if (result.data.armyKpiList == null || result.data.armyKpiList.isEmpty()) {
                                    ll_ironarmy_personal_target.setVisibility(View.GONE);
                                } else {
                                    // 铁军人员本月经营目标
                                    ll_ironarmy_personal_target.setVisibility(View.VISIBLE);
                                    tv_ironarmy_type.setText(StringUtils.checkString(result.data.armyKpiHeadTitle));
                                    ironArmyPersonalKpiList.clear();
                                    ironArmyPersonalKpiList.addAll(result.data.armyKpiList);
                                    ironarmyKpiAdapter.notifyDataSetChanged();
                                }
                            } else { // 配置员工/管理员/CEO的业务目标
                                // Null lists are replaced with empty ones so the isEmpty checks
                                // below cannot hit null.
                                if (result.data.businessKpiList == null) {
                                    result.data.businessKpiList = new ArrayList<>();
                                }
                                if (result.data.armyKpiList == null) {
                                    result.data.armyKpiList = new ArrayList<>();
                                }
                                // 无员工/管理员/CEO的业务目标，返回的是空的数组，则不显示，否则展示
                                // businessKpiList和armyKpiList都是空的则都不展示，否则都展示
                                if (result.data.businessKpiList.isEmpty() && result.data.armyKpiList.isEmpty()) {
                                    ll_manage_role_target.setVisibility(View.GONE);
                                } else {
                                    ll_manage_role_target.setVisibility(View.VISIBLE);
                                    // Both lists are always cached, but bindList is refilled only
                                    // for the tab whose underline is visible. For example, with
                                    // the month tab selected and 3 business and 2 army items, the
                                    // strip shows the 3 business cards and the 2 army cards wait
                                    // in checkIronArmyKpiList until the tab is switched.
                                    if (!result.data.businessKpiList.isEmpty()) {
                                        ll_month_business_target.setVisibility(View.VISIBLE);
                                        tv_month_business_target.setText(StringUtils.checkString(result.data.kpiHeadTitle));
                                        personalKpiList.clear();
                                        personalKpiList.addAll(result.data.businessKpiList);
                                        if (view_month_business_target.getVisibility() == View.VISIBLE) {
                                            bindList.clear();
                                            bindList.addAll(result.data.businessKpiList);
                                            kpiAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_month_business_target.setVisibility(View.GONE);
                                    }

                                    // 查看所属铁军的服务目标
                                    if (!result.data.armyKpiList.isEmpty()) {
                                        ll_check_ironarmy_service_target.setVisibility(View.VISIBLE);
                                        tv_check_ironarmy_service_target.setText(StringUtils.checkString(result.data.armyKpiHeadTitle));
                                        checkIronArmyKpiList.clear();
                                        checkIronArmyKpiList.addAll(result.data.armyKpiList);
                                        ll_month_business_target.setEnabled(true);
                                        if (view_check_ironarmy_service_target.getVisibility() == View.VISIBLE) {
                                            bindList.clear();
                                            bindList.addAll(result.data.armyKpiList);
                                            kpiAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_check_ironarmy_service_target.setVisibility(View.GONE);
                                        // With no army items the second tab is hidden and the
                                        // month tab is disabled, so it no longer handles clicks as
                                        // a tab switch.
                                        ll_month_business_target.setEnabled(false);
                                    }
                                }
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "首页kpi请求失败");
                }
            }
        }, HomePageKpiBean.class);
    }

    /**
     * The welcome dialog comes first because it decides when the intelligence analysis request is
     * made; initData is also re-run from onHiddenChanged after a role change.
     */
    @Override
    protected void initData() {
        // 弹出首页欢迎弹窗
        homepageWelcomeDialog();
        // 获取未读取的消息数
        getMessageUnreadCount();
        // 获取待办审核消息
        getDaiBanShenHe();
        // 获取常用功能
        getCommonFunctions();
        // 获取全部功能
        getAllFunctions();
        // 获取首页kpi指标
        getHomePageKpi();
        // 请求智能助手
        requestFloatingWindow();
    }

    // 获取绘制轨迹坐标详情
    private void getIronArmyWorkTrajectory() {
        boolean isIronArmy = ManagerApplication.getGeneralUserLoginDetail().isIronArmy;
        if (!isIronArmy || baiduMap == null) {
            return;
        }
        showProgressBar();
        new OptData<IronArmyHomePageDrawCoordinateDetailBean>(activity).readData(new QueryData<IronArmyHomePageDrawCoordinateDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                params.add("trackDate", CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd"));
                String url = Urls.url_main + "/armyTrackRecord/qryArmyTrackRecord";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IronArmyHomePageDrawCoordinateDetailBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data == null || result.data.isEmpty()) {
                            baiduMap.clear();
                            // The old client is stopped before being replaced so two clients never
                            // feed the same map.
                            if (mLocClient != null) {
                                mLocClient.stop();
                            }
                            mLocClient = new LocationClient(activity);
                            MyLocationListenner myLocationListenner = new MyLocationListenner();
                            mLocClient.registerLocationListener(myLocationListenner);
                            LocationClientOption option = new LocationClientOption();
                            option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，
                            option.setScanSpan(0);
                            option.setIsNeedAddress(true);
                            option.setNeedDeviceDirect(true);
                            mLocClient.setLocOption(option);
                            mLocClient.start();
                        } else {
                            mapUtil.drawHistoryTrack(result.data, false, baiduMap);
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, IronArmyHomePageDrawCoordinateDetailBean.class);
    }

    /**
     * Reloads only when the fragment becomes visible after a role change. For non-iron-army users
     * it also resets the two-tab section to the month tab selected and the second tab hidden,
     * matching what getHomePageKpi expects before its response arrives.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 更换角色时才刷新数据
            if (isChange) {
                boolean isIronArmy = ManagerApplication.getGeneralUserLoginDetail().isIronArmy;
                if (isIronArmy) {
                    ll_ironarmy_personal_target.setVisibility(View.VISIBLE);
                    ll_manage_role_target.setVisibility(View.GONE);
                    rl_ironarmy_trajectory.setVisibility(View.VISIBLE);
                } else {
                    ll_ironarmy_personal_target.setVisibility(View.GONE);
                    ll_manage_role_target.setVisibility(View.VISIBLE);
                    rl_ironarmy_trajectory.setVisibility(View.GONE);
                    rv_business_target.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    ll_month_business_target.setVisibility(View.VISIBLE);
                    tv_month_business_target.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    tv_month_business_target.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_month_business_target.setTextSize(18f);
                    view_month_business_target.setVisibility(View.VISIBLE);

                    ll_check_ironarmy_service_target.setVisibility(View.GONE);
                    tv_check_ironarmy_service_target.setTextColor(ContextCompat.getColor(context, R.color.six2));
                    tv_check_ironarmy_service_target.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_check_ironarmy_service_target.setTextSize(14f);
                    view_check_ironarmy_service_target.setVisibility(View.INVISIBLE);
                    ll_month_business_target.setEnabled(true);
                }
                initData();
                isChange = false;
            }
        }
    }

    /**
     * Reads the pending member-registration count as a string; a value above 0 shows the row with
     * the number in orange inside the sentence, so "3" reads as having 3 requests to audit, and 0
     * or less hides it. Null data or an empty string leaves the row as it was, and no progress bar
     * is used here.
     */
    public void getDaiBanShenHe() {
        new OptData<ShouYeShenHeDaiBanBean>(getActivity()).readData(new QueryData<ShouYeShenHeDaiBanBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                Urls.Params params = new Urls.Params();

                String url = Urls.url_main + "/index/qryTodoModuleList";

                return request.request(url, Urls.prepareParams(params, getActivity()));
            }

            @Override
            public void showData(ShouYeShenHeDaiBanBean result) {
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null && !TextUtils.isEmpty(result.data.auditOrgRegist)) {
                            String auditOrgRegist = result.data.auditOrgRegist;
                            if (Integer.parseInt(auditOrgRegist) > 0) {
                                ll_daiban_shenhe.setVisibility(View.VISIBLE);
                                tv_shenhe_num.setText(Html.fromHtml("有<font color=#ff8000>"
                                        + auditOrgRegist + "</font>条会员注册申请待审核"));
                            } else {
                                ll_daiban_shenhe.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, ShouYeShenHeDaiBanBean.class);
    }

    /**
     * Fades the KPI strip from opaque to transparent while moving it 10 pixels up over 500 ms;
     * fillAfter keeps it hidden until the next animation starts.
     */
    private void startAppearanceAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -10f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        rv_business_target.startAnimation(animationSet);
    }

    /**
     * Brings the strip back from 10 pixels up to its place and from transparent to opaque, and at
     * the same moment swaps bindList to the cached list for whichever tab's underline is visible.
     */
    private void startDisappearanceAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -10f, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (view_month_business_target.getVisibility() == View.VISIBLE) {
            rv_business_target.startAnimation(animationSet);
            bindList.clear();
            bindList.addAll(personalKpiList);
            kpiAdapter.notifyDataSetChanged();
        } else {
            rv_business_target.startAnimation(animationSet);
            bindList.clear();
            bindList.addAll(checkIronArmyKpiList);
            kpiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The second half is posted after 500 ms, the length of the first animation, so the list swap
     * happens while the strip is fully transparent. The delay runs on a new Handler, not the field
     * that onDestroy clears.
     */
    private void displayWholeAnimation() {
        startAppearanceAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDisappearanceAnimation();
            }
        }, 500);
    }

    // 获取智能分析数据
    private void getIntelligenceAnalysisData() {
        boolean isIronArmy = ManagerApplication.getGeneralUserLoginDetail().isIronArmy;
        if (!isIronArmy) {
            return;
        }
        showProgressBar();
        new OptData<IntelligenceAnalysisListBean>(activity).readData(new QueryData<IntelligenceAnalysisListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                params.add("custCode", "");
                String url = Urls.url_main + "/couponFollow/selectPopUpCount";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IntelligenceAnalysisListBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // flag 是否弹窗提示（1需要弹窗，0不需要弹窗）,
                        if (result.data != null && !TextUtils.isEmpty(result.data.flag)) {
                            if ("1".equals(result.data.flag)) {
                                if (result.data.countList != null && !result.data.countList.isEmpty()) {
                                    // 弹窗显示智能分析条目
                                    intelligenceAnalysisDialog(result.data.countList);
                                }
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "智能分析请求失败");
                }
            }
        }, IntelligenceAnalysisListBean.class);
    }

    /**
     * Shows the analysis items in a modal dialog that outside taps cannot close, and does nothing
     * if the activity is finishing or destroyed. A tapped item of type 1 opens the recommendation
     * task list, type 2 the coupon follow-up list; any tap, including an unknown type, dismisses
     * the dialog.
     */
    public void intelligenceAnalysisDialog(List<IntelligenceAnalysisListBean.CountList> items) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_homepage_intelligence_analysis, null);
            final SetDialog backDialog = new SetDialog(activity, view, R.style.dialog);
            backDialog.setCanceledOnTouchOutside(false);
            backDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = backDialog.getWindow().getAttributes();
            // Width is 90% of the display width truncated to whole pixels, so a 1080-pixel screen
            // gives 972.
            lp.width = (int) (display.getWidth() * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backDialog.getWindow().setAttributes(lp);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            RecyclerView rv_list = view.findViewById(R.id.rv_list);
            IntelligenceAnalysisListAdapter adapter = new IntelligenceAnalysisListAdapter(context, items);
            rv_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<IntelligenceAnalysisListBean.CountList>() {
                @Override
                public void onClick(View itemView, int position, IntelligenceAnalysisListBean.CountList item) {
                    if (!TextUtils.isEmpty(item.type)) {
                        // type: 1为推单，2为券跟进
                        if ("1".equals(item.type)) {
                            Intent intent = new Intent(context, RecommendationWithGoodsTaskListActivity.class);
                            startActivity(intent);
                        } else if ("2".equals(item.type)) {
                            Intent intent = new Intent(context, CouponFollowupListActivity.class);
                            startActivity(intent);
                        }
                    }
                    backDialog.dismiss();
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });
        }
    }

    /**
     * The welcome dialog appears until the user taps its button once, which stores true under
     * "homepage_welcome" in the preferences of the same name. The analysis request follows either
     * right away, when already acknowledged, or only after that tap, so the two dialogs never
     * overlap; if the activity is finishing, neither happens.
     */
    public void homepageWelcomeDialog() {
        SharedPreferences preferences = SPUtils.getDefaultSharedPreferences(context, "homepage_welcome");
        boolean firstWelcome = preferences.getBoolean("homepage_welcome", false);
        if (firstWelcome) {
            getIntelligenceAnalysisData();
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_homepage_welcome, null);
            final SetDialog backDialog = new SetDialog(activity, view, R.style.dialog);
            backDialog.setCanceledOnTouchOutside(false);
            backDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = backDialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.9);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backDialog.getWindow().setAttributes(lp);
            TextView tv_i_know = view.findViewById(R.id.tv_i_know);
            tv_i_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                    SharedPreferences preferences = SPUtils.getDefaultSharedPreferences(context, "homepage_welcome");
                    SharedPreferences.Editor edit = preferences.edit();
                    // commit writes synchronously, so the flag is stored before the analysis
                    // request starts.
                    edit.putBoolean("homepage_welcome", true).commit();
                    getIntelligenceAnalysisData();
                }
            });
        }
    }

    // 请求智能助手
    private void requestFloatingWindow() {
        showProgressBar();
        new OptData<IntelligentAssistantPopupBean>(activity).readData(new QueryData<IntelligentAssistantPopupBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                // 准备请求参数
                Urls.Params params = new Urls.Params();
                String url = Urls.url_main + "/toolbar/queryFloatingWindow";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IntelligentAssistantPopupBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            iv_intelligent_assistant.setVisibility(View.VISIBLE);
                            Glide.with(context).load(result.data.iconUrl)
                                    .transform(new CenterCrop(context)).into(iv_intelligent_assistant);
                            intelligent_assistant_jump_url = result.data.url;
                            if (!TextUtils.isEmpty(result.data.messageStatus)) {
                                // messageStatus 0 无，1 有
                                if ("1".equals(result.data.messageStatus)) {
                                    view_intelligent_assistant_msg.setVisibility(View.VISIBLE);
                                } else if ("0".equals(result.data.messageStatus)) {
                                    view_intelligent_assistant_msg.setVisibility(View.GONE);
                                }
                            }
                            // Left and right edges are only known after layout, so moveDistance is
                            // computed in a one-shot global layout listener that removes itself.
                            iv_intelligent_assistant.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Screen width minus the icon's right edge plus half its
                                    // width: on a 1080-pixel screen with the icon's right edge at
                                    // 1040 and width 120 this gives 1080 − 1040 + 60 = 100,
                                    // leaving half the icon on screen when it slides away.
                                    moveDistance = getScreenWidth() - iv_intelligent_assistant.getRight() + iv_intelligent_assistant.getWidth() / 2;
                                    iv_intelligent_assistant.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        } else {
                            iv_intelligent_assistant.setVisibility(View.GONE);
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "智能助理请求失败");
                }
            }
        }, IntelligentAssistantPopupBean.class);
    }

    // 获取屏幕的宽度
    private int getScreenWidth() {
        // Reads the default display's metrics through the host activity, so it needs the fragment
        // to be attached.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Runs on the Timer's own thread, so the show animation is posted to the UI thread, where view
     * animations have to start.
     */
    private class FloatTask extends TimerTask {
        @Override
        public void run() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFloatImage(moveDistance);
                }
            });
        }
    }

    private void hideFloatImage(int distance) {
        // The flag is cleared first so further move events do not restart the hide; fillAfter
        // keeps the icon shifted right by distance and at half opacity after the 300 ms animation.
        isShowFloatImage = false;
        TranslateAnimation tranAni = new TranslateAnimation(0, distance, 0, 0);
        tranAni.setDuration(300);
        AlphaAnimation alphaHide = new AlphaAnimation(1.0f, 0.5f);//参数1为透明度,创建渐变透明动画
        alphaHide.setDuration(300);//动画的持续时间
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(tranAni);
        animationSet.addAnimation(alphaHide);
        iv_intelligent_assistant.startAnimation(animationSet);
    }

    private void showFloatImage(int distance) {
        // Reverses hideFloatImage, sliding the icon back from distance to its place and from half
        // to full opacity over 300 ms.
        isShowFloatImage = true;
        TranslateAnimation tranAni = new TranslateAnimation(distance, 0, 0, 0);
        tranAni.setDuration(300);
        AlphaAnimation alphaHide = new AlphaAnimation(0.5f, 1.0f);//参数1为透明度,创建渐变透明动画
        alphaHide.setDuration(300);//动画的持续时间
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(tranAni);
        animationSet.addAnimation(alphaHide);
        iv_intelligent_assistant.startAnimation(animationSet);
    }

    /**
     * Hides the assistant icon once a move of more than 10 pixels between two events is seen while
     * it is shown, and on lifting the finger schedules a re-show 1000 ms later. A new touch within
     * that second cancels the timer, so the icon stays hidden while scrolling continues: lifting
     * at time t and touching at t+400 ms cancels, touching at t+1500 ms comes after the icon has
     * already returned.
     */
    private GeneralUserMainActivity.MyTouchListener mTouchListener = new GeneralUserMainActivity.MyTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (System.currentTimeMillis() - upTime < 1000) {
                        timer.cancel();
                    }
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(startY - event.getY()) > 10 && isShowFloatImage) {
                        //隐藏icon
                        hideFloatImage(moveDistance);
                    }
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isShowFloatImage) {
                        upTime = System.currentTimeMillis();
                        timer = new Timer();
                        timer.schedule(new FloatTask(), 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Registers the touch listener only when the host is GeneralUserMainActivity; onDestroy
     * removes it under the same check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mTouchListener != null && getActivity() instanceof GeneralUserMainActivity) {
            ((GeneralUserMainActivity) getActivity()).registerMyTouchListener(mTouchListener);
        }
    }
}
