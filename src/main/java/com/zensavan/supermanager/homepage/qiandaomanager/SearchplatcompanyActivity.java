/*
 * Searches the sign-in ranking of platform companies by the typed name, under a parent org code
 * and a time range type passed in by the launching intent. onClick checks the input and calls
 * searchData, which builds the request in callData and renders the parsed PlatqiandaolvBean in
 * showData. Each successful search replaces the result list and binds a new QiandaopaimingAdapter,
 * and an empty result swaps the list for the no-result panel.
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
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.QiandaopaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Platqiandaolv;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.PlatqiandaolvBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台公司签到排名搜索页
 */
public class SearchplatcompanyActivity extends BaseManagerActivity implements View.OnClickListener {
    private Header header;

    private TextView tv_search;//搜索
    private EditText edittext_search;
    private ListView lv_search;//搜索结果列表
    private LinearLayout ll_noresult;//无搜索结果
    private QiandaopaimingAdapter adapter;
    /**
     * Parent org code from the intent, sent as fbcode; it stays empty if the extra is absent.
     */
    private String orgcode = "";
    /**
     * Time range type from the intent, sent as tankingType and also handed to the adapter.
     */
    private String datetype = "";
    /**
     * Replaced before every search and refilled in full from one response; this screen has no
     * paging.
     */
    private ArrayList<Platqiandaolv> list = new ArrayList<>();

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("搜索");
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
        // The null checks keep the empty-string defaults when an extra is missing.
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        }
        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchplatcompany;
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
        optData.readData(new QueryData<PlatqiandaolvBean>() {
            @Override
            public void showData(PlatqiandaolvBean t) {
                hideProgressBar();
                // A null result only hides the progress bar; nothing else on screen changes.
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            lv_search.setVisibility(View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            // list is replaced here, so after addAll it holds only this
                            // search's rows. A new adapter is bound each time, so no
                            // notifyDataSetChanged call is needed.
                            list = new ArrayList<>();
                            list.addAll(t.getData());
                            adapter = new QiandaopaimingAdapter(SearchplatcompanyActivity.this, list, datetype);
                            lv_search.setAdapter(adapter);
                        } else {
                            lv_search.setVisibility(View.GONE);
                            ll_noresult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed response shows the server message and leaves the previous
                        // results and visibility as they were.
                        ShowUtil.showToast(SearchplatcompanyActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("fbcode", orgcode);//父级code
                // The trimmed search text is sent as ptName.
                values.put("ptName", edittext_search.getText().toString().trim());
                values.put("tankingType", datetype);
                System.out.println("搜索平台公司签到排名" + "https://op.example/hsm/sign/querySignRateRanking" + Urls.setdatasForDebug(values, SearchplatcompanyActivity.this));
                // Returns the raw response text for OptData to parse into PlatqiandaolvBean.
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRateRanking", Urls.setdatas(values, SearchplatcompanyActivity.this));
            }
        }, PlatqiandaolvBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                //搜索
                if (edittext_search.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "搜索条件不能为空");
                } else {
                    // The field is replaced before the request, but the view keeps showing the
                    // previous adapter and its rows until showData binds a new one.
                    list = new ArrayList<>();
                    searchData();
                }
                break;
        }
    }
}
