/*
 * Searches member shops by keyword and shows the results in a pull-to-refresh list. It also keeps
 * up to five recent keywords in SharedPreferences as a single comma-joined string. Tapping the
 * search text saves the keyword and calls requestSearchList, which posts the page, page size and
 * filters; its callback fills listData and toggles between the history panel, the result list and
 * the no-result image. Pull-down resets to page 1, and pull-up moves to the next page when the
 * last response had rows. The shared status field tells the handler which pull animation to end,
 * and returning "entity" from the detail screen reloads the list and changes the back button's
 * result.
 */
package com.zensavan.supermanager.homepage.datapreserve;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datapreserve.adapter.HydSearchHistoryAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.MemberShopDetail2;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.MemberDevelopAdapterkhjl;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzListBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员商搜索
 */
public class MemberShopSearchActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Name of the SharedPreferences file that holds the search history; KEY_HISTORY is the key of
     * the comma-joined keyword string inside it.
     */
    public static final String HISTORYDATA = "historydata";//sharePrefence名字
    public static final String KEY_HISTORY = "ket_history";
    private LinearLayout left_btn_search_hyd;
    private ListView lv_hyd_search, lv_hyd_search_history;
    private TextView tv_search_hyd;
    private EditText edittext_search_hyd;
    private AbPullToRefreshView abPullToRefreshView;
    private ScrollView sv_search_hyd, sv_search_hyd_history;
    private ImageView iv_no_search;

    private LinearLayout ll_clear_history;
    private MemberDevelopAdapterkhjl searchAdapter = null;
    /**
     * Rows of all loaded pages in display order; the result item click casts each entry to
     * HyfzListBean by list position.
     */
    private List<Object> listData = new ArrayList<>();
    /**
     * start is the page number sent as "page" (1-based); end is the page size sent as "rows" and
     * stays 20.
     */
    private int start = 1, end = 20;
    /**
     * status 0 means the last pull was a header refresh and 1 a footer load; the initial 3 makes
     * the handler end neither animation. num is the row count of the last successful response, or
     * 0 when that response had no rows.
     */
    private int status = 3,num;
    /**
     * Set once the detail screen returns "entity"; the back button then reports "entity" instead
     * of "unentity" to the caller.
     */
    private boolean completeFlag=false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private HydSearchHistoryAdapter historyAdapter;
    private List<Object> historyListData;
    /**
     * Sent as "orgtype"; replaced by the "type" extra whenever initListData runs.
     */
    private String orgType = "0";
    /**
     * Sent as "org_code" on every search; stays empty when the launching intent has no "wl_code"
     * extra.
     */
    private String wl_code="";
    /**
     * Every response path sends a message here; the handler reads status when the message is
     * handled, not when it is sent, so it ends whichever animation the latest pull started.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
                // After a header refresh the result list is scrolled back to the top.
                sv_search_hyd.smoothScrollTo(0, 0);
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
        }
    };

    @Override
    protected void initView() {
        if(getIntent().getStringExtra("wl_code")!=null){   //上一个页面传递过来，作为请求参数org_code
            wl_code = getIntent().getStringExtra("wl_code");
        }
        left_btn_search_hyd = (LinearLayout) findViewById(R.id.left_btn_search_hyd);
        lv_hyd_search = (ListView) findViewById(R.id.lv_hyd_search);
        lv_hyd_search_history = (ListView) findViewById(R.id.lv_hyd_search_history);
        ll_clear_history = (LinearLayout) findViewById(R.id.ll_clear_history);
        tv_search_hyd = (TextView) findViewById(R.id.tv_search_hyd);
        edittext_search_hyd = (EditText) findViewById(R.id.edittext_search_hyd);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_search_hyd);
        sv_search_hyd = (ScrollView) findViewById(R.id.sv_search_hyd);
        sv_search_hyd_history = (ScrollView) findViewById(R.id.sv_search_hyd_history);
        //没有搜索到数据时的图片
        iv_no_search = (ImageView) findViewById(R.id.iv_no_search);
        sv_search_hyd.smoothScrollTo(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_search_hyd;
    }


    @Override
    protected void setListener() {
        left_btn_search_hyd.setOnClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        ll_clear_history.setOnClickListener(this);
        tv_search_hyd.setOnClickListener(this);

        lv_hyd_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the cast below, which uses position directly as an index into listData.
                if (listData == null || listData.size() == 0) {
                    return;
                }
                HyfzListBean listBean = (HyfzListBean) listData.get(position);
                // Rows without a wl_code cannot open the detail screen and are ignored.
                if (listBean != null && listBean.wl_code != null) {
                    String wl_code = listBean.wl_code;
                    String iscomplete = listBean.iscomplete;
                    Intent intent = new Intent(MemberShopSearchActivity.this, MemberShopDetail2.class);
                    intent.putExtra("wl_code", wl_code);
                    intent.putExtra("iscomplete", iscomplete);
                    //合同审核状态 合同编码、合同查看路径
                    intent.putExtra("contractStatus",listBean.contractStatus);
                    intent.putExtra("contractCode",listBean.contractCode);
                    intent.putExtra("contractUrl",listBean.contractUrl);
                    // Request code 0 is the one onActivityResult checks before reloading.
                    startActivityForResult(intent, 0);
                }
            }
        });

        lv_hyd_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (historyListData == null || historyListData.size() == 0)
                    return;
                String name = (String) historyListData.get(position);
                // Only fills the box; the search itself still needs a tap on tv_search_hyd.
                edittext_search_hyd.setText(name); 
            }
        });

        edittext_search_hyd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onClick relies on editor and historyAdapter created here, so this must run before any
        // click is handled.
        preferences = getSharedPreferences(HISTORYDATA, MODE_PRIVATE);
        editor = preferences.edit();
        historyListData = new ArrayList<>();
        historyListData.clear();
        historyListData.addAll(initListData());
        initHistoryListView(historyListData);
    }

    /**
     * 把历史信息转化为历史数据
     *
     * @param historyString
     * @return
     */
    private List<Object> string2List(String historyString) {
        List<Object> list = new ArrayList<>();
        // A keyword that itself contains a comma comes back as separate entries, since commas are
        // the only separator.
        String[] strs = historyString.split(",");
        for (int i = 0; i < strs.length; i++) {
            list.add(strs[i]);
        }
        return list;
    }
    
    /**
     * @return   历史搜索信息
     */
    private List<Object> initListData() {
        // Besides reading history, this refreshes orgType from the "type" extra, so each call to
        // it also resets orgType.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getString("type") != null) {
            orgType = getIntent().getExtras().getString("type");
        }
        List<Object> list = new ArrayList<>();
        String historyString = preferences.getString(KEY_HISTORY, "");
        // A single stored keyword has no comma and goes to the else branch; the empty string
        // stored after clearing yields an empty list rather than one blank entry.
        if (historyString.contains(",")) {
            list = string2List(historyString);
        } else if (historyString != null && !"".equals(historyString)) {
            list.add(historyString);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.left_btn_search_hyd:
                // Both branches report RESULT_OK; only the "result" extra tells the caller whether
                // something changed.
                Intent intent2 = new Intent();
                if (completeFlag) {
                    intent2.putExtra("result", "entity");
                    setResult(RESULT_OK, intent2);
                } else {
                    intent2.putExtra("result", "unentity");
                    setResult(RESULT_OK, intent2);
                }
                finish();
                break;
            case R.id.edittext_search_hyd:
                //先重新读取历史记录，再更新到适配器
                historyListData.clear();
                historyListData.addAll(initListData());
                historyAdapter.notifyDataSetChanged();
                // 历史搜索
                
                abPullToRefreshView.setVisibility(View.GONE);
                iv_no_search.setVisibility(View.GONE);
                sv_search_hyd_history.setVisibility(View.VISIBLE);
                ll_clear_history.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search_hyd:
                // A new search always starts from page 1, so its result replaces listData, and any
                // later page still in flight is dropped by the check in showData.
                start = 1;
                if (edittext_search_hyd.getText().toString().trim() == null
                        || "".equals(edittext_search_hyd.getText().toString().trim())) {
                    ShowUtil.showToast(MemberShopSearchActivity.this, "亲,请输入关键词哦!");
                } else {
                    String history = edittext_search_hyd.getText().toString().trim();
                    if(history!=null&&!history.isEmpty()){
                        // A new keyword goes to the front; one already present is not moved.
                        // Example: history [e,d,c,b,a], searching "f" gives six entries, so the
                        // last one, "a", is removed; searching "c" leaves the order unchanged.
                        if (!historyListData.contains(history))
                            historyListData.add(0, history);
                        if(historyListData.size()>5)
                            historyListData.remove(historyListData.size() - 1);
                        String historyString = list2String(historyListData);
                        editor.putString(KEY_HISTORY, historyString);
                        // commit writes synchronously, so the history is stored before the request
                        // starts.
                        editor.commit();
                    }
                    requestSearchList();
                }
                break;
            case R.id.ll_clear_history:
                // historyAdapter was given this same list object in initData, so clearing it here
                // and notifying shows the empty history.
                historyListData.clear();
                historyAdapter.notifyDataSetChanged();
                editor.putString(KEY_HISTORY, "");
                editor.commit();
                break;

            default:
                break;
        }

    }

    /**
     * 把历史数据拼接为逗号分隔的字符串
     *
     * @param historyData
     * @return
     */
    private String list2String(List<Object> historyData) {
        // Example: [b,a] builds "b,a," and the trailing comma is cut to "b,a"; an empty list gives
        // "".
        String historyString = "";
        if (historyData == null) {
            historyString = "";
        } else {
            for (int i = 0; i < historyData.size(); i++) {
                historyString += historyData.get(i) + ",";
            }
            if (historyString.endsWith(",")) {
                historyString = historyString.substring(0, historyString.length() - 1);
            }
        }
        return historyString;
    }

    /**
     * 会员商搜索请求
     */
    private void requestSearchList() {
        // The page is captured once, so the request body and the stale check in showData both use
        // the page number current when this call began.
        final int requestPage = start;
        //加载指示器
        showProgressBar();
        new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {
            @Override
            public void showData(final HyfzBean t) {
                hideProgressBar();
                // A later page that arrives after a new search or a refresh is dropped; it still
                // ends the pull animation.
                if (requestPage > start) {
                    // Example: page 3 is requested, then a refresh sets start to 1; when page 3
                    // arrives, 3 > 1, so its rows are never added to the list.
                    handler.sendEmptyMessage(0);
                    return;
                }
                if (t == null) {
                    ShowUtil.showToast(MemberShopSearchActivity.this, "搜索请求数据失败");
                    handler.sendEmptyMessage(0);
                } else if (t.getStatus().equals("1")) {
                    //搜索到了  隐藏历史搜索  展示搜索结果
                    sv_search_hyd_history.setVisibility(View.GONE);
                    ll_clear_history.setVisibility(View.GONE);
                    abPullToRefreshView.setVisibility(View.VISIBLE);
                    sv_search_hyd.setBackgroundColor(getResources().getColor(R.color.white));
                    if (t.data != null) {
                        if (t.data.rows == null || t.data.rows.size() == 0) {
                            // num 0 stops the next pull-up from advancing start, so it asks for
                            // the same page again.
                            num = 0;
                            ShowUtil.showToast(MemberShopSearchActivity.this, "亲,暂无数据");
                            // The no-result image replaces the list only when the first page is
                            // empty; an empty later page keeps the rows already shown.
                            if (requestPage == 1) {
                                iv_no_search.setVisibility(View.VISIBLE);   //图标
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            num = t.data.rows.size();
                            if (requestPage == 1) {
                                // Page 1 replaces earlier results and later pages append to them.
                                listData.clear();
                            }
                            listData.addAll(t.data.rows);
                            // The adapter is rebuilt over the whole listData on every loaded page.
                            searchAdapter = new MemberDevelopAdapterkhjl(MemberShopSearchActivity.this, listData,-1);
                            lv_hyd_search.setAdapter(searchAdapter);
                            iv_no_search.setVisibility(View.GONE);  // 图标
                            abPullToRefreshView.setVisibility(View.VISIBLE);
                        }
                        // Ends the pull animation chosen by status.
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberShopSearchActivity.this, "亲,暂无数据");
                        iv_no_search.setVisibility(View.VISIBLE);
                        abPullToRefreshView.setVisibility(View.GONE);
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    if (t.getMsg() != null) {
                        ShowUtil.showToast(MemberShopSearchActivity.this, t.getMsg());
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberShopSearchActivity.this, "搜索请求数据失败");
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                // userid is sent only when the logged-in user has one.
                if (ManagerApplication.loginUser.userid != null)
                    values.put("userid", ManagerApplication.loginUser.userid);
                values.put("orgtype", orgType);
                values.put("page", requestPage);
                values.put("rows", end);
                values.put("org_code",wl_code);
                // An empty box sends an empty wl_name; the search button never does this, but a
                // pull refresh can.
                if (edittext_search_hyd.getText() != null && (!"".equals(edittext_search_hyd.getText().toString().trim()))) {
                    values.put("wl_name", edittext_search_hyd.getText().toString().trim());
                } else {
                    values.put("wl_name", "");
                }
                // The response string is returned together with HyfzBean.class to OptData, which
                // passes the result to showData.
                return httpNetRequest.connects(Urls.url_main + "/organizationMaintain/queryOrganizationList",
                        Urls.setdatas(values,MemberShopSearchActivity.this));
            }
        }, HyfzBean.class);
    }

    /**
     * The adapter is built over the given list object, which onClick later clears and refills.
     */
    public void initHistoryListView(List<Object> list) {
        historyAdapter = new HydSearchHistoryAdapter(MemberShopSearchActivity.this, list);
        lv_hyd_search_history.setAdapter(historyAdapter);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resets to the first page of 20 and empties the list at once, before the new rows arrive.
        start = 1;
        end = 20;
        listData.clear();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        requestSearchList();
        // Set after the request starts; the handler reads it only when a response message is
        // handled.
        status = 0;
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 2 returned 20 rows, so num is 20 and this asks for page 3; if page 3 comes
        // back empty, num becomes 0 and the next pull asks for page 3 again.
        if (num!=0)
            ++start;
        requestSearchList();
        status = 1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used when opening MemberShopDetail2 from a result row.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data!=null&&data.getExtras()!=null&&data.getExtras().getString("result")!=null) {
                String entity = data.getExtras().getString("result");
                if ("entity".equals(entity)) {
                    listData.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    requestSearchList();
                    // Status 0 makes the handler end the header animation and scroll the reloaded
                    // list to the top.
                    status = 0;
                    completeFlag = true;
                }
            }
        }
    }
}
