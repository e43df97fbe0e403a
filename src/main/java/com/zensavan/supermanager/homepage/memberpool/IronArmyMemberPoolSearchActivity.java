/*
 * Lets the user search member stores by name, keeping a comma-separated search history in the
 * private SharedPreferences file "memberstoreironarmy" under the key "search" and showing it as
 * clickable tags. initView reads the filter extras, builds the life-period options and the tag
 * list from history, and creates the result adapter; setListener then wires those views, so it
 * depends on initView having run first. Typing a query, tapping a tag or picking a life period all
 * end in requestSearchList, which posts the filters held in fields and switches between the
 * history area, the result list and the default empty view.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.example.estewardslib.util.ShowUtil;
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
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.adapter.MemberStoreDataIronArmyListAdpter;
import com.zensavan.supermanager.homepage.memberpool.adapter.PopupWindowLifePeriodAdapter;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreList;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreListBean;
import com.zensavan.supermanager.homepage.memberpool.bean.LifePeriod;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity keeps the filter fields (orgtype, custtype, empno, custLabel, lifecycleCurr) as
 * shared state, and every request reads them when it runs, so changing one affects all later
 * searches.
 */
@NBSInstrumented
public class IronArmyMemberPoolSearchActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {
    public NBSTraceUnit _nbs_trace;

    private TagFlowLayout mFlowLayout;

    /**
     * In-memory copy of the stored history, one entry per tag, in stored order (newest first).
     */
    private List<String> strings = new ArrayList<>();

    private LinearLayout ll_default;

    private RecyclerView rv_list;

    /**
     * Backing list handed to the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<IronArmyMemberStoreList> lists = new ArrayList<>();
    private MemberStoreDataIronArmyListAdpter adapter;
    /**
     * 是否包含已搜索的条件
     */
    private boolean flag = false;

    /**
     * Overwritten by every tag getView call, so it only ever refers to the most recently inflated
     * tag view.
     */
    private TextView tv;
    /**
     * 清空历史搜索记录
     */
    private LinearLayout ll_clear_record;

    private EditText editText;

    private ImageView iv_clear_search;

    private LinearLayout ll_search_total_buju;

    private LayoutInflater mInflater;

    private TextView tv_cancle;
    /**
     * Rebuilt whenever the history is reloaded (in initView and when the clear-search icon is
     * tapped).
     */
    private TagAdapter tagAdapter;

    //机构类型
    private String orgtype = "";
    //职员号。
    private String empno = "";
    //客户类型。
    private String custtype = "";

    private TextView tv_life_period;

    private LinearLayout ll_choose_life_period;

    private List<LifePeriod> lifePeriods = new ArrayList<>();
    /**
     * Parallel arrays paired by index: entry 0 pairs the label "全部" with id "0", which matches the
     * default lifecycleCurr, so an untouched filter sends "0".
     */
    private String lifePeriodName[] = {"全部", "新客", "有效", "活跃", "沉睡", "流失"};
    private String lifePeriodId[] = {"0", "2", "3", "4", "5", "6"};

    //生命周期
    private String lifecycleCurr = "0";

