/*
 * Edits up to five extra attendees, each a Contact with usertype "3", and returns only the rows
 * that have a name. The rows live in the public static list, which the static adapter and the add
 * button act on. initView fills the list from "intentData" or resets it to one blank row. The add
 * button appends blank rows and hides itself at five. Confirm copies each named row into a new
 * list returned under "huiyipeople" with RESULT_OK. onDestroy clears the static view and adapter
 * only while they still belong to this instance.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.OtherCanHuiPeopleAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class OtherCanHuiPeopleActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {

    public NBSTraceUnit _nbs_trace;
    private TextView tv_title;
    private LinearLayout ll_left_back;
    private ListView lv_other_canhui_people;
    /**
     * These static fields are shared by every instance. The view and adapter are cleared when the
     * activity that set them is destroyed. initView clears and refills list whenever it runs.
     */
    public static LinearLayout ll_total_add;
    private TextView tv_confirm;
    public static OtherCanHuiPeopleAdapter adapter;
    public static ArrayList<Contact> list = new ArrayList<>();
    /**
     * This holds the incoming list in initView, and confirm replaces it with the outgoing list.
     */
    private ArrayList<Contact> selectList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_canhui_people;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_other_canhui_people = (ListView) findViewById(R.id.lv_other_canhui_people);
        ll_total_add = (LinearLayout) findViewById(R.id.ll_total_add);
        tv_title.setText("其他参会人员");
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        // A passed list replaces the current rows, and the add button's visibility is
        // set from its size.
        if (getIntent().getSerializableExtra("intentData") != null) {
            // The incoming rows are copied into the static list rather than used directly, so the
            // static list stays the same object across instances.
            selectList = (ArrayList<Contact>) getIntent().getSerializableExtra("intentData");
            if (selectList != null) {
                list.clear();
                list.addAll(selectList);
                // 最多 5 人，满员后隐藏添加按钮
                if (list.size() == 5) {
                    // Each visibility change is followed by a matching VdsAgent call that reports
                    // the same visibility.
                    ll_total_add.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_total_add, View.GONE);
                } else {
                    ll_total_add.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_total_add, View.VISIBLE);
                }

                // A new adapter over the static list replaces whatever the static field held
                // before.
                adapter = new OtherCanHuiPeopleAdapter(this, list);
                lv_other_canhui_people.setAdapter(adapter);
            }
        } else {
            // Resetting to a single blank row keeps rows left in the static list by an earlier
            // instance from showing up again.
            list.clear();
            Contact vo = new Contact();
            vo.setUsertype("3");
            vo.setEmpNo("");
            vo.setName("");
            vo.setGw("");
            list.add(vo);
            adapter = new OtherCanHuiPeopleAdapter(this, list);
            lv_other_canhui_people.setAdapter(adapter);
        }

    }

    @Override
    protected void setListener() {

        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_total_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // New rows start with empty strings, not null, so the name check in confirm can
                // call equals on them.
                Contact vo = new Contact();
                vo.setUsertype("3");
                vo.setEmpNo("");
                vo.setName("");
                vo.setGw("");
                list.add(vo);
                // The adapter is notified before the button check, so the new row is shown even
                // when the button is hidden. For example, with 4 rows one more click gives 5 and
                // hides the button.
                adapter.notifyDataSetChanged();
                if (list.size() == 5) {
                    ll_total_add.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_total_add, View.GONE);
                } else {
                    ll_total_add.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_total_add, View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // A new list is built on each confirm, so the result never shares the static list
                // that the adapter still shows.
                selectList = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    // Rows with an empty name are dropped. Every row's name must be non-null,
                    // because equals is called on it.
                    if (!list.get(i).getName().equals("")) {
                        // Each kept row is copied into a new Contact with usertype forced to "3".
                        // The returned objects are therefore separate from the rows in the list.
                        Contact vo = new Contact();
                        vo.setName(list.get(i).getName());
                        vo.setEmpNo(list.get(i).getEmpNo());
                        vo.setUsertype("3");
                        vo.setGw(list.get(i).getGw());

                        selectList.add(vo);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("huiyipeople", selectList);
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Nothing is loaded here, because initView already fills the list.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The static view is cleared only if it is this activity's own view. For example, if
        // instance B opened after A and replaced the statics, destroying A leaves B's view and
        // adapter in place.
        if (ll_total_add == findViewById(R.id.ll_total_add)) {
            ll_total_add = null;
        }
        // The same ownership check applies to the adapter, which must be the one attached to this
        // activity's ListView.
        if (adapter != null && adapter == lv_other_canhui_people.getAdapter()) {
            adapter = null;
        }
        super.onDestroy();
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
