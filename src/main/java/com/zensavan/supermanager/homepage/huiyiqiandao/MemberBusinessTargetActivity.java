/*
 * Edits a list of Hxzb target rows and returns the whole list to the caller. initView reads the
 * organisation code and name extras. initData either takes the list passed under "intentData" or
 * builds three default rows from the parallel default arrays. It binds the list to an
 * AddHxzbAdapter and, after 500 ms, scrolls to the row given by "position". A result for request
 * code 100 writes a picked supervisor into one row and refreshes the adapter. Submit returns the
 * list under "memberhxzb" with RESULT_OK, while back finishes with no result.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.AddHxzbAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * Description : 会员经营指标
 */
@NBSInstrumented
public class MemberBusinessTargetActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * The adapter is built over this same list object, so a change to a row followed by
     * notifyDataSetChanged shows in the rows, and submit returns the changed list.
     */
    public ArrayList<Hxzb> list = new ArrayList<>();
    private ListView lv_hxzb;
    private LinearLayout ll_submit_vip;
    private AddHxzbAdapter adapter;
    private TextView tv_title;
    private LinearLayout ll_left_back;
    private ScrollView scrollView;
    /**
     * The four arrays are parallel, and index i gives the defaults for row i. For example, row 0
     * gets plantype "2", amount "-1", orgnum "-1" and proportion "0". Each array needs at least
     * three entries because initData reads indexes 0 to 2.
     */
    private String[] plantype = {"2", "10", "11"};
    // 目标量
    private String[] amount = {"-1", "0", "0"};
    private String[] orgnum = {"-1", "-1", "-1"};
    private String[] proportion = {"0", "0", "0"};
    /**
     * Both stay "" when the caller passes no matching extra.
     */
    public String orgcode = "";
    public String orgname = "";
    private int position;

    @Override
    protected void initView() {
        lv_hxzb = (ListView) findViewById(R.id.lv_hxzb);
        ll_submit_vip = (LinearLayout) findViewById(R.id.ll_submit_vip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("会员经营指标");
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if (getIntent().getStringExtra("orgname") != null) {
            orgname = getIntent().getStringExtra("orgname");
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
        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.putExtra("memberhxzb", list);
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {

        // Without the extra the index is 0, which makes the delayed scroll go to the top.
        position = getIntent().getIntExtra("position", 0);

        if (getIntent().getSerializableExtra("intentData") != null) {
            // The extra must be an ArrayList of Hxzb. Any other Serializable makes this cast throw
            // ClassCastException.
            list = (ArrayList<Hxzb>) getIntent().getSerializableExtra("intentData");
        } else {
            for (int i = 0; i < 3; i++) {
                Hxzb bean = new Hxzb();
                bean.plantype = plantype[i];
                bean.amount = amount[i];
                bean.orgnum = orgnum[i];
                bean.proportion = proportion[i];
                bean.detail = "";
                bean.finishday = "";
                bean.supervisor = "";
                bean.supervisempno = "";
                bean.target = "";
                list.add(bean);
            }
        }

        adapter = new AddHxzbAdapter(this, list);
        lv_hxzb.setAdapter(adapter);

        // The handler field is declared further down, but field initializers run before any
        // method, so it is already set here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is the row index times the sum of the item height and the divider
                // height. For position 2, an item of 120 px and a 1 px divider, that is 2×120 +
                // 2×1 = 242 px. All rows are treated as being as tall as row 0.
                scrollView.smoothScrollTo(0, position * getItemHeight() + position * lv_hxzb.getDividerHeight());
            }
        }, 500);

    }

    /**
     * Builds a fresh view for row 0 from the adapter and measures it with spec 0, which is
     * UNSPECIFIED mode, so the row takes its natural height. It returns 0 while no adapter is set.
     */
    public int getItemHeight() {
        ListAdapter listAdapter = lv_hxzb.getAdapter();
        if (listAdapter == null) return 0;
        View listItem = listAdapter.getView(0, null, lv_hxzb);
        listItem.measure(0, 0); // 计算子项View 的宽高
        return listItem.getMeasuredHeight();
    }

    /**
     * Created during activity construction, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that were not confirmed are ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only request code 100 is handled, and results for any other code are ignored.
            case 100:
                if (data.getSerializableExtra("supervisor") != null) {
                    Contact vo = (Contact) data.getSerializableExtra("supervisor");
                    // This local shadows the scroll-position field. It is the row index sent back
                    // with the pick, and without it the first row is updated.
                    int position = data.getIntExtra("position", 0);
                    list.get(position).supervisor = vo.getName();
                    list.get(position).supervisempno = vo.getEmpNo();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hyqd_hxzb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