    //标签
    private String custLabel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_ironarmy_memberstore_search;
    }

    @Override
    protected void initView() {
        // Builds one LifePeriod per array index; the two arrays must stay the same length or this
        // loop throws on lifePeriodId.
        for (int i = 0; i < lifePeriodName.length; i++) {
            LifePeriod lifePeriod = new LifePeriod();
            lifePeriod.name = lifePeriodName[i];
            lifePeriod.status = lifePeriodId[i];
            lifePeriods.add(lifePeriod);
        }

        // Each extra only replaces its empty-string default when present and non-empty, so a
        // missing extra is sent to the server as "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("custtype"))) {
            custtype = getIntent().getStringExtra("custtype");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("custLabel"))) {
            custLabel = getIntent().getStringExtra("custLabel");
        }


        if (!TextUtils.isEmpty(getIntent().getStringExtra("orgtype"))) {
            orgtype = getIntent().getStringExtra("orgtype");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("empno"))) {
            empno = getIntent().getStringExtra("empno");
        }


        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edittext_search);
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju = (LinearLayout) findViewById(R.id.ll_search_total_buju);
        // Reset here so the tag list reflects only what is read from preferences below.
        strings = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE);

        // With no stored history, the whole history area is hidden and no tag adapter is created.
        if ((preferences.getString("search", "") == null) || (preferences.getString("search", "").equals(""))) {
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);

        } else {
            // History "a,b,c" splits into three tags a, b, c; String.split drops trailing empty
            // strings, so a stored trailing comma adds no empty tag.
            String query_sql[] = preferences.getString("search", "").split(",");
            for (int j = 0; j < query_sql.length; j++) {
                strings.add(query_sql[j]);
            }
            tagAdapter = new TagAdapter<String>(strings) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);

        }
        // orgtype is passed at construction, so it must already be read from the intent above.
        adapter = new MemberStoreDataIronArmyListAdpter(this, lists, orgtype);
        rv_list.setAdapter(adapter);

        ll_choose_life_period = (LinearLayout) findViewById(R.id.ll_choose_life_period);
        tv_life_period = (TextView) findViewById(R.id.tv_life_period);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        //从已有记录中选择搜索
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Tapping a tag fills the search box with its text, moves that entry to the front of
            // the stored history, then searches for it; strings itself is not reordered here.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Guards the get() below against an empty list.
                if (strings.size() > 0) {
                    editText.setText(strings.get(position));
                    SharedPreferences history_query = IronArmyMemberPoolSearchActivity.this.getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = history_query.edit();
                    // Nothing to reorder when the stored history is empty; the search below still
                    // runs.
                    if ((history_query.getString("search", "") == null) || (history_query.getString("search", "").equals(""))) {

                    } else {
                        // Each entry gets its comma back, e.g. "a,b,c" becomes ["a,", "b,", "c,"],
                        // so joining the list rebuilds the string.
                        List<String> temp_query = new ArrayList<>();
                        String query_sql[] = history_query.getString("search", "").split(",");
                        for (int j = 0; j < query_sql.length; j++) {
                            temp_query.add(query_sql[j] + ",");
                        }
                        // Removes the clicked entry by index; for history "a,b,c" and tag "b",
                        // index 1 goes and the rest join to "a,c,".
                        for (int j = 0; j < query_sql.length; j++) {
                            if (query_sql[j].equals(editText.getText().toString().trim())) {
                                temp_query.remove(j);
                            }
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int j = 0; j < temp_query.size(); j++) {
                            stringBuffer.append(temp_query.get(j));
                        }
                        // Puts the clicked entry first: the example above is saved as "b,a,c,",
                        // whose trailing comma split ignores on the next read.
                        editor.putString("search", editText.getText().toString().trim() + "," + stringBuffer.toString());
                        editor.commit();

                    }
                    // 重新请求数据源
                    requestSearchList(strings.get(position));
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });

        // Cancel just closes the activity without searching.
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

        // Asks for confirmation first; only the dialog action clears anything.
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlainAlertDialog alertDialog = new PlainAlertDialog(IronArmyMemberPoolSearchActivity.this);
                alertDialog.title("确定清空历史搜索?").actions(null, null, null, new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        ll_search_total_buju.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                        SharedPreferences history_query = getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = history_query.edit();
                        // clear() removes every key in this preferences file, not just "search".
                        editor.clear();
                        editor.commit();
                        // Empties the in-memory tag list to match the now-empty stored history.
                        strings.clear();
                        return true;
                    }
                });
                alertDialog.show();
                VdsAgent.showDialog((Dialog) alertDialog);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        // Only the IME search action does anything; other editor actions fall through to default.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        SharedPreferences history_query = IronArmyMemberPoolSearchActivity.this.getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE);
                        // Blank or whitespace-only input neither touches history nor searches.
                        if (!editText.getText().toString().trim().equals("")) {
                            SharedPreferences.Editor editor = history_query.edit();
                            // The first entry is stored alone with no comma.
                            if ((history_query.getString("search", "") == null) || (history_query.getString("search", "").equals(""))) {
                                editor.putString("search", editText.getText().toString().trim());
                                editor.commit();
                            } else {
                                String query_sql[] = history_query.getString("search", "").split(",");
                                // Wrapping both sides in commas matches whole entries only:
                                // history "ab,c" with query "b" gives ",ab,c," which does not
                                // contain ",b,", so flag stays false; the loop below re-checks the
                                // same per-entry equality.
                                flag = ("," + history_query.getString("search", "") + ",").contains("," + editText.getText().toString().trim() + ",");
                                for (int j = 0; j < query_sql.length; j++) {
                                    if (query_sql[j].equals(editText.getText().toString().trim())) {
                                        flag = true;
                                    }
                                }
                                // An existing query leaves the history as it is; a new one is
                                // prepended, e.g. "d" on "a,b,c" saves "d,a,b,c".
                                if (flag) {
                                    editor.putString("search", history_query.getString("search", ""));
                                    editor.commit();
                                } else {
                                    editor.putString("search", editText.getText().toString().trim() + "," + history_query.getString("search", ""));
                                    editor.commit();
                                }
                            }

                            // 重新请求数据源
                            requestSearchList(editText.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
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
                // The clear icon shows only while the trimmed text is non-empty.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });

        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Setting empty text also fires afterTextChanged, which hides the icon as well.
                editText.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                rv_list.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_list, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                // Rebuilds the tags from stored history and shows the history area, hiding it
                // again when nothing is stored.
                SharedPreferences history_query = getSharedPreferences("memberstoreironarmy", Context.MODE_PRIVATE);
                if ((history_query.getString("search", "") == null) || (history_query.getString("search", "").equals(""))) {
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                } else {
                    String query_sql[] = history_query.getString("search", "").split(",");
                    for (int j = 0; j < query_sql.length; j++) {
                        strings.add(query_sql[j]);
                    }
                    tagAdapter = new TagAdapter<String>(strings) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout, mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the store detail screen, adding wl_code only when the tapped row has a non-empty
        // one.
        adapter.setOnItemClickListener(new OnItemClickListener<IronArmyMemberStoreList>() {
            @Override
            public void onClick(View view, int position, IronArmyMemberStoreList data) {
                Intent intent = new Intent(context, MemberStoreDetailActivity.class);
                if (!TextUtils.isEmpty(data.wl_code)) {
                    intent.putExtra("wl_code", data.wl_code);
                }
                startActivity(intent);
            }
        });

        //生命周期筛选
        ll_choose_life_period.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showLifePeriod();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows an 80dp-wide drop-down under the life-period selector; choosing an item updates the
     * label and lifecycleCurr and reruns the search.
     */
    public void showLifePeriod() {

        View view = View.inflate(this, R.layout.popup_window_life_period, null);

        final PopupWindow popWindow = new PopupWindow(view,
                PixelUtils.dp2px(80.0f, context), LinearLayout.LayoutParams.WRAP_CONTENT);

        ListView lv_life_period = (ListView) view.findViewById(R.id.lv_life_period);

        // The adapter is given the label currently shown alongside the option list.
        lv_life_period.setAdapter(new PopupWindowLifePeriodAdapter(context, lifePeriods, tv_life_period.getText().toString()));

        lv_life_period.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The label shows the chosen name while lifecycleCurr takes its matching id, e.g.
                // position 0 sets "0".
                tv_life_period.setText(StringUtils.checkString(lifePeriods.get(position).name));
                lifecycleCurr = lifePeriods.get(position).status;
                // Sends the search box text as typed, without trimming, and does not add it to the
                // history.
                requestSearchList(editText.getText().toString());
                popWindow.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Restores full window opacity, undoing the dimming applied just before the popup is
        // shown.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {


                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置动画效果
        popWindow.setAnimationStyle(R.style.AnimTop);
        // A focusable popup takes touch and key input while it is open.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        // A transparent background drawable for the popup window.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Dims the activity window to 90 percent opacity while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f; // 0.0-1.0
        getWindow().setAttributes(lp);


        // Anchored below the selector, offset 20 pixels down.
        popWindow.showAsDropDown(ll_choose_life_period, 0, 20);
        VdsAgent.showAsDropDown(popWindow, ll_choose_life_period, 0, 20);
    }


    //重新请求数据源
    public void requestSearchList(final String content) {
        // Paired with hideProgressBar at the start of showData, which runs for any bean, including
        // null.
        showProgressBar();
        // callData performs the HTTP request and returns its response string; readData parses it
        // into an IronArmyMemberStoreListBean and passes the result to showData.
        new OptData<IronArmyMemberStoreListBean>(this).readData(new QueryData<IronArmyMemberStoreListBean>() {
                    @Override
                    public String callData() {
                        // Each call sends the current filter fields plus content as wl_name.
                        HttpNetRequest netRequest = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("orgtype", orgtype);
                        params.add("custtype", custtype);
                        params.add("wl_name", content);
                        params.add("empno", empno);
                        params.add("lifecycleCurr", lifecycleCurr);
                        params.add("custLabel", custLabel);

                        // The parameters are prepared by Urls.prepareParams with the context
                        // before posting.
                        return netRequest.request(Urls.url_main + "/organizationMaintain/queryIronArmyCustList", Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(IronArmyMemberStoreListBean bean) {
                        // A null bean only hides the progress bar and leaves the screen unchanged.
                        hideProgressBar();
                        if (bean != null) {
                            if (bean.isok()) {
                                if (bean.data != null) {
                                    if (!TextUtils.isEmpty(bean.data.resultFlag)) {

                                        // A non-empty resultFlag takes priority over rows; flags
                                        // other than "1", "2" and "3" change nothing on screen.
                                        switch (bean.data.resultFlag) {
                                            // Flag "1" shows the default view in place of history
                                            // and results.
                                            case "1":
                                                ll_search_total_buju.setVisibility(View.GONE);
                                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                                rv_list.setVisibility(View.GONE);
                                                VdsAgent.onSetViewVisibility(rv_list, View.GONE);
                                                ll_default.setVisibility(View.VISIBLE);
                                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                                break;

                                            // Flags "2" and "3" leave the views as they are and
                                            // only show a message whose action simply closes the
                                            // dialog.
                                            case "2":
                                                PlainAlertDialog alertDialog = new PlainAlertDialog(act);

                                                alertDialog.title("提示").message("该会员店暂不属于您的会员池，请到全部会员店中查询！")
                                                        .singleAction(null, new PlainAlertDialog.Action() {
                                                            @Override
                                                            public boolean onClick(View view) {


                                                                return true;
                                                            }
                                                        });
                                                alertDialog.show();
                                                VdsAgent.showDialog((Dialog) alertDialog);
                                                break;
                                            case "3":
                                                PlainAlertDialog alertDialog1 = new PlainAlertDialog(act);
                                                alertDialog1.title("提示").message("该会员店不在您的服务区县内，请在超级老板上确认该店地址！")
                                                        .singleAction(null, new PlainAlertDialog.Action() {
                                                            @Override
                                                            public boolean onClick(View view) {


                                                                return true;
                                                            }
                                                        });
                                                alertDialog1.show();
                                                VdsAgent.showDialog((Dialog) alertDialog1);
                                                break;
                                        }
                                    } else {
                                        // Without a flag, null or empty rows show the default
                                        // view, and any other rows replace the list contents.
                                        if ((bean.data.rows == null) || bean.data.rows.size() <= 0) {
                                            ll_search_total_buju.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                            rv_list.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(rv_list, View.GONE);
                                            ll_default.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                        } else {
                                            ll_search_total_buju.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                            rv_list.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(rv_list, View.VISIBLE);
                                            ll_default.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                            // Clearing before addAll replaces previous results
                                            // rather than appending to them.
                                            lists.clear();
                                            lists.addAll(bean.data.rows);
                                            adapter.notifyDataSetChanged();

                                        }
                                    }

                                }
                            } else {
                                // A response that is not ok shows the server message as a toast.
                                ShowUtil.showToast(context, bean.getMsg());
                            }
                        }

                    }
                },
                IronArmyMemberStoreListBean.class);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation, including the base class's
        // setup, is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume and start are each bracketed by instrumentation begin/end calls around the
     * super call.
     */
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

    /**
     * Reports the stop before the base class handles it.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
