/*
 * Runs a customer-pool search screen. Past keywords are stored in shared preferences as a JSON
 * array of strings, newest first, and shown as tags. Each search sends the keyword, the date range
 * from the launching intent, the chosen industry code and a page number. initView loads the
 * history, setListener attaches every handler, and initData fetches the industry list whose first
 * entry becomes the default filter. All result loading goes through requestSearchList, which
 * shares the page field with refresh, load-more and type changes.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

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
import com.google.gson.reflect.TypeToken;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.PixelUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProviderMemberPoolListAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProviderMemberPoolTypeAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderMemberPoolListBean;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderMemberPoolTypeBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ServiceProviderMemberPoolSearchActivity extends BaseManagerActivity {
    private TextView tv_cancel;
    private EditText editText;
    private LinearLayout ll_clear_record;
    private SmartRefreshLayout refresh;
    private ImageView iv_clear_search;
    private RecyclerView rv_search;
    private ServiceProviderMemberPoolListAdapter adapter;
    /**
     * Name of the preferences file holding the search history; SERVICEPROVIDERMEMBERPOOLSPFIELD is
     * the key whose value is the JSON array of past keywords, newest first.
     */
    public static final String SERVICEPROVIDERMEMBERPOOLSPNAME = "serviceProviderSpName";
    public static final String SERVICEPROVIDERMEMBERPOOLSPFIELD = "serviceProviderSpField";
    private SharedPreferences sp;
    private LinearLayout ll_search_default;
    private LinearLayout ll_search_total_layout;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private TextView tv;
    /**
     * Copy of the history shown as tags; tag clicks index into it by position, so it has to match
     * the list the current tag adapter was built from.
     */
    private List<String> strings = new ArrayList<>();
    private TagAdapter tagAdapter;
    /**
     * Result rows backing the adapter; requestSearchList clears it for page 1 and appends for
     * later pages.
     */
    private List<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> list = new ArrayList<>();
    /**
     * Set during an IME search to record whether the typed keyword was already present in the
     * stored history.
     */
    private boolean flag = false;
    /**
     * Page currently requested, starting at 1; rows is the page size, and the two together decide
     * whether load-more stays enabled.
     */
    public int page = 1;
    public int rows = 20;
    /**
     * Order date range read from the launching intent, sent with every search and forwarded to the
     * order screen.
     */
    private String startDate = "";
    private String endDate = "";
    private LinearLayout ll_choose_type;
    private TextView tv_type;
    /**
     * Industry filter sent with each search; empty until initData loads the types or the user
     * picks one from the popup.
     */
    private String industryCode = "";
    /**
     * Null until the industry request returns a non-empty list; the type chooser ignores clicks
     * until then.
     */
    private List<ServiceProviderMemberPoolTypeBean.ServiceProviderMemberPoolType> serviceProviderMemberPoolTypeList;

    @Override
    protected void initView() {
        sp = SPUtils.getDefaultSharedPreferences(context, SERVICEPROVIDERMEMBERPOOLSPNAME);
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // defaults of both date fields.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        // The adapter is given the list field itself, which requestSearchList clears and refills
        // before calling notifyDataSetChanged.
        adapter = new ServiceProviderMemberPoolListAdapter(context, list);
        rv_search.setAdapter(adapter);
        ll_search_default = (LinearLayout) findViewById(R.id.ll_search_default);
        ll_search_total_layout = (LinearLayout) findViewById(R.id.ll_search_total_layout);
        strings = new ArrayList<>();
        // History counts as present only when the stored JSON is non-empty; it is then parsed into
        // strings and shown as tags, otherwise the whole history block is hidden and no tag
        // adapter is built.
        if (!TextUtils.isEmpty(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""))) {
            // The anonymous TypeToken subclass keeps the List<String> generic type so Gson can
            // rebuild a typed list.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            strings = JsonUtils.GSON.fromJson(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""), type);
            tagAdapter = new TagAdapter<String>(strings) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating against the flow layout without attaching gives each tag the
                    // parent's layout params while leaving the adding to the tag adapter.
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            ll_search_total_layout.setVisibility(View.GONE);
        }
        ll_choose_type = (LinearLayout) findViewById(R.id.ll_choose_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // Load-more advances the page first so requestSearchList captures the next page
                // number; the keyword is read again from the box, so editing it between loads
                // changes what later pages search for.
                requestSearchList(editText.getText().toString().trim());
                // The footer animation is closed after 1000 ms whether or not the response has
                // arrived.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                // Refresh restarts at page 1, which also makes any later page still in flight
                // stale.
                requestSearchList(editText.getText().toString().trim());
                refresh.finishRefresh(1000);
            }
        });
        adapter.setMemberStoreDetailOnItemClickListener(new OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList>() {
            @Override
            public void onClick(View view, int position, ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList item) {
                // The detail screen receives the row's custCode under the wl_code key.
                Intent intent = new Intent(context, MemberStoreDetailActivity.class);
                intent.putExtra("wl_code", item.custCode);
                startActivity(intent);
            }
        });
        adapter.setMemberOrderDetailOnItemClickListener(new OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList>() {
            @Override
            public void onClick(View view, int position, ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList item) {
                // The order screen gets the same date range as this search plus the tapped row's
                // custCode.
                Intent intent = new Intent(context, ServiceProviderOrderActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("custCode", item.custCode);
                startActivity(intent);
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against taps after the history was cleared, when strings is empty.
                if (strings.size() > 0) {
                    // Setting the text also fires the text watcher, which shows the clear icon.
                    editText.setText(strings.get(position));
                    SharedPreferences.Editor editor = sp.edit();
                    // Moves the tapped keyword to the front of the stored history, e.g.
                    // ["a","b","c"] with "c" tapped becomes ["c","a","b"]; the visible tags and
                    // strings keep their order until the history view is rebuilt.
                    if (!TextUtils.isEmpty(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""))) {
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> list = JsonUtils.GSON.fromJson(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""), type);
                        for (int i = 0; i < list.size(); i++) {
                            if (strings.get(position).equals(list.get(i))) {
                                list.remove(i);
                                list.add(0, strings.get(position));
                                break;
                            }
                        }
                        editor.putString(SERVICEPROVIDERMEMBERPOOLSPFIELD, JsonUtils.GSON.toJson(list));
                        editor.commit();
                    }
                    // A tag search starts again from page 1 with the tag text rather than the edit
                    // box content.
                    page = 1;
                    requestSearchList(strings.get(position));
                }
                // Returning true reports the tag click as handled.
                return true;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only happens through the dialog's action callback, so dismissing the
                // dialog keeps the history.
                PlainAlertDialog dialog = new PlainAlertDialog(act)
                        .title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View actionView) {
                        ll_search_total_layout.setVisibility(View.GONE);
                        SharedPreferences.Editor editor = sp.edit();
                        // clear() removes every key in sp, which this screen uses only for the
                        // history entry.
                        editor.clear();
                        editor.commit();
                        // Emptying strings makes the tag click guard ignore any tag views still
                        // present while the block is hidden.
                        strings.clear();
                        return true;
                    }
                });
                dialog.show();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other editor actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only keyword shows a toast and sends no request.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""))) {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            // The stored keyword is moved to the front when found, otherwise the
                            // new keyword is prepended; e.g. ["x","y"] with "y" becomes ["y","x"],
                            // and with "z" becomes ["z","x","y"].
                            List<String> list = JsonUtils.GSON.fromJson(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""), type);
                            flag = false;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals(editText.getText().toString().trim())) {
                                    flag = true;
                                    list.remove(i);
                                    list.add(0, editText.getText().toString().trim());
                                    break;
                                }
                            }
                            if (flag) {
                                editor.putString(SERVICEPROVIDERMEMBERPOOLSPFIELD, JsonUtils.GSON.toJson(list));
                                editor.commit();
                            } else {
                                list.add(0, editText.getText().toString().trim());
                                editor.putString(SERVICEPROVIDERMEMBERPOOLSPFIELD, JsonUtils.GSON.toJson(list));
                                editor.commit();
                            }
                        } else {
                            // The first search ever creates a one-element history.
                            List<String> list = new ArrayList<>();
                            list.add(editText.getText().toString().trim());
                            editor.putString(SERVICEPROVIDERMEMBERPOOLSPFIELD, JsonUtils.GSON.toJson(list));
                            editor.commit();
                        }
                        // A new keyword always restarts paging so the result list is replaced
                        // rather than appended to.
                        page = 1;
                        requestSearchList(editText.getText().toString().trim());
                    } else {
                        ShowUtil.showToast(context, "请输入搜索条件");
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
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
                // The clear icon tracks whether the trimmed text is non-empty, including after
                // programmatic setText calls.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box switches back from results or the empty state to the history
                // view.
                editText.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_layout.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                ll_search_default.setVisibility(View.GONE);
                // History is reloaded from preferences because searches and tag taps may have
                // reordered it; if nothing is stored, strings stays empty and the history block is
                // hidden again.
                if (!TextUtils.isEmpty(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""))) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    strings = JsonUtils.GSON.fromJson(sp.getString(SERVICEPROVIDERMEMBERPOOLSPFIELD, ""), type);
                    tagAdapter = new TagAdapter<String>(strings) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                                    mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ll_search_total_layout.setVisibility(View.GONE);
                }
            }
        });
        ll_choose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only once initData has stored a non-empty type list.
                if (serviceProviderMemberPoolTypeList != null && !serviceProviderMemberPoolTypeList.isEmpty()) {
                    showType();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar shown here is hidden in showData for both success and failure.
        showProgressBar();
        new OptData<ServiceProviderMemberPoolTypeBean>(this).readData(new QueryData<ServiceProviderMemberPoolTypeBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The industry list request sends no parameters of its own beyond what
                // prepareParams adds.
                return request.request(Urls.url_main + "/spCustPool/queryOAIndustryList",
                        Urls.prepareParams(params, ServiceProviderMemberPoolSearchActivity.this.context));
            }

            @Override
            public void showData(ServiceProviderMemberPoolTypeBean listBean) {
                hideProgressBar();
                if (listBean != null) {
                    if (listBean.isok()) {
                        // The first industry becomes the default label and filter; no search is
                        // fired here, so results appear only after a search, tag tap or type pick.
                        if (listBean.data != null && !listBean.data.isEmpty()) {
                            serviceProviderMemberPoolTypeList = listBean.data;
                            tv_type.setText(listBean.data.get(0).industryName);
                            industryCode = listBean.data.get(0).industryCode;
                        }
                    } else {
                        ShowUtil.showToast(context, listBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "会员池类型请求失败");
                }
            }
        }, ServiceProviderMemberPoolTypeBean.class);
    }

    public void showType() {
        View contentView = View.inflate(this, R.layout.popup_window_life_period, null);
        // The popup is 100 by 220 dp, converted to pixels for the current screen.
        final PopupWindow popWindow = new PopupWindow(contentView, PixelUtils.dp2px(100, this.context), PixelUtils.dp2px(220, this.context));
        ListView lv_life_period = (ListView) contentView.findViewById(R.id.lv_life_period);
        // The adapter receives the type name currently shown in tv_type alongside the full type
        // list.
        lv_life_period.setAdapter(new ServiceProviderMemberPoolTypeAdapter(context, serviceProviderMemberPoolTypeList, tv_type.getText().toString()));
        lv_life_period.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type updates both the label and the industryCode sent with later
                // searches.
                tv_type.setText(StringUtils.checkString(serviceProviderMemberPoolTypeList.get(position).industryName));
                industryCode = serviceProviderMemberPoolTypeList.get(position).industryCode;
                // A type change restarts at page 1 and searches with the current box text, which
                // may be empty.
                page = 1;
                requestSearchList(editText.getText().toString().trim());
                popWindow.dismiss();
            }
        });
        // Restoring full opacity in the dismiss listener covers every way the popup can close.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // 设置弹窗出场和退场的动画效果
        popWindow.setAnimationStyle(R.style.AnimTop);
        // Making the popup focusable lets it take key and touch focus while shown.
        popWindow.setFocusable(true);
        // 是否能够被触摸
        popWindow.setOutsideTouchable(false);
        // 用来设置PopupWindow的背景
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景色的透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to 0.9 alpha while the popup is open.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        // The popup drops below the type chooser with a vertical offset of 20 pixels.
        popWindow.showAsDropDown(ll_choose_type, 0, 20);
    }

    /*
     * 网络请求
     * */
    private void requestSearchList(final String searchContent) {
        // The page is copied so later changes to the field affect neither the page sent nor the
        // stale check in showData.
        final int requestPage = page;
        showProgressBar();
        new OptData<ServiceProviderMemberPoolListBean>(this).readData(new QueryData<ServiceProviderMemberPoolListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Every search sends the date range, keyword, industry filter, requested page and
                // page size together.
                params.add("orderStartTime", startDate);
                params.add("orderEndTime", endDate);
                params.add("custName", searchContent);
                params.add("industryCode", industryCode);
                params.add("page", requestPage);
                params.add("rows", rows);
                return request.request(Urls.url_main + "/spCustPool/queryCustPoolList",
                        Urls.prepareParams(params, ServiceProviderMemberPoolSearchActivity.this.context));
            }

            @Override
            public void showData(ServiceProviderMemberPoolListBean listBean) {
                // The progress bar is hidden before any early return so a dropped response still
                // ends loading.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // e.g. load-more sends page 3, a refresh then sets page to 1, and the page 3
                    // response returns here because 3 is greater than 1.
                    return;
                }
                if (listBean != null) {
                    if (listBean.isok()) {
                        if (listBean.data != null) {
                            // Page 1 replaces the old rows; later pages append to them.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            // A page with no rows leaves the list unchanged, but the visibility
                            // and load-more checks below still run.
                            if (listBean.data.rows != null && !listBean.data.rows.isEmpty()) {
                                list.addAll(listBean.data.rows);
                            }
                            // A successful response hides the history and shows either the
                            // empty-state view or the results.
                            ll_search_total_layout.setVisibility(View.GONE);
                            ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            // Load-more stays on only while every requested page came back full,
                            // e.g. page 2 with rows 20 needs at least 40 rows; 35 rows turns it
                            // off.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // When isok() is false, the server message is shown, the current list
                        // stays as it was and a load-more page is stepped back.
                        ShowUtil.showToast(context, listBean.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "会员池搜索失败");
                    // Stepping back means the next load-more asks for the same page again, e.g. a
                    // failed page 2 returns page to 1 and the next load asks for 2.
                    if (page > 1) {
                        page--;
                    }
                }

            }
        }, ServiceProviderMemberPoolListBean.class);
    }

    @Override
    protected int getLayoutId() {
        // Layout used by the base activity for this screen.
        return R.layout.activity_service_provider_member_pool_search;
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing opens before super.onCreate and the create-end mark follows it, so the base
        // activity's creation work falls between them.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported for tracing before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        // Restart, resume and start are each wrapped so the instrumentation marks surround the
        // superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
