/*
 * Searches an org's employee sign-in ranking by employee name, using the org code, org name and
 * time range type from the launching intent. onClick checks the input and calls searchData;
 * callData builds the request and showData renders the parsed QiandaopaimingBean. Rows come from
 * the response's sign list. Each time they are copied into a new list and bound to a new
 * YuangongqiandaoAdapter. A missing or empty sign list swaps the view for the no-result panel.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.view.View;
import android.widget.EditText;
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
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.YuangongqiandaoAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaopaimingBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 员工签到排名搜索结果
 */
public class SearchyuangongqiandaoActivity extends BaseManagerActivity implements View.OnClickListener {
    private Header header;

    private TextView tv_search;//搜索
    private EditText edittext_search;
    private ListView lv_search;//搜索结果列表
    private LinearLayout ll_noresult;//无搜索结果
    private YuangongqiandaoAdapter adapter;
    /**
     * Sent as orgcode, which scopes the ranking to this org.
     */
    private String orgcode = "";
    /**
     * Sent as tankingType and also passed to the adapter along with orgname.
     */
    private String datetype = "";
    /**
     * Only handed to the adapter; it is not part of the request.
     */
    private String orgname = "";
    /**
     * Refilled from scratch on every search: onClick and showData each replace it with a new list,
     * showData filling it with one full response. There is no paging here.
     */
    private ArrayList<Qiandaopaiming> list = new ArrayList<>();

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("搜索");
        // Extras are read before the views are found, and each null check keeps the empty-string
        // default.
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }
        if (getIntent().getStringExtra("orgname") != null) {
            orgname = getIntent().getStringExtra("orgname");
        }
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchyuangongqiandao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
    }

    //搜索数据
    public void searchData() {
        showProgressBar();
        OptData optData = new OptData(this);
        optData.readData(new QueryData<QiandaopaimingBean>() {
            @Override
            public void showData(QiandaopaimingBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // Each level is checked, so a missing data object or sign list is treated
                        // the same as an empty one.
                        if (t.getData() != null && t.getData().getSignList() != null && t.getData().getSignList().size() > 0) {
                            lv_search.setVisibility(View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            list = new ArrayList<>(t.getData().getSignList());
                            // A new adapter is created per search, bound to that search's own list.
                            adapter = new YuangongqiandaoAdapter(SearchyuangongqiandaoActivity.this, list, orgname, datetype);
                            lv_search.setAdapter(adapter);
                        } else {
                            lv_search.setVisibility(View.GONE);
                            ll_noresult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On failure the server message is shown and the previous results stay on
                        // screen.
                        ShowUtil.showToast(SearchyuangongqiandaoActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("orgcode", orgcode);
                // Start and end days go out empty on this screen, so only tankingType carries the
                // time setting.
                values.put("startDay", "");//开始时间
                values.put("endDay", "");//结束时间
                values.put("tankingType", datetype);
                // The trimmed search text is sent as empname.
                values.put("empname", edittext_search.getText().toString().trim());
                System.out.println("搜索员工签到排名" + "https://op.example/hsm/sign/querySignRecordRanking" + Urls.setdatasForDebug(values, SearchyuangongqiandaoActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(values, SearchyuangongqiandaoActivity.this));
            }
        }, QiandaopaimingBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search://搜索
                // Input of only spaces counts as empty, so no request is made.
                if (edittext_search.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "搜索条件不能为空");
                } else {
                    list = new ArrayList<>();
                    searchData();
                }
                break;
        }
    }
}
