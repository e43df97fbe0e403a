/*
 * Shows sign-in counts and the per-employee sign-in ranking for an org over a chosen start and end
 * day, all passed in by the launching intent. initData requests the ranking with those days, with
 * no name filter and no tankingType. When the parsed result has data, showData hands that data
 * object to the handler in a Message. The handler fills the signed and unsigned counts and binds
 * the sign list to a PaimingAdapter, or shows the no-record panel when the list is empty.
 * setListener only writes the date-range heading.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaopaimingBean;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaopaimingItem;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选结果
 */
public class ShaixuanresultActivity extends BaseManagerActivity {
    private Header header;
    private TextView tv_shaixuandate, tv_shaixuanyiqiandao, tv_shaixuannoqiandao;//已签到人的人数,没签到人的人数
    private ListView lv_shaixuan;//筛选结果列表
    private LinearLayout ll_norecord;
    /**
     * These stay null when the intent lacks them, since unlike orgcode they have no empty default.
     */
    private String starttime, endtime;
    private String orgcode = "";
    private PaimingAdapter adapter;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("筛选结果");
        tv_shaixuandate = (TextView) findViewById(R.id.tv_shaixuandate);
        tv_shaixuanyiqiandao = (TextView) findViewById(R.id.tv_shaixuanyiqiandao);
        tv_shaixuannoqiandao = (TextView) findViewById(R.id.tv_shaixuannoqiandao);
        ll_norecord = (LinearLayout) findViewById(R.id.ll_norecord);
        if (getIntent().getStringExtra("starttime") != null) {
            starttime = getIntent().getStringExtra("starttime");
        }
        if (getIntent().getStringExtra("endtime") != null) {
            endtime = getIntent().getStringExtra("endtime");
        }
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }
        lv_shaixuan = (ListView) findViewById(R.id.lv_shaixuan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaixuanresult;
    }

    @Override
    protected void initData() {
        // The request starts as soon as the data step runs; this screen has no search input or
        // refresh.
        showProgressBar();
        OptData optData = new OptData(this);
        optData.readData(new QueryData<QiandaopaimingBean>() {
            @Override
            public void showData(QiandaopaimingBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // With no data object no message is sent, so the counts and list keep
                        // their layout defaults.
                        if (t.getData() != null) {
                            Message message = new Message();
                            // The handler casts obj back to QiandaopaimingItem, so obj must be
                            // this response's data object.
                            message.obj = t.getData();
                            handler.sendMessage(message);
                        }
                    } else {
                        ShowUtil.showToast(ShaixuanresultActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgcode", orgcode);
                values.put("startDay", starttime);//开始时间
                values.put("endDay", endtime);//结束时间
                // tankingType and empname go out empty, so the request is bounded only by the
                // start and end days.
                values.put("tankingType", "");
                values.put("empname", "");
                System.out.println("筛选签到次数排名" + "https://op.example/hsm/sign/querySignRecordRanking" + Urls.setdatasForDebug(values, ShaixuanresultActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(values, ShaixuanresultActivity.this));
            }
        }, QiandaopaimingBean.class);
    }

    @Override
    protected void setListener() {
        // The heading reads the start day, a tilde, the end day, then the label text.
        tv_shaixuandate.setText(starttime + "~" + endtime + "签到数据");
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created this activity. showData posts here only when data is non-null, and each message
     * carries one response's data object.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QiandaopaimingItem qiandaopaimingItem = (QiandaopaimingItem) msg.obj;
            // A blank or missing count leaves the text view as it was instead of writing an empty
            // value.
            if (qiandaopaimingItem.getSignNumber() != null && !"".equals(qiandaopaimingItem.getSignNumber().trim())) {
                tv_shaixuanyiqiandao.setText(qiandaopaimingItem.getSignNumber().trim());
            }
            if (qiandaopaimingItem.getNoSignNumber() != null && !"".equals(qiandaopaimingItem.getNoSignNumber().trim())) {
                tv_shaixuannoqiandao.setText(qiandaopaimingItem.getNoSignNumber().trim());
            }
            if (qiandaopaimingItem.getSignList() != null && qiandaopaimingItem.getSignList().size() > 0) {
                lv_shaixuan.setVisibility(View.VISIBLE);
                ll_norecord.setVisibility(View.GONE);
                // The sign list is handed to the adapter directly, with an empty string as its
                // third argument.
                adapter = new PaimingAdapter(ShaixuanresultActivity.this, qiandaopaimingItem.getSignList(), "");
                lv_shaixuan.setAdapter(adapter);
            } else {
                lv_shaixuan.setVisibility(View.GONE);
                ll_norecord.setVisibility(View.VISIBLE);
            }
        }
    };


}
