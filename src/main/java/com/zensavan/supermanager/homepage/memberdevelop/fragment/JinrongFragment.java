/*
 * Loads one customer's finance summary and repayment orders, then shows them on screen. initData
 * sends the customer code through OptData. When the reply is ok and has data, the payload goes in
 * a Message to the handler field. The handler switches between the activated and inactive panels,
 * fills the credit amounts and the arc gauge, and fills the repayment list or its empty
 * placeholder. The handler writes to the views that initView binds, so binding must come first.
 * The scroll view returns to the top after each render and whenever the fragment's hidden state
 * changes.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.MyListView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.HuankuanorderAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.JingrongBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.JingrongItem;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 金融资料
 */
public class JinrongFragment extends BaseFragmentMB {

    private MyListView myListView;
    private ColorArcProgressBar cpb_current;
    private ScrollView scrollView;
    private TextView tv_availableprice, tv_daikuanprice, tv_totalprice, tv_status,tv_havebaimingdan;
    private LinearLayout ll_yijihuo, ll_noorder, ll_nobaimingdan;
    private RelativeLayout relative_weijihuo;
    private HuankuanorderAdapter adapter;
    /**
     * Sent as "cust_code" in the finance query. The one-argument constructor sets it and keeps it in
     * the arguments, from which initData takes it back when the system recreates the fragment.
     */
    private String wl_code;

    /**
     * No-argument form used when the system recreates the fragment; wl_code then comes only from
     * the arguments that initData reads back.
     */
    public JinrongFragment(){}


    /**
     * Writes the code under the key "wl_code", the same key initData reads, so both constructor
     * paths end up sending the same value.
     */
    @SuppressLint("ValidFragment")
    public JinrongFragment(String wl_code){
        this.wl_code=wl_code;
        Bundle args = new Bundle();
        args.putString("wl_code", wl_code);
        setArguments(args);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jinrongziliao;
    }

    @Override
    protected void initView(View v) {
        myListView = (MyListView) v.findViewById(R.id.lv_huankuanorder);
        cpb_current = (ColorArcProgressBar) v.findViewById(R.id.cpb_current);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        tv_availableprice = (TextView) v.findViewById(R.id.tv_availableprice);//可用金额
        tv_daikuanprice = (TextView) v.findViewById(R.id.tv_daikuanprice);//待还款金额
        tv_totalprice = (TextView) v.findViewById(R.id.tv_totalprice);//授信金额
        tv_status = (TextView) v.findViewById(R.id.tv_status);//激活状态
        ll_yijihuo = (LinearLayout) v.findViewById(R.id.linear_yijihuo);
        relative_weijihuo = (RelativeLayout) v.findViewById(R.id.relative_weijihuo);
        ll_noorder = (LinearLayout) v.findViewById(R.id.linear_noorder);
        tv_havebaimingdan=(TextView)v.findViewById(R.id.tv_havebaimingdan);
        ll_nobaimingdan=(LinearLayout)v.findViewById(R.id.ll_nobaimingdan);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Arguments are read again on every load. With no arguments the field keeps its current
        // value, which is null after the no-argument constructor.
        if (getArguments() != null) {
            wl_code = getArguments().getString("wl_code");
        }
        // The progress bar is hidden at the start of showData, whatever the reply turns out to be.
        showProgressBar();
        new OptData<JingrongBean>(getActivity()).readData(new QueryData<JingrongBean>() {
            @Override
            public String callData() {
                // Runs the request and returns the raw response text; OptData then turns it into a
                // JingrongBean, as the class passed at the end of readData shows. The only
                // parameter is cust_code, and Urls.setdatas prepares the body.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                values.put("cust_code", wl_code);
                System.out.println("金融资料https://finance-api.example/hsm/finance/queryOrganizationFinance" + Urls.setdatasForDebug(values,getActivity()));
                return httpNetRequest.connects(Urls.url_main + "/finance/queryOrganizationFinance", Urls.setdatas(values, getActivity()));
            }

            @Override
            public void showData(JingrongBean t) {
                // Hiding first clears the spinner on every reply. A null bean shows nothing, a
                // not-ok bean shows the server's msg as a toast, and an ok bean without data
                // changes nothing.
                hideProgressBar();
                JingrongBean jingrongdata = t;
                if (jingrongdata != null) {
                    if (jingrongdata.isok()) {
                        if (jingrongdata.getData() != null) {
                            // The data goes through the handler rather than being drawn here. That
                            // handler was built with the no-argument Handler constructor, so it is
                            // tied to the looper of the thread that created the fragment.
                            Message msg = new Message();
                            msg.obj = jingrongdata.getData();
                            handler.sendMessage(msg);
                        }
                    } else {

                        ShowUtil.showToast(getActivity(), jingrongdata.getMsg());
                    }
                }
            }
        }, JingrongBean.class);
    }

