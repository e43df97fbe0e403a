/*
 * Implements a search screen over a commission member pool. The user types text or taps a saved
 * history tag, and requestSearchList sends it as custName along with the product filter shown in
 * tv_lay_product. It then switches between the history panel, the result list and the empty view.
 * Search history is one SharedPreferences string of comma-separated terms, newest first; initView,
 * the tag click, the IME search action and the clear controls re-read or rewrite it. The product
 * filter comes from requestGoodsList, whose result opens showGoodsList; picking an entry there
 * relabels tv_lay_product and reruns the search. Tapping a result opens MemberStoreLayInfoActivity
 * for that customer code.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.app.Dialog;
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
import com.zensavan.supermanager.commissionagent.homepage.adapter.MemberPoolListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.adapter.PopupWindowGoodsListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.GoodsListBean;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberPoolListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:搜索会员池（佣金管理模块） <p>
 */
@NBSInstrumented
public class SearchMemberPoolActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {

    /**
     * Name of the preferences file that holds only this screen's search history, so clearing the
     * whole file in the clear-history dialog touches nothing else.
     */
    public static final String MEMBERSTOREDATASEARCH_SPNAME = "search_commission_member_pool";
    /**
     * Key under which the comma-joined history string is stored, for example "c,b,a" with the most
     * recent term first.
     */
    public static final String MemberStoreDataSearch_SPFIELD = "search";
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_clear_search;
    private SharedPreferences sp;
    private TextView tv;                       //搜索记录
    private LayoutInflater mInflater;        //搜索记录
    private TagFlowLayout mFlowLayout;        //搜索记录
    private EditText editText;                 //搜索框
    private TextView tv_cancle;                //取消
    /**
     * Terms currently shown as history tags, parsed from the stored string; tag clicks index into
     * it by position, so it must stay in the same order as the tags on screen.
     */
    private List<String> strings = new ArrayList<String>();
    /**
     * Set during the IME search action to record whether the typed term is already in the stored
     * history; it decides between prepending the term and rewriting the string unchanged.
     */
    private boolean flag = false;
    private RecyclerView rv_search;
    private MemberPoolListAdapter adapter;
    private LinearLayout ll_default;
    private LinearLayout ll_clear_record;                //清空最近搜索记录布局
    private LinearLayout ll_search_total_buju;                //搜索主布局
    private TagAdapter tagAdapter;
    /**
     * Current search rows; this instance is handed to the adapter in initView and is later cleared
     * and refilled in place rather than replaced.
     */
    private List<MemberPoolListBean.MemberPoolList> list = new ArrayList<MemberPoolListBean.MemberPoolList>();               //搜索展示的数据
    private LinearLayout ll_choose_lay_product;
    private TextView tv_lay_product;

