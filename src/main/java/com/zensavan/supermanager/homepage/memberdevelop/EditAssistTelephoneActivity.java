/*
 * Lets the user edit a customer's auxiliary contacts, up to five rows, and save them to the server
 * under the customer code passed in the intent. The list field is the single copy of the rows:
 * initView fills it from the intent, the adapter shows it, and the add button, the delete dialog
 * and the relationship picker change it and then call notifyDataSetChanged. On save,
 * checkTextInfoCompleted must pass first; rows with no name are then dropped, the rest are sent as
 * JSON, and a success sets RESULT_OK and finishes. Both back paths go through goBack, which asks
 * for confirmation before closing.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.EditAssistTelephoneAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑辅助联系人
 */
@NBSInstrumented
public class EditAssistTelephoneActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private RecyclerView rv_assist_telephone;
    private TextView tv_preserve;//保存按钮
    /**
     * Rows being edited; the adapter is given this list, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<EditAssistTelephoneBean> list = new ArrayList<>();
    private EditAssistTelephoneAdapter editAssistTelephoneAdapter;
    private LinearLayout ll_add_assist_telephone;//添加辅助联系人
    /**
     * Customer code, sent as custCode on save; it is overwritten with the intent extra in
     * initView.
     */
    private String wl_code = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_assist_telephone;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_preserve = (TextView) findViewById(R.id.tv_preserve);
        rv_assist_telephone = (RecyclerView) findViewById(R.id.rv_assist_telephone);

        // Focus is turned off on the list so it does not take focus from other views, and nested
        // scrolling is turned off so it does not run its own nested scroll.
        rv_assist_telephone.setFocusableInTouchMode(false);
        rv_assist_telephone.setFocusable(false);
        rv_assist_telephone.clearFocus();
        rv_assist_telephone.setNestedScrollingEnabled(false);

        ll_add_assist_telephone = (LinearLayout) findViewById(R.id.ll_add_assist_telephone);

        wl_code = getIntent().getStringExtra("wl_code");

        // The add button is only shown or hidden here when rows were passed in; otherwise it keeps
        // its layout default. With 5 or more incoming rows it is hidden, which enforces the
        // five-contact limit from the start.
        if (getIntent().getSerializableExtra("assist_telephone") != null) {
            // The extra is cast unchecked to a list of beans; the rows are copied into the field
            // list rather than kept as the incoming list.
            List<EditAssistTelephoneBean> assist_telephone = (List<EditAssistTelephoneBean>) getIntent().getSerializableExtra("assist_telephone");
            list.addAll(assist_telephone);
            if (list.size() >= 5) {
                ll_add_assist_telephone.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_add_assist_telephone, View.GONE);
            } else {
                ll_add_assist_telephone.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_add_assist_telephone, View.VISIBLE);
            }
        }

        // The adapter is built after list is filled, so the first layout already shows the
        // incoming rows.
        editAssistTelephoneAdapter = new EditAssistTelephoneAdapter(context, list);
        rv_assist_telephone.setAdapter(editAssistTelephoneAdapter);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_preserve.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Validation failure shows its own toast and stops here, so no progress bar or
                // request is started.
                if (!checkTextInfoCompleted()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showProgressBar();
                // readData runs callData to get the raw response, then passes the BaseBean parsed
                // from it to showData.
                new OptData<BaseBean>(act).readData(new QueryData<BaseBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("custCode", wl_code);
                        //联系人姓名为空的，不上传服务端
                        List<EditAssistTelephoneBean> nlist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(list.get(i).contacterName)) {
                                nlist.add(list.get(i));
                            }
                        }
                        Gson gson = JsonUtils.GSON;
                        // The filtered rows go up as a JSON array in one parameter; if every row
                        // was blank, an empty list is sent.
                        params.add("contacterModelList", !(gson instanceof Gson) ? gson.toJson(nlist) : NBSGsonInstrumentation.toJson(gson, nlist));
                        return httpNetRequest.request(Urls.url_main + "/custAuxiliaryContacter/saveCustAuxiliaryContacter", Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(BaseBean data) {
                        hideProgressBar();
                        // A null result means the request or parsing failed, so a fixed failure
                        // message is shown; a non-ok result shows the server's own message and the
                        // screen stays open for another try.
                        if (data != null) {
                            if (data.isok()) {
                                ToastUtil.showBig(context, "保存成功");
                                // RESULT_OK tells the calling screen that the contacts were saved.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ShowUtil.showToast(context, data.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "保存辅助联系人失败");
                        }
                    }
                }, BaseBean.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        editAssistTelephoneAdapter.setOnChildItemClickListener(new OnChildItemClickListener<EditAssistTelephoneBean>() {
            @Override
            public void onClick(View view, int position, EditAssistTelephoneBean bean, String tag) {
                // The relation text view is looked up inside the clicked row so its current text
                // can be passed to the picker as the preselected choice.
                TextView tv_assist_telephone_relation = (TextView) view.findViewById(R.id.tv_assist_telephone_relation);
                // The tag says which control in the row was tapped: "1" opens the relationship
                // picker and "2" asks to delete the row; an empty or other tag does nothing.
                if (!TextUtils.isEmpty(tag)) {
                    switch (tag) {
                        case "1"://关系
                            SingleSelectedUtil.showSuspend(act, "关系", tv_assist_telephone_relation.getText().toString(), relationList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String ttList) {
                                    // The chosen text is written straight into the row's bean, so
                                    // it is kept in list and sent on the next save.
                                    bean.relationship = ttList;
                                    editAssistTelephoneAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "2"://删除
                            PlainAlertDialog plainAlertDialog = new PlainAlertDialog(act).title("提示").message("确定要删除该辅助联系人吗?").actions(null, null, null, new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    // position was captured when the row was tapped and is used
                                    // as-is once the user confirms; the empty check only guards
                                    // against removing from an empty list.
                                    if (!list.isEmpty()) {
                                        list.remove(position);
                                        editAssistTelephoneAdapter.notifyDataSetChanged();
                                    }
                                    // After a delete there are at most four rows, so the add
                                    // button is always shown again.
                                    ll_add_assist_telephone.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_add_assist_telephone, View.VISIBLE);
                                    return true;
                                }
                            });
                            plainAlertDialog.show();
                            VdsAgent.showDialog((Dialog) plainAlertDialog);
                            break;
                    }
                }
            }
        });

        ll_add_assist_telephone.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // A new row starts with all fields empty, so it passes validation and is dropped
                // on save unless the user fills it in.
                EditAssistTelephoneBean editAssistTelephoneBean = new EditAssistTelephoneBean();
                // The new row's uid is set from System.nanoTime.
                editAssistTelephoneBean.uid = System.nanoTime();
                list.add(editAssistTelephoneBean);
                editAssistTelephoneAdapter.notifyDataSetChanged();
                // Example: with 4 rows, a tap adds the fifth row, size becomes 5 and the add
                // button is hidden, so no sixth row can be added.
                if (list.size() >= 5) {
                    ll_add_assist_telephone.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_add_assist_telephone, View.GONE);
                } else {
                    ll_add_assist_telephone.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_add_assist_telephone, View.VISIBLE);
                }
            }
        });
    }

    private void goBack() {
        // Only the "退出" action has a handler, and it finishes the activity without saving; the
        // other action is given no handler.
        PlainAlertDialog plainAlertDialog = new PlainAlertDialog(this).title("退出编辑?").actions("继续编辑", null, "退出", new PlainAlertDialog.Action() {
            @Override
            public boolean onClick(View view) {
                finish();
                return true;
            }
        });
        plainAlertDialog.show();
        VdsAgent.showDialog((Dialog) plainAlertDialog);
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key through goBack means both the header back button and the
        // device back key ask before leaving unsaved edits.
        goBack();
    }

    /**
     * The three relationship choices shown by the picker, in this order; the list is static and
     * filled once when the class loads.
     */
    private static List<String> relationList = new ArrayList<>();

    static {
        relationList.add("亲属");
        relationList.add("朋友");
        relationList.add("其他");
    }

    /**
     * 新增的必须填写完整，才能保存
     */
    public boolean checkTextInfoCompleted() {
        // A null or empty list counts as complete, so the save then sends an empty contact list.
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            // A row is checked only if at least one of name, relationship or phone is filled; a
            // fully blank row is skipped. Example: a row with a name and phone but no relationship
            // fails at the relationship check with one toast, and the loop stops at the first
            // incomplete row.
            if (!TextUtils.isEmpty(list.get(i).contacterName) || !TextUtils.isEmpty(list.get(i).relationship) || !TextUtils.isEmpty(list.get(i).tel)) {
                if (TextUtils.isEmpty(list.get(i).contacterName)) {
                    ShowUtil.showToast(context, "请完善辅助联系人信息");
                    return false;
                }
                if (TextUtils.isEmpty(list.get(i).relationship)) {
                    ShowUtil.showToast(context, "请完善辅助联系人信息");
                    return false;
                }
                if (TextUtils.isEmpty(list.get(i).tel)) {
                    ShowUtil.showToast(context, "请完善辅助联系人信息");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call in tracing hooks and adds no screen logic
        // of its own.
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
