/*
 * Runs a search screen for member stores, keeping a history of search terms and showing the
 * server's matching rows. Past terms are stored as one comma-joined string in SharedPreferences;
 * initView and the clear-search button split that string into strings and show it as tags. Tag
 * clicks, the keyboard search action and picking a life period from the popup all end in
 * requestSearchList. That call sends the term with the wl_code, custLabel and lifecycleCurr
 * fields, then showData switches between the history block, the result list and the empty view.
 * initData fills those fields from intent extras and writes to tv_life_period, so it relies on
 * initView having already found that view.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.PixelUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.adapter.ManageRoleMemberStoreDataAdpter;
import com.zensavan.supermanager.homepage.memberpool.adapter.PopupWindowLifePeriodAdapter;
import com.zensavan.supermanager.homepage.memberpool.bean.LifePeriod;
import com.zensavan.supermanager.homepage.memberpool.bean.ManageRoleMemberStoreBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ManageRoleMemberPoolSearchActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {
    /**
     * Preference key holding the whole history as one string, newest term first, such as "c,a,b".
     */
    public static final String MemberStoreDataSearch_SPFIELD = "search";
    /**
     * Name of the preferences file that holds only this history, so the clear action can wipe the
     * whole file.
     */
    public static final String MEMBERSTOREDATASEARCH_SPNAME = "memberstoredatasearch";
    public NBSTraceUnit _nbs_trace;
    private SharedPreferences sp;
    private LinearLayout ll_clear_record;
    private RecyclerView rv_vip_search;
    private ManageRoleMemberStoreDataAdpter adapter;
    private EditText editText;
    private TextView tv_cancle;
    /**
     * Backing list of the tag adapter; a tag's click position indexes into it, so it must match
     * the tags on screen.
     */
    private List<String> strings = new ArrayList<>();
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * Shared by every getView call of the tag adapters, so it holds the last tag inflated, not any
     * one tag.
     */
    private TextView tv;
    private TagAdapter tagAdapter;
    private LinearLayout ll_default, ll_search_total_buju;
    /**
     * The result adapter is built on this very list, so results are swapped in with clear and
     * addAll rather than by assigning a new list.
     */
    private List<ManageRoleMemberStoreBean.DataBean.RowsBean> list = new ArrayList<>();
    /**
     * Set only in the keyboard search handler; true means the typed term is already in the
     * history.
     */
    private boolean flag = false;
    /**
     * Sent as org_code; stays empty unless the starting intent carries a non-empty "wl_code"
     * extra.
     */
    private String wl_code = "";
    private ImageView iv_clear_search;
    private LinearLayout ll_choose_life_period;
    private TextView tv_life_period;
    private String custLabel = "";
    private List<LifePeriod> lifePeriods = new ArrayList<>();

    /**
     * Labels matched by index with lifePeriodId, so "全部" pairs with "0" and "流失" with "6"; the
     * switch in initData repeats these pairs.
     */
    private String[] lifePeriodName = {"全部", "新客", "有效", "活跃", "沉睡", "流失"};
    private String[] lifePeriodId = {"0", "2", "3", "4", "5", "6"};
    /**
     * Sent as the lifecycleCurr parameter; empty until an intent extra or a popup pick sets it.
     */
    private String lifecycleCurr = "";

    @Override
    protected void initView() {
        //获取历史记录信息
        sp = SPUtils.getDefaultSharedPreferences(context, MEMBERSTOREDATASEARCH_SPNAME);
        // Builds one LifePeriod per index of the two arrays, in array order, which is the order
        // the popup lists them.
        for (int i = 0; i < lifePeriodName.length; i++) {
            LifePeriod lifePeriod = new LifePeriod();
            lifePeriod.name = lifePeriodName[i];
            lifePeriod.status = lifePeriodId[i];
            lifePeriods.add(lifePeriod);
        }
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        rv_vip_search = (RecyclerView) findViewById(R.id.rv_vip_search);
        adapter = new ManageRoleMemberStoreDataAdpter(context, list);
        rv_vip_search.setAdapter(adapter);
        ll_default = findViewById(R.id.ll_default);
        //历史记录整体布局
        ll_search_total_buju = findViewById(R.id.ll_search_total_buju);

        // Re-created here so the tag adapter built below starts from the stored history alone.
        strings = new ArrayList<>();
        // Terms are split on commas, so a term that itself contains a comma would come back as
        // several tags. Java's split drops trailing empty pieces, so a stored value ending in ","
        // adds no blank tag.
        if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
            String[] str = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
            for (int i = 0; i < str.length; i++) {
                strings.add(str[i]);
            }
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            // With no stored history the whole history block, including the clear button, stays
            // hidden.
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }
        ll_choose_life_period = (LinearLayout) findViewById(R.id.ll_choose_life_period);
        tv_life_period = (TextView) findViewById(R.id.tv_life_period);

    }

    @Override
    protected void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against a click after the clear dialog has emptied strings while old tags
                // are still shown.
                if (strings.size() > 0) {
                    // Setting the text also fires the watcher below, which shows the clear icon.
                    editText.setText(strings.get(position));
                    SharedPreferences.Editor editor = sp.edit();
                    //判断sp是否有内容
                    if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                        //将点击的记录移到历史记录最前面
                        List<CharSequence> list = new ArrayList<>();
                        String[] split = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
                        for (int j = 0; j < split.length; j++) {
                            list.add(split[j] + ",");
                        }
                        for (int j = 0; j < split.length; j++) {
                            if (split[j].equals(editText.getText().toString().trim())) {
                                list.remove(j);
                            }
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            CharSequence charSequence = list.get(i);
                            stringBuffer.append(charSequence.toString());
                        }
                        editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim() + "," + stringBuffer.toString());//存入sp
                        editor.commit();
                    }
                    // Searches with the tag's own text, which in this case equals the trimmed term
                    // just moved to the front.
                    requestSearchList(strings.get(position));
                }

                return true;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the screen with no search and no change to the history.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The action runs only when the dialog's confirm action is chosen; the other
                // action slots are passed null.
                PlainAlertDialog dialog = new PlainAlertDialog(act).title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {

                    @Override
                    public boolean onClick(View view) {
                        ll_search_total_buju.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                        if (sp != null) {
                            // clear() removes every key in this preferences file, not only the
                            // history key, and commit writes it at once.
                            sp.edit().clear().commit();
                        }
                        // Only the data list is emptied; the tags are not redrawn, but the block
                        // holding them is hidden above.
                        strings.clear();
                        return true;
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; a blank or all-space term neither
                // saves history nor searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!editText.getText().toString().trim().equals("")) {
                        SharedPreferences.Editor editor = sp.edit();
                        //判断sp是否有内容
                        if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                            //flag为false代表历史搜索里没有此搜索内容
                            flag = ("," + sp.getString(MemberStoreDataSearch_SPFIELD, "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            String[] split = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
                            for (int j = 0; j < split.length; j++) {
                                if (split[j].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            // A known term leaves the stored string as it is, so it keeps its
                            // place and is not moved to the front, unlike a tag click.
                            if (flag) {
                                editor.putString(MemberStoreDataSearch_SPFIELD, sp.getString(MemberStoreDataSearch_SPFIELD, ""));
                                editor.commit();
                            } else {
                                // A new term goes in front: with "a,b" stored, searching "c" saves
                                // "c,a,b".
                                editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim() + "," + sp.getString(MemberStoreDataSearch_SPFIELD, ""));//存入sp
                                editor.commit();
                            }
                        } else {
                            // First entry ever: saved alone with no comma.
                            editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim());//存入sp
                            editor.commit();
                        }
                        requestSearchList(editText.getText().toString().trim());
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty, so typing spaces
                // alone keeps it hidden.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        // Opens the detail screen for a tapped result. When the row's wl_code is empty the screen
        // is started with no extra at all.
        adapter.setOnItemClickListener(new OnItemClickListener<ManageRoleMemberStoreBean.DataBean.RowsBean>() {
            @Override
            public void onClick(View view, int index, ManageRoleMemberStoreBean.DataBean.RowsBean rowsBean) {
                Intent intent = new Intent(context, MemberStoreDetailActivity.class);
                if (!TextUtils.isEmpty(rowsBean.wl_code)) {
                    intent.putExtra("wl_code", rowsBean.wl_code);
                }
                startActivity(intent);
            }
        });
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the text fires the watcher, which also hides the icon; the direct hide
                // below does the same.
                editText.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                // Returns to the history view: the history block is shown and both the result list
                // and the empty view are hidden, then the tags are rebuilt from storage.
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                rv_vip_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_vip_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                //判断sp是否有内容
                if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                    String[] str = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
                    for (int i = 0; i < str.length; i++) {
                        strings.add(str[i]);
                    }
                    // A new adapter is built on the refilled strings, so tags added by searches
                    // since the screen opened appear now.
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    // Hides the block again when storage holds no history, so nothing at all is
                    // shown in that case.
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_choose_life_period.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showLifePeriod();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /**
     * Shows the life-period list as an 80dp-wide drop-down under the selector and dims the window
     * while it is open.
     */
    public void showLifePeriod() {
        final View inflate = View.inflate(this, R.layout.popup_window_life_period, null);

        final PopupWindow popWindow = new PopupWindow(inflate,
                PixelUtils.dp2px(80, context), WindowManager.LayoutParams.WRAP_CONTENT);
        ListView lv_life_period = (ListView) inflate.findViewById(R.id.lv_life_period);
        // The adapter gets the label currently shown so it can compare each entry against the
        // present selection.
        lv_life_period.setAdapter(new PopupWindowLifePeriodAdapter(context, lifePeriods, tv_life_period.getText().toString()));
        lv_life_period.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Updates the label and the filter together, then searches at once with the
                // current text.
                tv_life_period.setText(StringUtils.checkString(lifePeriods.get(position).name));
                lifecycleCurr = lifePeriods.get(position).status;
                // Unlike the keyboard path, this sends the text untrimmed and records nothing in
                // the history, and it runs even when the text is empty.
                requestSearchList(editText.getText().toString());
                popWindow.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes, whether by a pick or any
                // other dismissal.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popWindow.setAnimationStyle(R.style.AnimTop);
        // A focusable popup takes the touch and key events while it is shown.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole screen to 0.9 alpha; the dismiss listener above sets it back to 1.
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // The popup is placed 20 pixels below the selector.
        popWindow.showAsDropDown(ll_choose_life_period, 0, 20);
        VdsAgent.showAsDropDown(popWindow, ll_choose_life_period, 0, 20);

    }

    @Override
    protected void initData() {
        // Each extra is taken only when non-empty, so a missing or empty extra keeps the field's
        // empty default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("wl_code"))) {
            wl_code = getIntent().getStringExtra("wl_code");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("custLabel"))) {
            custLabel = getIntent().getStringExtra("custLabel");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("lifecycleCurr"))) {
            lifecycleCurr = getIntent().getStringExtra("lifecycleCurr");
            // Sets the label to match the id, the same pairs as the two arrays. An id outside
            // these cases keeps the filter value but leaves the label unchanged.
            switch (lifecycleCurr) {
                case "0":
                    tv_life_period.setText("全部");
                    break;
                case "2":
                    tv_life_period.setText("新客");
                    break;
                case "3":
                    tv_life_period.setText("有效");
                    break;
                case "4":
                    tv_life_period.setText("活跃");
                    break;
                case "5":
                    tv_life_period.setText("沉睡");
                    break;
                case "6":
                    tv_life_period.setText("流失");
                    break;
            }
        }
    }

    /**
     * A single path for every search. The progress bar is shown first, and showData hides it
     * whatever the outcome.
     */
    private void requestSearchList(final String content) {
        showProgressBar();
        new OptData<ManageRoleMemberStoreBean>(act).readData(new QueryData<ManageRoleMemberStoreBean>() {

            @Override public void showData(ManageRoleMemberStoreBean data) {
                hideProgressBar();
                // Three outcomes: no response at all shows a fixed failure toast, a non-ok reply
                // shows the server's message, and an ok reply updates the views. An ok reply with
                // null data changes nothing on screen.
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // A null or empty rows list counts as no match and shows the empty
                            // view instead of the list.
                            if (data.data.rows != null && !data.data.rows.isEmpty()) {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                rv_vip_search.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_vip_search, View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                // The old rows are replaced, not added to, so each search shows
                                // only its own results.
                                list.clear();
                                list.addAll(data.data.rows);
                                adapter.notifyDataSetChanged();
                            } else {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                rv_vip_search.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_vip_search, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }

            @Override public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The org type is fixed at "0". The other fields are sent even when empty, so
                // unset filters go out as empty strings.
                params.add("orgtype", "0");
                params.add("org_code", wl_code);
                params.add("wl_name", content);
                params.add("lifecycleCurr", lifecycleCurr);
                params.add("custLabel", custLabel);
                // The request sends the prepared parameters and returns the raw response, which
                // the typed bean class passed below is read into.
                return request.request(Urls.url_main + "/organizationMaintain/queryOrganizationList",
                        Urls.prepareParams(params, context));
            }
        }, ManageRoleMemberStoreBean.class);
    }

    @Override protected int getLayoutId() {
        return R.layout.homepage_managerole_memberstore_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the traced span
        // covers the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves all handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end marks bracket super.onRestart so its time is measured.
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
        // Reports the start to the state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before delegating, the mirror of the onStart report.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