    /**
     * Renders one JingrongItem. Each block checks its own fields and skips when they are null or
     * blank, so the matching views keep their previous state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JingrongItem jingrongItem = (JingrongItem) msg.obj;
            // Only three exact trimmed zt values change the panels. Any other non-blank value
            // leaves panel visibility and tv_status as they were.
            if (jingrongItem.getZt() != null && !"".equals(jingrongItem.getZt().trim())) {
                if ("激活".equals(jingrongItem.getZt().trim())) {//已激活
                    ll_yijihuo.setVisibility(View.VISIBLE);
                    relative_weijihuo.setVisibility(View.GONE);
                    tv_status.setText("已激活");
                } else if ("非激活".equals(jingrongItem.getZt().trim())) {//未激活
                    ll_yijihuo.setVisibility(View.GONE);
                    relative_weijihuo.setVisibility(View.VISIBLE);
                    tv_havebaimingdan.setVisibility(View.VISIBLE);
                    ll_nobaimingdan.setVisibility(View.GONE);
                    tv_status.setText("未激活");
                }else if("非白名单".equals(jingrongItem.getZt().trim().trim())){//未激活
                    ll_yijihuo.setVisibility(View.GONE);
                    relative_weijihuo.setVisibility(View.VISIBLE);
                    tv_havebaimingdan.setVisibility(View.GONE);
                    ll_nobaimingdan.setVisibility(View.VISIBLE);
                    tv_status.setText("未激活");
                }
            }
            // The gauge needs both amounts. If either is blank, neither the texts nor the gauge
            // update. Example: amt_sx "5000" and amt_ky "1200" give a gauge with maximum 5000 and
            // current value 1200.
            if (jingrongItem.getAmt_ky() != null && !"".equals(jingrongItem.getAmt_ky().trim())
                    && jingrongItem.getAmt_sx() != null && !"".equals(jingrongItem.getAmt_sx().trim())) {
                tv_availableprice.setText(jingrongItem.getAmt_ky().trim());
                tv_totalprice.setText(jingrongItem.getAmt_sx().trim());
                cpb_current.setMaxValues(Float.parseFloat(jingrongItem.getAmt_sx().trim()), 60);
                cpb_current.setCurrentValues(Float.parseFloat(jingrongItem.getAmt_ky().trim()));
                cpb_current.setProgressColor("#1464B4", "#DDDDDD");
            }
            // This text can be replaced again below when the order list is empty.
            if (jingrongItem.getAmt_dk() != null && !"".equals(jingrongItem.getAmt_dk().trim())) {
                tv_daikuanprice.setText(jingrongItem.getAmt_dk().trim());
            }
            // This block must run after the amt_dk block. With an empty or null list it overwrites
            // tv_daikuanprice with a fixed no-loan label at size 18.
            if (jingrongItem.getAmtlist() != null && jingrongItem.getAmtlist().size() > 0) {
                myListView.setVisibility(View.VISIBLE);
                ll_noorder.setVisibility(View.GONE);
                adapter = new HuankuanorderAdapter(getActivity(), jingrongItem.getAmtlist());
                myListView.setAdapter(adapter);
            } else {
                myListView.setVisibility(View.GONE);
                ll_noorder.setVisibility(View.VISIBLE);
                tv_daikuanprice.setText("暂无贷款");
                tv_daikuanprice.setTextSize(18f);
            }
            // Returns to the top after the content may have changed height.
            scrollView.smoothScrollTo(0, 0);
        }
    };

    /**
     * Fires both when the fragment is shown and when it is hidden. It uses scrollView, so initView
     * must already have run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        scrollView.smoothScrollTo(0, 0);
    }
}
