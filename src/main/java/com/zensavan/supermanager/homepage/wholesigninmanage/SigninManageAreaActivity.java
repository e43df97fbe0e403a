/*
 * Shows visit and sign-in statistics for one area, with a top panel that slides down to let the
 * user switch to another area. The launching Intent supplies the fbcode, areacode, date parameter,
 * date text and area name; these fields are shared by both requests and by the visit-record screen
 * it opens. getAreaSigninCount fetches the totals and ranking list, and setData puts them on
 * screen. Opening the panel calls getAreaList to fill the grid. Picking a grid item changes
 * areacode and fetches the counts again. On first focus, a one-time guide popup can appear, and it
 * blocks touches and the back key until it is closed.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.AreaSigninServiceContentAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.HeadFuCengAreaAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.AreaSigninCountBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.AreaSigninCountItem;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdAreaList;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdAreaListBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.ServiceScore;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SigninManageAreaActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private TextView tv_chuandi_date;

    private TextView tv_baifangvipshop_num;
    private TextView tv_baifangpeople_num;
    private TextView tv_baifang_score;
    private TextView tv_huizhibu_num;
    private TextView tv_huizhibu_score;

    private GridView gridview;
    private LinearLayout ll_left_back;
    private LinearLayout ll_qushushuoming;
    private LinearLayout ll_area;
    //区域列表展开时的遮罩层
    private View alphaView;
    /**
     * One AnimatorSet is shared by every slide of the area panel. Each handler cancels it and
     * builds a new one, so a tap during a half-finished slide stops it and starts the new slide
     * from its fixed start value.
     */
    private AnimatorSet set = new AnimatorSet();
    // 顶部滑出的区域选择view
    private ScrollView scrollView;
    // 逻辑控制flag量
    private boolean isShowAlpha = false;
    private TextView tv_title;
    private RecyclerView rv_service_content;
    private AreaSigninServiceContentAdapter adapter;
    private ImageView iv_daohang;
    /**
     * Defaults to an empty string, so requests send "" rather than null when the Intent has no
     * extra.
     */
    private String fbcode = "";
    /**
     * Starts from the Intent and is replaced when a grid item is picked. Later count requests and
     * the visit-record screen use the current value.
     */
    private String areacode = "";
    private RelativeLayout rl_gbfhydc;
    private TextView tv_gbfhydc;
    /**
     * Sent to the server as dateKey by both requests in this activity.
     */
    private String date_parms = "";//日期参数


    /**
     * The adapter holds this same list. setData clears and refills it in place rather than
     * replacing it, so notifyDataSetChanged is enough to redraw.
     */
    private List<ServiceScore> list = new ArrayList<>();
    /**
     * Stays null until getAreaList gets a non-empty result. Grid positions index into it, so it
     * must match the adapter the grid currently shows.
     */
    private ArrayList<QdAreaList> areaList;
    //切换区域引导弹窗
    private PopupWindow areaPopWindow;
    //标记是否是第一次弹出引导 默认true
    private boolean isFirst = true;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_qushushuoming = (LinearLayout) findViewById(R.id.ll_qushushuoming);
        alphaView = findViewById(R.id.alpha);
        gridview = (GridView) findViewById(R.id.gridview);
        tv_chuandi_date = (TextView) findViewById(R.id.tv_chuandi_date);

        tv_baifangvipshop_num = (TextView) findViewById(R.id.tv_baifangvipshop_num);
        tv_baifangpeople_num = (TextView) findViewById(R.id.tv_baifangpeople_num);
        tv_baifang_score = (TextView) findViewById(R.id.tv_baifang_score);
        tv_huizhibu_num = (TextView) findViewById(R.id.tv_huizhibu_num);
        tv_huizhibu_score = (TextView) findViewById(R.id.tv_huizhibu_score);

        rv_service_content = (RecyclerView) findViewById(R.id.rv_service_content);
        //解决RecyclerView默认获取焦点的问题
        rv_service_content.setFocusableInTouchMode(false);
        rv_service_content.setFocusable(false);
        rv_service_content.clearFocus();

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_daohang = (ImageView) findViewById(R.id.iv_daohang);


        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The field is overwritten only when the extra exists, so it keeps its "" default
        // otherwise. Date and title below are set without that check.
        if (getIntent().getStringExtra("fbcode") != null) {
            fbcode = getIntent().getStringExtra("fbcode");
        }
        if (getIntent().getStringExtra("areacode") != null) {
            areacode = getIntent().getStringExtra("areacode");
        }
        tv_chuandi_date.setText(getIntent().getStringExtra("date_text"));

        if (getIntent().getStringExtra("date_params") != null) {
            date_parms = getIntent().getStringExtra("date_params");
        }

        tv_title.setText(getIntent().getStringExtra("areaname"));

        // The adapter is built over the shared list, which is empty at this point, so nothing
        // shows until setData runs.
        adapter = new AreaSigninServiceContentAdapter(context, list);
        rv_service_content.setAdapter(adapter);
        rl_gbfhydc = (RelativeLayout) findViewById(R.id.rl_gbfhydc);
        tv_gbfhydc = (TextView) findViewById(R.id.tv_gbfhydc);
    }

    @Override
    protected void setListener() {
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

        ll_qushushuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                explainDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //修改区域 等同于切换区域
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // isShowAlpha true means the panel is down. Closing slides translationY from 0 to
                // minus its height. For example, with a height of 600 the panel moves from 0 to
                // -600 over 500 ms and ends just above its resting place.
                if (isShowAlpha) {
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                } else {
                    // The area list is fetched again on every opening. The request runs
                    // asynchronously, so the panel slides in at once and the grid keeps its
                    // previous adapter until the response arrives.
                    getAreaList();
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(scrollView, "translationY", -scrollView.getHeight(), 0));
                    set.setDuration(500).start();
                    iv_daohang.setImageResource(R.drawable.icon_daohang_up_black);
                    isShowAlpha = true;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the mask closes the panel the same way as the area header, but over 800
                // ms instead of 500.
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //区域
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // If areaList is still null, the title and areacode stay as they were, yet the
                // panel still closes and the counts are fetched again for the old area.
                int pos = position;
                if (null != areaList) {
                    tv_title.setText(areaList.get(pos).name);
                    areacode = areaList.get(pos).code;
                }

                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -scrollView.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                iv_daohang.setImageResource(R.drawable.icon_daohang_down_black);

                // This runs after areacode is updated, so the new request asks for the picked
                // area.
                getAreaSigninCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });


        //区域拜访记录
        rl_gbfhydc.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the current fbcode, date and area, including any area picked from the
                // grid. The title text is used as the area name.
                Intent intent = new Intent(context, AreaVisitRecordActivity.class);
                intent.putExtra("fbcode", fbcode);
                intent.putExtra("date_parms", date_parms);
                intent.putExtra("areacode", areacode);
                intent.putExtra("areaname", tv_title.getText().toString());
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // 动画默认移出屏幕外
        set.play(ObjectAnimator.ofFloat(scrollView, "translationY", 0, -2000));
        set.setDuration(0).start();
        scrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollView, View.VISIBLE);
        // The first count request uses the codes and date read from the Intent in initView.
        getAreaSigninCount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signinmanage_area;
    }


    /**
     * Shows the explanation dialog. It can't be closed by touching outside, only through the close
     * image.
     */
    public void explainDialog() {
        View myinflate = LayoutInflater.from(context).inflate(R.layout.dialog_qushushuoming, null);
        final SetDialog backDialog = new SetDialog(this, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);
        // The content is set after show(), with the display's width and full height.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        backDialog.setContentView(myinflate, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView cancleImg = (ImageView) myinflate.findViewById(R.id.iv_close);

        cancleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 按区域查询签到统计，参数：dateKey 日期，areacode 区域编码，fbcode 分部编码
     */
    public void getAreaSigninCount() {
        // hideProgressBar is called first in showData, so the bar is hidden even when the bean is
        // null.
        showProgressBar();
        OptData<AreaSigninCountBean> optData = new OptData<>(this);

        optData.readData(new QueryData<AreaSigninCountBean>() {
            @Override
            public String callData() {
                // The three query values are read when callData runs, so they reflect any area
                // picked before this call.
                return new HttpNetRequest(context).request(Urls.url_main + "/signManager/queryStatisticsAllSignByArea",
                        Urls.prepareParams(new Urls.Params().add("dateKey", date_parms).add("areacode", areacode).add("fbcode", fbcode), SigninManageAreaActivity.this));
            }

            @Override
            public void showData(AreaSigninCountBean bean) {
                hideProgressBar();
                // If the bean is null, nothing changes. If the server reports failure, its message
                // is shown as a toast. If the call succeeds but data is null, the previous numbers
                // stay on screen.
                if (null != bean) {
                    if (bean.isok()) {
                        if (null != bean.data) {
                            setData(bean.data);
                        }
                    } else {
                        ShowUtil.showToast(SigninManageAreaActivity.this, bean.getMsg());
                    }
                }
            }
        }, AreaSigninCountBean.class);
    }

    /**
     * Each count goes through StringUtils.checkString before display. The ranking list is always
     * cleared, so a null or empty serviceRankList leaves the list empty rather than stale.
     */
    private void setData(AreaSigninCountItem item) {
        tv_baifangvipshop_num.setText(StringUtils.checkString(item.visitOrgNum));
        tv_gbfhydc.setText(StringUtils.checkString(item.totalOrgNum));
        tv_baifangpeople_num.setText(StringUtils.checkString(item.visitPeopleNum));
        tv_baifang_score.setText(StringUtils.checkString(item.serviceAverageSroce));
        tv_huizhibu_num.setText(StringUtils.checkString(item.huiBranchSignSite));
        tv_huizhibu_score.setText(StringUtils.checkString(item.huiBranchAvgScore));
        list.clear();

        // Only a non-empty list is added. When one is present, it replaces the old contents
        // entirely.
        if (null != item.serviceRankList && !item.serviceRankList.isEmpty()) {
            list.addAll(item.serviceRankList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses a different request path from getAreaSigninCount (connects with setdatas, and no
     * progress bar). An empty or failed result leaves areaList and the grid as they were.
     */
    public void getAreaList() {
        OptData<QdAreaListBean> septData = new OptData<>(this);

        septData.readData(new QueryData<QdAreaListBean>() {
            @Override
            public String callData() {
                HttpNetRequest hnet = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                params.put("dateKey", date_parms);
                params.put("fbcode", fbcode);
                return hnet.connects(Urls.url_main + "/signManager/queryAreaByFbCode", Urls.setdatas(params, SigninManageAreaActivity.this));
            }

            @Override
            public void showData(QdAreaListBean bean) {
                if (null != bean) {
                    if (bean.isok()) {
                        if (bean.data != null && bean.data.size() > 0) {
                            areaList = bean.data;
                            // A new adapter is built on every successful response and given the
                            // current title text along with the areas.
                            HeadFuCengAreaAdapter ad = new HeadFuCengAreaAdapter(SigninManageAreaActivity.this, bean.data, tv_title.getText().toString());
                            gridview.setAdapter(ad);
                        }

                    } else {
                        ShowUtil.showToast(SigninManageAreaActivity.this, bean.getMsg());
                    }
                }
            }
        }, QdAreaListBean.class);
    }

    //首次获得窗口焦点时，如未关闭过引导则弹出切换区域引导
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The guide flag defaults to true and stays true until the guide's image is tapped.
        // isFirst limits the check to the first focus change of this activity instance, so the
        // guide is shown at most once per instance.
        boolean isShow = SPUtils.getBoolean(context, "guide_flag", true, "area_signin_manage");
        if (isShow && isFirst) {
            isFirst = false;
            showBranchPopwindow();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the guide is showing, touches are not dispatched to the activity's views. The
        // popup is in its own window, so its close image still gets taps.
        if (areaPopWindow != null) {
            if (areaPopWindow.isShowing()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showBranchPopwindow() {
        View view = View.inflate(this, R.layout.signin_change_area, null);

        // The popup is not focusable or outside-touchable, so key events still reach the activity.
        // onKeyDown then swallows Back while the guide is open.
        areaPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);

        areaPopWindow.setFocusable(false);
        areaPopWindow.setOutsideTouchable(false);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                areaPopWindow.dismiss();
                // Storing false stops the guide from appearing on later visits.
                SPUtils.putBoolean(SigninManageAreaActivity.this.context, "guide_flag", false, "area_signin_manage");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The negative offset pulls the popup up by 15 dp so it overlaps the area header. For
        // example, at a density of 2 that is -30 px.
        int offsetY = -PixelUtils.dp2px(15, context);
        areaPopWindow.showAsDropDown(ll_area, 0, offsetY);
        VdsAgent.showAsDropDown(areaPopWindow, ll_area, 0, offsetY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back is consumed while the guide is open, so the only way out is its image. Otherwise
        // the base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (areaPopWindow != null) {
                if (areaPopWindow.isShowing()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call between NBS begin and end calls. The super
        // call must stay between them so the measured span covers it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
