/*
 * Loads one service-maintenance record from the server by the serviceid passed in the launching
 * intent and shows it on screen. The initData callback stores the response in the shared data
 * field and calls setData, which fills the views; showErWeiMa reads the same data and serviceid to
 * build a full-screen QR-code popup. While a record is not ended, the screen shows a countdown
 * when a creation stamp exists, or otherwise a remaining-day count. Closing the popup, or a
 * countdown reaching zero, calls initData again, so the screen reloads with the server's latest
 * state. The views must be bound in initView before setListener, setData or showErWeiMa touch
 * them.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.FuwuRecordDetailImageAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceMaintenanceDetailBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.OrangeDownTimerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class FuwuRecordDetailActivity extends BaseManagerActivity {

    /**
     * Public trace handle for the performance-monitoring agent; nothing else in this class reads
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private GridView gridview_service_image;
    private FuwuRecordDetailImageAdapter adapter;
    private TextView tv_service_object;
    private TextView tv_service_type_title;
    private TextView tv_finish;
    private TextView tv_service_time;
    private TextView tv_service_content;
    private TextView tv_commit_membershop;
    private TextView tv_boss_comit;
    private LinearLayout ll_boss_commit;
    /**
     * Starts as an empty string so the request parameter and the QR content always get a non-null
     * value when the intent carries no extra.
     */
    private String serviceid = "";
    /**
     * Last record returned by the server; set only in the initData callback and null until the
     * first successful response, so both setData and showErWeiMa check it first.
     */
    private ServiceMaintenanceDetailBean.ServiceMaintenanceDetailItem data;
    private TextView tv_days;
    private OrangeDownTimerView countDownTimerView;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuweihu_fuwurecorddetail;
    }

    @Override
    protected void initView() {
        // Only overwrites the default when the extra exists, which keeps serviceid from becoming
        // null.
        if (getIntent().getStringExtra("serviceid") != null) {
            serviceid = getIntent().getStringExtra("serviceid");
        }
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("服务详情");
        gridview_service_image = (GridView) findViewById(R.id.gridview_service_image);
        // Turning off focus on the grid stops it from taking focus when its images load, which
        // could otherwise scroll the page away from the top.
        gridview_service_image.setFocusable(false);
        gridview_service_image.setFocusableInTouchMode(false);
        gridview_service_image.clearFocus();
        tv_service_object = (TextView) findViewById(R.id.tv_service_object);
        tv_service_type_title = (TextView) findViewById(R.id.tv_service_type_title);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        tv_service_content = (TextView) findViewById(R.id.tv_service_content);
        tv_commit_membershop = (TextView) findViewById(R.id.tv_commit_membershop);
        tv_boss_comit = (TextView) findViewById(R.id.tv_boss_comit);
        ll_boss_commit = (LinearLayout) findViewById(R.id.ll_boss_commit);
        countDownTimerView = (OrangeDownTimerView) findViewById(R.id.countDownTimerView);
        tv_days = (TextView) findViewById(R.id.tv_days);
    }

    @Override
    protected void setListener() {
        // Each click handler wraps its action between analytics enter and exit calls; the action
        // itself sits in the middle.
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
        // The button opens the QR popup; that button lives in ll_boss_commit, which setData hides
        // once the record is ended.
        tv_boss_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showErWeiMa();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示二维码
     */
    public void showErWeiMa() {
        // Showing a PopupWindow on a destroyed or finishing activity can fail, so the popup is
        // built only while the activity is still alive.
        if (!isDestroyed() && !isFinishing()) {

            // The first child of the content frame is the root of this activity's layout and
            // serves as the anchor view for showAtLocation.
            View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            //获取dialog_erweima.xml视图
            View popupView = View.inflate(this, R.layout.dialog_erweima, null);
            ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
            ImageView iv_erweima = (ImageView) popupView.findViewById(R.id.iv_erweima);
            TextView tv_shaohou_queren = (TextView) popupView.findViewById(R.id.tv_shaohou_queren);
            OrangeDownTimerView countDownTimerViewDia = (OrangeDownTimerView) popupView.findViewById(R.id.countDownTimerView);
            TextView tv_daysdia = (TextView) popupView.findViewById(R.id.tv_days);
            // MATCH_PARENT for both sides makes the popup cover the whole window.
            int desiredWidth = FrameLayout.LayoutParams.MATCH_PARENT;
            int desiredHeight = FrameLayout.LayoutParams.MATCH_PARENT;

            // Declared final so that the anonymous listeners below can dismiss it.
            final PopupWindow popWindow = new PopupWindow(popupView, desiredWidth, desiredHeight);

            // When no record has loaded yet, the popup still opens with its QR code, but neither
            // the countdown nor the day count is set up.
            if (data != null) {
                // Same rule as in setData: a positive creation stamp selects the live countdown,
                // and zero or less selects the static day count.
                if (data.createtimeStamp > 0) {
                    countDownTimerViewDia.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(countDownTimerViewDia, View.VISIBLE);
                    tv_daysdia.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_daysdia, View.GONE);
                    // The stamp is multiplied by 1000 before it reaches the timer; for example, a
                    // value of 3600 is passed as 3600000.
                    countDownTimerViewDia.init(data.createtimeStamp * 1000);
                    countDownTimerViewDia.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // When the popup's countdown finishes, the popup closes and the record
                            // is fetched again, so the page shows the state that follows the
                            // deadline.
                            popWindow.dismiss();
                            initData();
                        }


                    });
                } else {
                    countDownTimerViewDia.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countDownTimerViewDia, View.GONE);
                    tv_daysdia.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_daysdia, View.VISIBLE);
                    // With data.remainDays equal to 3, the label reads "3天".
                    tv_daysdia.setText(data.remainDays + "天");
                }
            }

            //设置二维码图片
            Bitmap bitmap = CreatQcodeImageUtils.createQRImage("http://qrcode.example?optTypeCode=15&requestString=" + serviceid + "&productid=1");
            // The QR bitmap is generated on the main thread each time the popup opens; its content
            // includes the current serviceid.
            iv_erweima.setImageBitmap(bitmap);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Both the close icon and the later-confirm text do the same thing: they
                    // dismiss the popup and reload the record, because the scan may have changed
                    // it on the server.
                    popWindow.dismiss();
                    initData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    popWindow.dismiss();
                    initData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            popWindow.setAnimationStyle(R.style.AnimBottom);
            // A focusable popup receives key events, so the back key dismisses it; with outside
            // touches off, a tap outside does not close it.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);


            WindowManager.LayoutParams params = getWindow().getAttributes();

            getWindow().setAttributes(params);
            //设置PopupWindow的显示位置
            popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The analytics agent is told about the popup being shown, with the same anchor and
            // gravity as the real call above it.
            VdsAgent.showAtLocation(popWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void initData() {
        // The progress bar is hidden only in showData, which assumes the callback runs for every
        // request.
        showProgressBar();
        OptData optData = new OptData<ServiceMaintenanceDetailBean>(this);
        // OptData drives the request: callData builds the request and returns the response text,
        // and showData receives that text parsed into ServiceMaintenanceDetailBean.
        optData.readData(new QueryData<ServiceMaintenanceDetailBean>() {

            @Override
            public String callData() {
                // The POST parameters hold only serviceid; Urls.prepareParams adds whatever shared
                // fields the app needs.
                HttpNetRequest request = new HttpNetRequest(context);
                return request.request(Urls.url_main + "/serviceRecords/queryMySerRecordDetail",
                        Urls.prepareParams(new Urls.Params()
                                .add("serviceid", serviceid)
                                , FuwuRecordDetailActivity.this.context));
            }

            @Override
            public void showData(ServiceMaintenanceDetailBean bean) {
                hideProgressBar();
                // A null bean leaves the screen as it is and shows no message, while a bean that
                // is not ok shows the server's message as a toast.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            // The old record is replaced only when the new one is present, so a
                            // successful response with no data keeps the previous screen.
                            data = bean.data;
                            setData();
                        }
                    } else {
                        ShowUtil.showToast(FuwuRecordDetailActivity.this, bean.getMsg());
                    }
                }
            }
        }, ServiceMaintenanceDetailBean.class);
    }

    /**
     * 显示详情
     */
    public void setData() {
        if (data != null) {
            // An ended record shows the finished label and hides the QR entry point along with its
            // countdown; an open record does the reverse.
            if (data.isEnd) {
                tv_finish.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_finish, View.VISIBLE);
                ll_boss_commit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_boss_commit, View.GONE);
            } else {
                tv_finish.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_finish, View.GONE);
                ll_boss_commit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_boss_commit, View.VISIBLE);
                /**
                 * 计算倒计时
                 */
                if (data.createtimeStamp > 0) {
                    // A positive creation stamp turns on the live countdown; zero or a negative
                    // value falls back to the day-count text.
                    countDownTimerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(countDownTimerView, View.VISIBLE);
                    tv_days.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_days, View.GONE);
                    // Each call to setData starts the timer again and replaces its listener,
                    // because initData and setData run again after every popup close or countdown
                    // end.
                    countDownTimerView.init(data.createtimeStamp * 1000);
                    countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the record reloads; if the server then
                            // marks it ended, setData switches to the finished label.
                            initData();
                        }

                    });

                } else {
                    countDownTimerView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countDownTimerView, View.GONE);
                    tv_days.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_days, View.VISIBLE);
                    tv_days.setText(data.remainDays + "天");
                }

            }
            tv_service_object.setText(data.serviceObjName);
            // StringUtils.checkString guards each part, so a missing name does not put the literal
            // "null" into text like "A-B".
            tv_service_type_title.setText(StringUtils.checkString(data.serviceName) + "-" + StringUtils.checkString(data.titleName));
            // Displayed as start, then "至", then end.
            tv_service_time.setText(StringUtils.checkString(data.starttimeStr) + "至" + StringUtils.checkString(data.endtimeStr));
            // When orgnames is empty, tv_commit_membershop keeps whatever text it already had.
            if (!TextUtils.isEmpty(data.orgnames)){
                // The comma list is joined with newlines and has no trailing one: "A,B,C" becomes
                // "A\nB\nC", and "A" stays "A". Since split drops trailing empty parts, "A,B,"
                // gives "A\nB".
                String[] list = data.orgnames.split(",");
                String name = "";
                for (int i = 0; i < list.length; i++) {
                    if (list.length == 1) {
                        name += list[i];
                    }else {
                        if (i == list.length - 1) {
                            name += list[i];
                        }else {
                            name += list[i] + "\n";
                        }
                    }
                }
                tv_commit_membershop.setText(name);
            }
            tv_service_content.setText(StringUtils.checkString(data.content));
            // The grid gets an adapter only when there are images; an empty list leaves any
            // earlier adapter in place.
            if (!data.imgList.isEmpty()) {
                adapter = new FuwuRecordDetailImageAdapter(this, data.imgList);
                gridview_service_image.setAdapter(adapter);
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the time spent in the base class setup is
        // counted as part of activity creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override only reports to the monitoring agent and then calls the
        // superclass, so the activity's behaviour stays the same.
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
        // The agent logs the start and stop of this activity by its class name, which lets it
        // follow when the app moves between the foreground and the background.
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
