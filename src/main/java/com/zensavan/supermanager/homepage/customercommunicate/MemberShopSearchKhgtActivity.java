/*
 * Lets the user search member shops by keyword, tick results and open the message editor with
 * them, while keeping up to five recent keywords in shared preferences. Tapping the search field
 * shows the stored history. Tapping the search button saves the keyword, then posts it with the
 * organization type from the launching intent, and replaces the results with the returned
 * customers under a fresh adapter. The ticked count lives in the send button's text, "发信息(n)":
 * setMessagebtnNum, the check-all box and updateMessageNum write it, and onClick and setBtnColor
 * parse it back. The lifecycle overrides only wrap the base calls with monitoring hooks.
 */
package com.zensavan.supermanager.homepage.customercommunicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.customercommunicate.adapter.CustomerCommunicateAdapter;
import com.zensavan.supermanager.homepage.customercommunicate.bean.Customer;
import com.zensavan.supermanager.homepage.customercommunicate.bean.CustomerListBean;
import com.zensavan.supermanager.homepage.memberpool.adapter.HydSearchHistoryAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员店搜索页面
 */
@NBSInstrumented
public class MemberShopSearchKhgtActivity extends BaseManagerActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private EditText edittext_search_hyd_khgt;
    private TextView tv_search_hyd_khgt;
    private CheckBox cb_khgt_search_check_all;
    private ListView lv_home_khgt_search;
    private ListView lv_home_khgt_history; // 历史搜索容器
    private ScrollView sv_khgt_search;
    private ScrollView sv_khgt_history;
    private LinearLayout ll_cb_all; //全选按钮框(包括文本)
    private TextView tv_khgt_search_send_btn; // 发信息按钮
    private LinearLayout ll_clear_history_khgt; // 清空所有历史记录

    public static final String KEY_HISTORY_KHGT = "ket_history_khgt"; // 存储手机中的key
    public static final String HISTORYDATA_KHGT = "historydata_khgt"; // 存储手机中的文件

    /**
     * Holds Customer objects; every read casts each element to Customer, and the whole list is
     * handed to the editor screen, ticked or not.
     */
    private List<Object> khgtData = new ArrayList<>(); // 客户沟通搜索结果数据源
    /**
     * Keywords as strings, newest first, mirrored into preferences under KEY_HISTORY_KHGT as one
     * comma-joined string.
     */
    private List<Object> historyData = new ArrayList<>(); // 搜索历史数据源
    private HydSearchHistoryAdapter historyAdapter; // 会员店历史搜索适配器
    private CustomerCommunicateAdapter communicateAdapter; // 客户沟通适配器

    private ImageView iv_no_search_khgt; // 搜索结果为空时显示的图片
    /**
     * Only setMessagebtnNum recounts this from items whose check is "1"; the check-all box and
     * updateMessageNum change the button text but not this field.
     */
    private int msgNum;// 要发送的会员店的数量
    /**
     * Read from the launching intent's "type" extra and sent as orgtype; stays null when the extra
     * is absent.
     */
    private String type;

    /**
     * Both are set in initData; the editor writes history with commit, which saves synchronously
     * before returning.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_khgt_search;
    }

    @Override
    protected void initView() {
        new Header(MemberShopSearchKhgtActivity.this, this).initNaviBar("搜索会员店");
        lv_home_khgt_history = findViewById(R.id.lv_home_khgt_history);
        lv_home_khgt_search = findViewById(R.id.lv_home_khgt_search);
        // A transparent selector removes the default pressed highlight on both lists.
        lv_home_khgt_history.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_home_khgt_search.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tv_khgt_search_send_btn = findViewById(R.id.tv_khgt_search_send_btn);
        ll_clear_history_khgt = findViewById(R.id.ll_clear_history_khgt);
        tv_search_hyd_khgt = findViewById(R.id.tv_search_hyd_khgt);
        edittext_search_hyd_khgt = findViewById(R.id.edittext_search_hyd_khgt);
        ll_cb_all = findViewById(R.id.ll_cb_all);
        sv_khgt_search = findViewById(R.id.sv_khgt_search);
        sv_khgt_history = findViewById(R.id.sv_khgt_history);
        iv_no_search_khgt = findViewById(R.id.iv_no_search_khgt);
        cb_khgt_search_check_all = findViewById(R.id.cb_khgt_search_check_all);
    }

    @Override
    protected void setListener() {
        tv_khgt_search_send_btn.setOnClickListener(this);
        ll_clear_history_khgt.setOnClickListener(this);
        tv_search_hyd_khgt.setOnClickListener(this);
        lv_home_khgt_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // Tapping a history entry only fills the search box; the search itself runs when
                // the search button is tapped.
                if (historyData != null && historyData.size() != 0) {
                    String historyStr = (String) historyData.get(i);
                    edittext_search_hyd_khgt.setText(historyStr);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        cb_khgt_search_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // When checked, count becomes the number of items set to "1". When unchecked, it
                // stays 0. Items whose check is null are left as they are and not counted.
                if (khgtData != null && khgtData.size() != 0) {
                    int count = 0;
                    for (int i = 0; i < khgtData.size(); i++) {
                        Customer customer = (Customer) khgtData.get(i);
                        if (null != customer) {
                            if (null != customer.check) {
                                customer.check = b ? "1" : "0";
                                if (b) {
                                    count++;
                                }
                            }
                        }
                    }
                    // The rows are redrawn from the changed check fields, and the count goes only
                    // into the button text, which setBtnColor then reads to pick the background.
                    if (communicateAdapter != null)
                        communicateAdapter.notifyDataSetChanged();
                    tv_khgt_search_send_btn.setText("发信息(" + count + ")");
                }
                // Runs even when the list is empty, so the color still follows whatever count the
                // button already shows.
                setBtnColor();
            }
        });
        edittext_search_hyd_khgt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //传入的会员店类型
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().getString("type") != null) {
            type = intent.getExtras().getString("type");
        }
        // The history file is private to the app; preferences and editor must exist before
        // initListData and the click handlers use them.
        preferences = getSharedPreferences(HISTORYDATA_KHGT, MODE_PRIVATE); // MODE_PRIVATE:(只可以文件所创建的应用访问
        editor = preferences.edit();
        // Later code clears and refills this same list object rather than replacing it, then
        // notifies the adapter.
        historyData = new ArrayList<>();
        historyData.clear();
        historyData.addAll(initListData()); // List<Object>
        historyAdapter = new HydSearchHistoryAdapter(this, historyData);
        lv_home_khgt_history.setAdapter(historyAdapter);

        // Colors the send button from its initial text, which must already read like 发信息(0) or the
        // parse in setBtnColor fails.
        setBtnColor();
    }

    //搜索列表
    private void rquestSearchList() {
        // showData hides this progress bar first on each path it takes, including a null response.
        showProgressBar();
        new OptData<CustomerListBean>(this).readData(new QueryData<CustomerListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<String, Object>();
                // The keyword is read from the search box when the request is built, trimmed; a
                // blank box sends an empty name.
                params.put("orgtype", type); //组织类型
                //客户搜索内容
                if (edittext_search_hyd_khgt.getText() != null && !"".equals(edittext_search_hyd_khgt.getText().toString().trim()))
                    params.put("wl_name", edittext_search_hyd_khgt.getText().toString().trim());
                else
                    params.put("wl_name", "");

                return request.connects(Urls.url_main + "/organizationMaintain/queryAllOrganizationList", Urls.setdatas(params, MemberShopSearchKhgtActivity.this));
            }

            @Override
            public void showData(CustomerListBean resolve) {
                hideProgressBar();
                // On a null result only a toast is shown; the visible panels and lists are left
                // unchanged.
                if (resolve == null) {
                    ShowUtil.showToast(MemberShopSearchKhgtActivity.this, "搜索请求数据失败");
                    return;
                }

                // Status "1" switches from the history panel to the results panel before the data
                // is checked, so an empty result still hides the history.
                if (resolve.getStatus().equals("1")) {
                    ll_clear_history_khgt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_clear_history_khgt, View.GONE);
                    sv_khgt_history.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(sv_khgt_history, View.GONE);
                    ll_cb_all.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_cb_all, View.VISIBLE);
                    sv_khgt_search.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sv_khgt_search, View.VISIBLE);
                    // A non-empty list replaces khgtData in place, then the ticked count from the
                    // server's check values is written into the button and its color updated
                    // before the new adapter is bound.
                    if (resolve.data != null && resolve.data.size() > 0) {
                        iv_no_search_khgt.setVisibility(View.GONE);
                        khgtData.clear();
                        khgtData.addAll(resolve.data);
                        setMessagebtnNum();
                        setBtnColor();
                        // A new adapter is built for each search, seeded with the count of
                        // customers selected in the new list.
                        communicateAdapter = new CustomerCommunicateAdapter(MemberShopSearchKhgtActivity.this, khgtData, msgNum,"MemberShopSearchKhgtActivity");
                        lv_home_khgt_search.setAdapter(communicateAdapter);
                    } else {
                        sv_khgt_search.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(sv_khgt_search, View.GONE);
                        ll_cb_all.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_cb_all, View.GONE);
                        iv_no_search_khgt.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other status shows the server's message, or a generic failure text when
                    // it has none.
                    if (resolve.getMsg() != null) {
                        ShowUtil.showToast(MemberShopSearchKhgtActivity.this, resolve.getMsg());
                    } else {
                        ShowUtil.showToast(MemberShopSearchKhgtActivity.this, "搜索请求数据失败");
                    }
                }
            }
        }, CustomerListBean.class);
    }

    /**
     * Counts items whose check equals "1"; for checks "1", null, "0", "1" it sets msgNum to 2 and
     * the button to 发信息(2).
     */
    private void setMessagebtnNum() {
        msgNum = 0;
        for (int i = 0; i < khgtData.size(); i++) {
            Customer customer = (Customer) khgtData.get(i);
            if (customer != null && customer.check != null && "1".equals(customer.check)) {
                msgNum++;
            }
        }
        tv_khgt_search_send_btn.setText("发信息(" + msgNum + ")");
    }

    /**
     * Rebuilds the history list from the stored string: "a,b" gives [a, b], "a" gives [a], and the
     * default empty string gives an empty list.
     */
    private List<Object> initListData() {
        List<Object> datas = new ArrayList<>();
        String value = preferences.getString(KEY_HISTORY_KHGT, "");
        if (value.contains(",")) {
            datas = string2List(value);
        } else if (value != null && !"".equals(value)) {
            datas.add(value);
        }
        return datas;
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," also gives [a, b]; a keyword that itself
     * holds a comma comes back as separate entries.
     */
    private List<Object> string2List(String value) {
        String[] str = value.split(",");
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        return list;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_khgt_search_send_btn: //发信息 --> 跳转到“编辑信息”页面
                String btnText = tv_khgt_search_send_btn.getText().toString().trim();
                // The count is parsed from the button text between the four-character prefix and
                // the closing parenthesis, so 发信息(12) gives "12".
                String result = btnText.substring(4, btnText.indexOf(")"));
                if ("0".equals(result)) {
                    ShowUtil.showToast(this, "親,沒有勾选客户哦!");
                } else {
                    Intent intent = new Intent(MemberShopSearchKhgtActivity.this, EditInformationActivity.class);
                    // The count goes as a string extra together with the whole result list,
                    // unticked items included.
                    List<Object> objectList = khgtData;
                    intent.putExtra("msgNUm", result);
                    intent.putExtra("function_list_data", (Serializable) objectList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_search_hyd_khgt: //搜索按钮
                setMessagebtnNum(); //获取当前选中客户数量
                String countText = tv_khgt_search_send_btn.getText().toString().trim();
                // setMessagebtnNum has just written msgNum into the button text, so this parse
                // yields the same number. A non-empty result counts it again from the new list.
                msgNum = Integer.parseInt(countText.substring(4, countText.indexOf(")")));
                // Blank keywords never reach the history or the request; only a toast is shown.
                if (edittext_search_hyd_khgt.getText().toString().trim() != null && !"".equals(edittext_search_hyd_khgt.getText().toString().trim())) {
                    String s = edittext_search_hyd_khgt.getText().toString().trim();
                    if (s != null && !s.isEmpty()) {
                        // A repeated keyword is not moved to the front; it keeps its old position.
                        if (!historyData.contains(s)) {
                            historyData.add(0, s);
                        }
                        // At most one entry is added per search, so one removal keeps the cap:
                        // [a,b,c,d,e] plus f becomes [f,a,b,c,d,e], then e is dropped.
                        if (historyData.size() > 5) { //只保存离当前时间最近的5条数据
                            historyData.remove(historyData.size() - 1);
                        }
                        // Preferences are rewritten before the request; the visible history list
                        // is refreshed from them the next time the search box is tapped.
                        String s1 = list2String(historyData);
                        editor.putString(KEY_HISTORY_KHGT,s1);
                        editor.commit();
                    }
                    rquestSearchList(); //搜索结果
                }else{
                    ShowUtil.showToast(MemberShopSearchKhgtActivity.this, "亲,请输入关键词哦!");
                }
                break;
            case R.id.edittext_search_hyd_khgt: //搜索框
                // Reloads history from preferences, then shows the history panel and hides the
                // results, the empty image and the check-all row.
                historyData.clear();
                historyData.addAll(initListData()); // List<Object>
                historyAdapter.notifyDataSetChanged();
                sv_khgt_search.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sv_khgt_search, View.GONE);
                iv_no_search_khgt.setVisibility(View.GONE);
                sv_khgt_history.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sv_khgt_history, View.VISIBLE);
                ll_clear_history_khgt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_clear_history_khgt, View.VISIBLE);
                ll_cb_all.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_cb_all, View.GONE);
                break;
            case R.id.ll_clear_history_khgt: //清空历史记录
                // Clears memory and storage together; the stored empty string reads back as an
                // empty list.
                historyData.clear();
                historyAdapter.notifyDataSetChanged();
                editor.putString(KEY_HISTORY_KHGT,"");
                editor.commit();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 将历史搜索结果存入集合并转成字符串
    private String list2String(List<Object> list) {
        // Joins historyData with commas: [x, y] becomes "x,y," and the trailing comma is cut to
        // give "x,y".
        if (historyData==null){
            return "";
        }
        String str = "";
        for (int i = 0; i < historyData.size(); i++) {
            str += historyData.get(i) + ",";
        }
        Character character = str.charAt(str.length() - 1);
        if (character == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Writes a count into the button text only; msgNum and the button color are left as they are,
     * and onClick later parses this text as the number to send.
     */
    public void updateMessageNum(int nuM) {
        if (tv_khgt_search_send_btn != null) {
            tv_khgt_search_send_btn.setText("发信息(" + nuM + ")");
        }
    }

    /**
     * 改变按钮的颜色
     */
    @SuppressLint("NewApi")
    public void setBtnColor() {
        // Reads only the character after the four-character prefix; a multi-digit count never
        // starts with 0, so 发信息(12) reads 1 and still gets the active background, and only a zero
        // count turns it gray.
        int parseInt = Integer.parseInt(tv_khgt_search_send_btn.getText().toString().trim().substring(4, 5));
        if (parseInt == 0) {
            tv_khgt_search_send_btn.setBackground(getResources().getDrawable(R.drawable.coner_btn_gray));
        } else {
            tv_khgt_search_send_btn.setBackground(getResources().getDrawable(R.drawable.coner_btn));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace,
        // and the end hook runs after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and returns the superclass result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket the superclass call, as in onResume below.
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
        // Start and stop are reported to the monitor's app-state tracker before the superclass
        // runs.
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
