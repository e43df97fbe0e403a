/*
 * Loads the label categories for one customer over HTTP, shows them in a list, lets the user add
 * custom labels to a category through a bottom popup, and saves every category back to the server.
 * Data goes from getCustmomerLabelList into the adapter. A tap on a row's add button records the
 * row in position, and the popup's add handler later appends to that row's label list in place.
 * The footer commit button turns the adapter's data into JSON and posts it. On success, a delayed
 * handler callback sets RESULT_OK and finishes; onDestroy clears that callback. Lifecycle
 * overrides wrap their super calls with instrumentation calls.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.estewardslib.util.QueryData;
import com.google.gson.Gson;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseAppEntity;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.PixelUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.EditCustomerLabelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;
import com.zensavan.supermanager.retrofitservice.DataSource;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Registers itself as the adapter's child-click listener, so taps on views inside list rows arrive
 * in onItemChildClick.
 */
@NBSInstrumented
public class EditCustomerLabelActivity extends BaseManagerActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set only when the intent extra is non-empty, otherwise it stays null; it is sent as custCode
     * in the query and as the first argument of the save call.
     */
    private String orgid;
    RecyclerView rv;
    EditCustomerLabelAdapter adapter;
    PopupWindow mPopWindow;
    /**
     * Index of the category whose add button was tapped last; the popup's add handler reads it
     * later, so it must still point at the same row when the user confirms.
     */
    int position;
    /**
     * Runs the delayed finish after a successful save; its pending callbacks are removed in
     * onDestroy.
     */
    Handler handler = new Handler();

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.customer_label_manager));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("orgid"))) {
            orgid = getIntent().getStringExtra("orgid");
        }
        rv = (RecyclerView) findViewById(R.id.rv);
        // Starts empty; rows arrive only when the label query returns.
        adapter = new EditCustomerLabelAdapter(new ArrayList<>());
        // Load-more is off because the query returns the whole list in one response.
        adapter.setEnableLoadMore(false);
        adapter.bindToRecyclerView(rv);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        getCustmomerLabelList();
    }

    @SuppressLint("CheckResult")
    private View getFooterView() {
        // A new footer is inflated on each successful load, and it holds the only trigger for
        // saving.
        View view = View.inflate(getContext(), R.layout.item_commit, null);
        view.setOnClickListener(view1->{
            List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> data = adapter.getData();
            Gson gson = new Gson();
            List<Map<String,Object>> list = new ArrayList<>();
            // With no data, the click returns without sending a request.
            if (data==null)
                return;
            // Each category becomes one map with labelType, labelTypeName and, when it has labels,
            // labelName.
            for (int i = 0; i < data.size(); i++) {
                VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean labelListDTOSBean = data.get(i);
                Map<String,Object> labelMap  = new HashMap<>();
                labelMap.put("labelType",labelListDTOSBean.getLabelType());
                labelMap.put("labelTypeName",labelListDTOSBean.getLabelTypeName());
                List<String> labelListMANAGER = labelListDTOSBean.getLabelListMANAGER();
                String tag = "";
                // Joins the labels with commas, so ["A","B","C"] gives "A,B,C" and a single label
                // stays as is.
                for (int j = 0; j < labelListMANAGER.size(); j++) {
                    if (tag.isEmpty()){
                        tag = labelListMANAGER.get(j);
                    }else {
                        tag = tag+","+labelListMANAGER.get(j);
                    }
                }
                // An empty category gets no labelName key at all, so the server receives only its
                // type fields.
                if (!tag.isEmpty())
                    labelMap.put("labelName",tag);
                list.add(labelMap);
            }
            // The whole list goes as one JSON string, for example
            // [{"labelType":…,"labelTypeName":…,"labelName":"A,B"}].
            DataSource.getApi().saveCustomerLabelList(orgid,gson.toJson(list))
                    .compose(handleEverythingResult())
                    .subscribe(new Consumer<BaseAppEntity<String>>() {
                        @Override
                        public void accept(BaseAppEntity<String> stringBaseAppEntity) throws Exception {
                            ToastUtil.showBig(context,"添加成功");
                            // The 1000 ms delay leaves the success toast visible before the screen
                            // closes, and RESULT_OK tells the starting activity that the save went
                            // through.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 1000);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the activity stays open and the user's unsaved edits
                            // remain in the adapter.
                            ShowUtil.showToast(context, throwable.getMessage());
                        }
                    });
        });
        return view;
    }

    public void getCustmomerLabelList(){
        // showData hides this progress bar in every branch.
        showProgressBar();
        new OptData<VisitIndexCustomerLabelBean>(this).readData(new QueryData<VisitIndexCustomerLabelBean>() {
            @Override
            public String callData() {
                // Posts custCode=orgid to the label query endpoint and returns the raw response,
                // which OptData parses into VisitIndexCustomerLabelBean.
                return new HttpNetRequest(context).request(Urls.url_main + "/customerLabel/queryCustomerLabelList",
                        Urls.prepareParams(new Urls.Params().add("custCode", orgid), context));
            }

            @Override
            public void showData(VisitIndexCustomerLabelBean tData) {
                hideProgressBar();
                if (tData != null) {
                    if (tData.isok()) {
                        // The list and the commit footer are set only when at least one category
                        // comes back; an empty result leaves an empty list with no save button and
                        // no message.
                        if (tData.data != null && tData.data.labelListDTOS != null && !tData.data.labelListDTOS.isEmpty()){
                            adapter.setNewData(tData.data.labelListDTOS);
                            adapter.setFooterView(getFooterView());
                        }
                    } else {
                        ShowUtil.showToast(context, tData.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求客户标签失败");
                }
            }
        }, VisitIndexCustomerLabelBean.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // Only the add button in a row reacts; other child clicks are ignored.
        if (view.getId() == R.id.BLTextView) {
            //添加
            position = pos;
            List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> data = adapter.getData();
            VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean labelListDTOSBean = data.get(pos);
            // The category name becomes part of the popup title.
            showPopupWindow(labelListDTOSBean.labelTypeName);
        }
    }

    private void showPopupWindow(String labelTypeName) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_window_keyboard, null);
        TextView dismiss = popView.findViewById(R.id.BLTextView3);
        TextView title = popView.findViewById(R.id.textView2);
        title.setText(labelTypeName+"自定义标签");
        TextView tv = popView.findViewById(R.id.tv);
        TextView add = popView.findViewById(R.id.BLTextView2);
        EditText et = popView.findViewById(R.id.et);

        dismiss.setOnClickListener(v -> {mPopWindow.dismiss();});

        // Background for the add button while the input is empty.
        Drawable normalDrawable = new  DrawableCreator.Builder()
                .setCornersRadius(PixelUtils.dp2px(3, getContext()))
                .setSolidColor(ContextCompat.getColor(context, R.color.color_b5d3ff))
                .build();
        // Vertical gradient background for the add button once text is entered.
        Drawable editDrawable = new  DrawableCreator.Builder()
                .setCornersRadius(PixelUtils.dp2px(3, getContext()))
                .setGradientAngle(-90)
                .setGradientColor(ContextCompat.getColor(context, R.color.color_3b72ff),
                        ContextCompat.getColor(context, R.color.color_3b96ff))
                .build();

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter and the button look on each edit, for example typing "abc"
                // shows "3/10" with the gradient background.
                if (TextUtils.isEmpty(s)){
                    tv.setText("0/10");
                    add.setBackground(normalDrawable);
                }else {
                    tv.setText(s.length()+"/10");
                    add.setBackground(editDrawable);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with empty input does nothing and leaves the popup open.
                if (!TextUtils.isEmpty(et.getText())){
                    // A size above 19 means the category already holds 20 labels, so the alert is
                    // shown instead of adding, and the popup is still dismissed.
                    if (adapter.getData().get(position).getLabelListMANAGER().size()>19){
                        new PlainAlertDialog((Activity) getContext())
                                .title("提示 ")
                                .message("当前类别标签已满20个，需要手动删除后，再添加新的标签。")
                                .singleAction("我知道了", view -> true).show();
                    }else {
                        // Changes the adapter's data in place and redraws only that row; nothing
                        // is sent to the server until the footer is tapped.
                        adapter.getData().get(position).getLabelListMANAGER().add(et.getText().toString());
                        adapter.notifyItemChanged(position);
                    }
                    mPopWindow.dismiss();
                }
            }
        });

        // The final true makes the popup focusable so its EditText can take keyboard input.
        mPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the activity window to 0.8 alpha while the popup is up; the dismiss listener sets
        // it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        // Gives the popup a fully transparent background drawable.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOnDismissListener(() -> {
            //设置popupWindow关闭监听，恢复屏幕亮度
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        InputMethodManager inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard's visibility as the popup opens.
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        mPopWindow.setFocusable(true);// 使其聚集
        mPopWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        // Shows the popup along the bottom of the window that holds the list.
        mPopWindow.showAtLocation(rv, Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed finish so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Trace handle used by the instrumentation library.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_customer_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the recorded load time includes the base
        // class's setup work.
        NBSTraceEngine.startTracing(this.getClass().getName()); //TraceDept 开始启动并记录这个页面的加载
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();//结束启动并记录这个页面的加载
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then keeps normal key handling, including back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket super.onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end calls bracket super.onResume so its duration is measured.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as visible before super.onStart runs, then marks the end of the
        // start phase.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName()); //TraceDept 表示 activity 可见
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the activity as no longer visible before the normal stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());//TraceDept 表示 activity 不可见
        super.onStop();
    }
}
