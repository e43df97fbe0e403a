/*
 * Lets the user search for and pick one "iron army" entry, and returns the chosen bean to the
 * caller through setResult with RESULT_OK under the extra "ironarmy_item". initView fixes the
 * branch code to query: the intent's branch_code extra, or else the logged-in user's branch.
 * initData posts the trimmed search text and that code to the server and refills the list shared
 * with the adapter. The branch row loads a branch list into a drop-down popup; picking a row swaps
 * branch_code and reruns initData. The lifecycle overrides only wrap the super calls with tracing
 * hooks.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.PixelUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.BranchListBean;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.ChooseIronArmyAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.ChooseIronArmyBranchListAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.ChooseIronArmyBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择铁军
 */
@NBSInstrumented
public class ChooseIronArmyActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private EditText edittext_search;
    private TextView tv_cancle;
    private View alpha;
    private LinearLayout ll_choose_branch;
    private TextView tv_branch;
    private RecyclerView rv_ironarmy;
    private ImageView iv_clear_search;

    private ChooseIronArmyAdapter adapter;
    /**
     * The adapter holds this same list instance, so results must be changed in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<ChooseIronArmyBean.DataBean> list = new ArrayList<>();
    //默认分公司为后台当前登录人的分公司  点了查询分公司之后就用查询到的分公司
    private String branch_code = "";
    /**
     * Read only in initView, where it decides whether the branch row is shown; picking a branch
     * later updates tv_branch but not this field.
     */
    private String branch_name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_ironarmy;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择铁军");
        edittext_search = findViewById(R.id.edittext_search);        //输入框
        tv_cancle = findViewById(R.id.tv_cancle);            //取消
        alpha = findViewById(R.id.alpha);            //背景阴影
        ll_choose_branch = findViewById(R.id.ll_choose_branch);            //选择分公司
        tv_branch = findViewById(R.id.tv_branch);            //分公司名称
        iv_clear_search = findViewById(R.id.iv_clear_search);            //清除输入框内容的图标
        rv_ironarmy = findViewById(R.id.rv_ironarmy);            //铁军列表

        // The adapter is built over the field list, which is still empty here; it fills once
        // initData's response arrives and notifyDataSetChanged is called.
        adapter = new ChooseIronArmyAdapter(context, list);
        rv_ironarmy.setAdapter(adapter);

        //传入了分公司编码就用传入的，否则用当前登录人的分公司
        if (!TextUtils.isEmpty(getIntent().getStringExtra("branch_code"))) {
            branch_code = getIntent().getStringExtra("branch_code");
        }else{
            branch_code=ManagerApplication.getGeneralUserLoginDetail().biBranchCode;
        }

        // The row's visibility depends only on the branch_name extra. A caller passing branch_code
        // without branch_name gets that branch fixed, with no way to change it here.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("branch_name"))) {
            branch_name = getIntent().getStringExtra("branch_name");

            ll_choose_branch.setVisibility(View.VISIBLE);
            // Each visibility change is echoed to VdsAgent, the GrowingIO tracker, so its view
            // state matches what is on screen.
            VdsAgent.onSetViewVisibility(ll_choose_branch, View.VISIBLE);
            tv_branch.setText(branch_name);
        }else{
            ll_choose_branch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_choose_branch, View.GONE);
        }
    }

    @Override
    protected void setListener() {
        //返回
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping a row ends the activity and hands the bean back. putExtra takes it only because
        // the bean is Serializable or Parcelable.
        adapter.setOnItemClickListener(new OnItemClickListener<ChooseIronArmyBean.DataBean>() {
            @Override
            public void onClick(View view, int position, ChooseIronArmyBean.DataBean bean) {
                Intent intent=new Intent();
                intent.putExtra("ironarmy_item",bean);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        edittext_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before its length is checked, so input of only spaces, e.g.
                // "  ", gives length 0 and keeps the clear icon hidden.
                if(s.toString().trim().length()>0){
                    iv_clear_search.setVisibility(View.VISIBLE);
                }else{
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        // The dimming overlay follows the keyboard: it is shown while the keyboard is up and
        // hidden when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                alpha.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                alpha.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alpha, View.GONE);
            }
        });
        // Tapping the overlay closes the keyboard, which in turn fires keyBoardHide above and
        // hides the overlay.
        alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SoftKeyboardUtils.closeInoutDecorView(act);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A query runs only on the keyboard's search action, not on each keystroke.
                // Returning false leaves the event to the editor's default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH ){
                    initData();
                }
                return false;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //清除输入框内容
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clearing the text fires afterTextChanged, which hides this icon again; it does
                // not re-run the query.
                edittext_search.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选择分公司
        ll_choose_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                getBranchList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden on every path through showData: success, server error
        // message, or null response.
        showProgressBar();
        new OptData<ChooseIronArmyBean>(this).readData(new QueryData<ChooseIronArmyBean>() {
            @Override
            public String callData() {
                // armyName is the trimmed box text, sent as "" when the box is empty; fbcode is
                // whichever branch_code is current when the request is built.
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupUser/queryArmyListByFb", Urls.prepareParams(new Urls.Params()
                        .add("armyName", edittext_search.getText().toString().trim())
                        .add("fbcode",branch_code), context));
            }

            @Override
            public void showData(ChooseIronArmyBean obj) {
                hideProgressBar();
                if (obj != null) {
                    if (obj.isok()) {
                        // The list is cleared before adding, so a successful reply with null or
                        // empty data empties the shown list rather than keeping old results.
                        list.clear();
                        if (obj.data != null && !obj.data.isEmpty()) {
                            list.addAll(obj.data);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, obj.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, ChooseIronArmyBean.class);
    }

    //获取分公司列表
    public void getBranchList() {
        // The query parameters are fixed flags, so every call asks for the same branch list. A
        // null reply is ignored with no message, and an empty list opens no popup.
        new OptData<BranchListBean>(this).readData(new QueryData<BranchListBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/queryOrgXzList", Urls.prepareParams(new Urls.Params()
                        .add("searchFlag", "1")
                        .add("filterFlag", "1"), context));
            }

            @Override
            public void showData(BranchListBean obj) {
                hideProgressBar();
                if (obj != null) {
                    if (obj.isok()) {
                        if (obj.data != null && !obj.data.isEmpty()) {
                            showBranchList(obj.data);
                        }
                    } else {
                        ShowUtil.showToast(context, obj.getMsg());
                    }
                }
            }
        }, BranchListBean.class);
    }

    //选择分公司弹窗列表
    public void showBranchList(final List<BranchListBean.BranchList> list) {
        View headView = View.inflate(this, R.layout.head_choose_ironarmy, null);
        // The width fills the screen, and the height is a fixed 200dp converted to pixels, so a
        // long branch list scrolls inside the ListView.
        final PopupWindow popWindow = new PopupWindow(headView, ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dp2px(200, context));
        ListView listView = (ListView) headView.findViewById(R.id.listview);
        listView.setAdapter(new ChooseIronArmyBranchListAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // Inside this listener, list is the branch-list parameter, which shadows the field
                // of army results. Index i therefore picks a branch, whose orgXzCode becomes the
                // new query code.
                branch_code = list.get(i).orgXzCode;
                tv_branch.setText(StringUtils.checkString(list.get(i).orgXz));
                // The query reruns with the new branch and the current search text, and then the
                // popup closes.
                initData();
                popWindow.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Restores the window's full opacity however the popup is closed, undoing the 0.9 dim
        // applied just before it is shown.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimTop);
        // A focusable popup with a background drawable takes key events, so the back key closes
        // it; the drawable is transparent so only the inflated layout is seen.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the activity window slightly while the popup is open; the dismiss listener above
        // resets it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // 在分公司栏下方显示
        popWindow.showAsDropDown(ll_choose_branch, 0, 0);
        VdsAgent.showAsDropDown(popWindow, ll_choose_branch, 0, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span; the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported to the tracer and then handled by the base class, whose return value
        // is passed through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Like the other lifecycle hooks below, begin and end markers surround the super call so
        // its duration is measured.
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
        // The state monitor is told of the start before super runs, and of the stop in onStop,
        // which lets it track when the activity is visible.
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