    @Override
    protected void initView() {
        // Opens the history preferences first, because the block below reads the saved terms from
        // it to decide whether the history panel is shown.
        sp = SPUtils.getDefaultSharedPreferences(context, MEMBERSTOREDATASEARCH_SPNAME);
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);//清除搜索框
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);//取消
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);//搜索记录
        editText = (EditText) findViewById(R.id.edittext_search);//要搜索的内容
        ll_clear_record = (LinearLayout) findViewById(R.id.ll_clear_record);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        adapter = new MemberPoolListAdapter(context, list);
        rv_search.setAdapter(adapter);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_search_total_buju = (LinearLayout) findViewById(R.id.ll_search_total_buju);
        strings = new ArrayList<>();
        // The history panel is shown only when a non-empty history string exists. String.split
        // drops trailing empty pieces, so a stored value ending in a comma (as the tag click
        // writes it) still yields only real terms.
        if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
            ll_search_total_buju.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
            String[] arrays = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
            for (int i = 0; i < arrays.length; i++) {
                strings.add(arrays[i]);
            }
            // Each tag is a freshly inflated item_flowlayout TextView; tv only keeps the last one
            // inflated.
            tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    //加载布局
                    tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                            mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
        } else {
            ll_search_total_buju.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
        }
        ll_choose_lay_product = (LinearLayout) findViewById(R.id.ll_choose_lay_product);
        tv_lay_product = (TextView) findViewById(R.id.tv_lay_product);
    }

    /**
     * Must run after initView, since every listener here dereferences views and the preferences
     * object assigned there.
     */
    @Override
    protected void setListener() {
        //搜索历史
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against a click arriving after strings has been cleared by the
                // clear-history dialog or the clear button.
                if (strings.size() > 0) {
                    // The text is set before the history is rewritten, because the duplicate check
                    // and the new head of the list both read the term back from editText.
                    editText.setText(strings.get(position));
                    SharedPreferences.Editor editor = sp.edit();
                    if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                        // Rebuilds the history with the clicked term moved to the front. Each
                        // stored entry is kept with a trailing comma, matching entries are
                        // dropped, and the term is prepended. Example: stored "b,a,c", click "a"
                        // gives pieces "b,", "a,", "c,"; the match at index 1 is removed, leaving
                        // "b,c,", and "a,b,c," is written.
                        List<String> lists = new ArrayList<>();
                        String list = sp.getString(MemberStoreDataSearch_SPFIELD, "");
                        String[] arr = list.split(",");
                        for (int i = 0; i < arr.length; i++) {
                            lists.add(arr[i] + ",");
                        }
                        //去重复
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i].equals(editText.getText().toString().trim())) {
                                lists.remove(i);
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < lists.size(); i++) {
                            sb.append(lists.get(i));
                        }
                        editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim() + "," + sb.toString());
                        editor.commit();
                    }
                    // Searches with the tag text itself; the on-screen tags are not reordered
                    // until the history is reloaded.
                    requestSearchList(strings.get(position));
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics and tracing hooks wrap the click; finish() between them closes this
                // screen.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //删除历史搜索记录
        ll_clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //对话框
                final PlainAlertDialog dailog = new PlainAlertDialog(act).title("确定清空历史搜索?").actions(null,
                        null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                if (sp != null) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear().commit();
                                }
                                strings.clear();
                                return true;
                            }
                        });
                dailog.show();
                VdsAgent.showDialog((Dialog) dailog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //搜索键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; other editor actions fall
                // through, and returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input is rejected with a toast and neither saves
                    // history nor sends a request.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                            //用于判断是否在搜索记录缓存
                            flag = ("," + sp.getString(MemberStoreDataSearch_SPFIELD, "") + ",").contains("," + editText.getText().toString().trim() + ",");
                            String list = sp.getString(MemberStoreDataSearch_SPFIELD, "");
                            String[] arr = list.split(",");
                            for (int i = 0; i < arr.length; i++) {
                                if (arr[i].equals(editText.getText().toString().trim())) {
                                    flag = true;
                                }
                            }
                            // New terms go to the front: history "b,a" and a search for "c"
                            // becomes "c,b,a". A term already present leaves the string as it was,
                            // so repeated searches do not reorder it.
                            if (!flag) {
                                editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim() + "," + sp.getString(MemberStoreDataSearch_SPFIELD, ""));
                                editor.commit();
                            } else {
                                editor.putString(MemberStoreDataSearch_SPFIELD, sp.getString(MemberStoreDataSearch_SPFIELD, ""));
                                editor.commit();
                            }
                        } else {
                            // The first term ever saved is stored alone, with no comma.
                            editor.putString(MemberStoreDataSearch_SPFIELD, editText.getText().toString().trim());
                            editor.commit();
                        }
                        // The trimmed text is both saved and searched, so leading or trailing
                        // spaces never reach history or the request.
                        requestSearchList(editText.getText().toString().trim());
                    } else {
                        ShowUtil.showToast(context, "请输入关键字搜索");
                    }
                }
                return false;
            }
        });
        //输入内容时显示清除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the trimmed text, so input that is only spaces keeps it
                // hidden.
                if (s.toString().trim().length() > 0) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });
        //点击搜索框右边的叉叉
        iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Resets to the history state: empties the box, hides results and the empty view,
                // and rebuilds the tags from the stored string so any reordering saved by earlier
                // tag clicks or searches becomes visible.
                editText.setText("");
                strings.clear();
                iv_clear_search.setVisibility(View.GONE);
                ll_search_total_buju.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                ll_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                // If the stored history is empty the panel shown just above is hidden again,
                // leaving nothing but the search box.
                if (!TextUtils.isEmpty(sp.getString(MemberStoreDataSearch_SPFIELD, ""))) {
                    //加载最新的搜索记录
                    String[] arrays = sp.getString(MemberStoreDataSearch_SPFIELD, "").split(",");
                    for (int i = 0; i < arrays.length; i++) {
                        strings.add(arrays[i]);
                    }
                    tagAdapter = new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            //加载布局
                            tv = (TextView) mInflater.inflate(R.layout.item_flowlayout,
                                    mFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    mFlowLayout.setAdapter(tagAdapter);
                } else {
                    ll_search_total_buju.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Opens the product filter by first fetching the product list; the popup appears only when
        // that request returns items.
        ll_choose_lay_product.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestGoodsList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //点击item
        adapter.setOnItemClickListener(new OnItemClickListener<MemberPoolListBean.MemberPoolList>() {
            @Override
            public void onClick(View v, int position, MemberPoolListBean.MemberPoolList memberPoolList) {
                // Opens the detail screen for the tapped row, passing its customer code under the
                // "custCode" extra.
                Intent intent = new Intent(context, MemberStoreLayInfoActivity.class);
                intent.putExtra("custCode", memberPoolList.custCode);
                startActivity(intent);

            }
        });
    }


    /**
     * 弹出商品信息列表窗体
     */
    public void showGoodsList(final List<GoodsListBean.DataBean> list) {
        // The popup is 180 dp wide and as tall as its list needs.
        View view = View.inflate(this, R.layout.popup_window_product, null);
        final PopupWindow popWindow = new PopupWindow(view, PixelUtils.dp2px(180, context),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView lv_goods_list = (ListView) view.findViewById(R.id.lv_product);
        // A synthetic first entry whose productName equals the label that requestSearchList treats
        // as "no product filter". It is inserted into the caller's list, so the passed list gains
        // one item at index 0.
        GoodsListBean.DataBean dataBean = new GoodsListBean.DataBean();
        dataBean.productName = "全部铺设";
        list.add(0, dataBean);
        // The adapter also receives the current filter label text.
        lv_goods_list.setAdapter(new PopupWindowGoodsListAdapter(context, list, tv_lay_product.getText().toString()));
        lv_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The picked name becomes the filter label, then the search reruns with the box's
                // current text untrimmed, so an empty box searches with an empty custName.
                tv_lay_product.setText(StringUtils.checkString(list.get(position).productName));
                requestSearchList(editText.getText().toString());
                popWindow.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity on any dismissal, undoing the dimming applied below
                // before the popup is shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 载入动画
        popWindow.setAnimationStyle(R.style.AnimTop);
        // 设置PopupWindow外部区域是否可触摸，默认为false表示PopupWindow外部区域触摸无效，为true则PopupWindow外可操作
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        // Dims the activity window to 0.9 alpha while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // Anchors the popup under the filter row, shifted down by 20 pixels.
        popWindow.showAsDropDown(ll_choose_lay_product, 0, 20);
        VdsAgent.showAsDropDown(popWindow, ll_choose_lay_product, 0, 20);

    }


    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up in initView, or those lookups return
        // null and the listeners fail.
        return R.layout.activity_search_member_pool;
    }

    /**
     * 请求搜索门店
     */
    private void requestSearchList(final String searchContent) {
        // The progress bar shown here is hidden at the start of showData, whatever the response.
        showProgressBar();
        new OptData<MemberPoolListBean>(this).readData(new QueryData<MemberPoolListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The all-products label maps to an empty productName, and any other label text is
                // sent as the product name.
                if ("全部铺设".equals(tv_lay_product.getText().toString())) {
                    params.add("productName", "");
                } else {
                    params.add("productName", tv_lay_product.getText().toString());
                }
                params.add("custName", searchContent);
                // Posts to the member pool query endpoint under Urls.url_main, with the parameters
                // passed through Urls.prepareParams.
                return httpNetRequest.request(Urls.url_main + "/agentCustPool/queryCustPoolList",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberPoolListBean memberPoolListBean) {
                hideProgressBar();
                // A null result shows a generic failure toast, and a result that is not ok shows
                // the server message. An ok result with null data changes nothing on screen.
                if (memberPoolListBean != null) {
                    if (memberPoolListBean.isok()) {
                        if (memberPoolListBean.data != null) {
                            // Non-empty rows replace the list contents and show the result list.
                            // Null or empty rows show ll_default instead, and both branches hide
                            // the history panel.
                            if (memberPoolListBean.data.rows != null && !memberPoolListBean.data.rows.isEmpty()) {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                rv_search.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_search, View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                                list.clear();
                                list.addAll(memberPoolListBean.data.rows);
                                adapter.notifyDataSetChanged();
                            } else {
                                ll_search_total_buju.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_search_total_buju, View.GONE);
                                rv_search.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_search, View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, memberPoolListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, MemberPoolListBean.class);
    }

    /**
     * 请求商品列表
     */
    private void requestGoodsList() {
        showProgressBar();
        new OptData<GoodsListBean>(this).readData(new QueryData<GoodsListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // The product request sends no parameters of its own beyond what
                // Urls.prepareParams adds.
                Urls.Params params = new Urls.Params();
                return httpNetRequest.request(Urls.url_main + "/agentProduct/selectAgentProduct",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(GoodsListBean goodsListBean) {
                hideProgressBar();
                if (goodsListBean != null) {
                    if (goodsListBean.isok()) {
                        // An ok response with null or empty data just hides the progress bar and
                        // opens no popup.
                        if (goodsListBean.data != null && !goodsListBean.data.isEmpty()) {
                            showGoodsList(goodsListBean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, goodsListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求商品信息列表失败");
                }
            }
        }, GoodsListBean.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the traced
        // span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the tracing agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the super call with begin and end tracing hooks so the
        // agent measures the time spent in it.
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
        // Reports start and stop to the agent's application state monitor, which tracks when the
        // activity enters and leaves view.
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
