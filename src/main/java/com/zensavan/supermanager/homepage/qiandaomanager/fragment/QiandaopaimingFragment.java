/*
 * Loads the sign-in rate ranking for one area and period and shows it in a list. initData first
 * restores orgcode and timeType from the arguments and shows a progress bar. OptData then runs
 * callData to post the form to the ranking endpoint and passes the parsed PlatqiandaolvBean to
 * showData. showData either fills the ListView through QiandaopaimingAdapter or shows a toast.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.QiandaopaimingAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.PlatqiandaolvBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到排名
 */
@SuppressLint("ValidFragment")
public class QiandaopaimingFragment extends BaseFragmentMB {

    //区域代码
    private String orgcode;
    //签到时间
    private String timeType;
    private ListView lv_qiandaopaiming;
    /**
     * A new adapter is created on each successful load, and timeType is passed to it along with
     * the rows.
     */
    private QiandaopaimingAdapter adapter;

    /**
     * Android recreates fragments through the no-argument constructor. initData then takes orgcode
     * and timeType back from the arguments.
     */
    public QiandaopaimingFragment(){
    }

    /**
     * Stores the area code and ranking period, in the arguments too; both are later sent as "fbcode"
     * and "tankingType".
     */
    public QiandaopaimingFragment(String code,String time){
        this.orgcode=code;
        this.timeType=time;
        Bundle args = new Bundle();
        args.putString("orgcode", code);
        args.putString("timeType", time);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiandaopaiming;
    }
    @Override
    protected void initView(View view) {
        lv_qiandaopaiming = (ListView)view.findViewById(R.id.lv_qiandaopaiming);
    }

    @Override
    protected void setListener() {}
    @Override
    protected void initData() {
        // Arguments take priority over the fields, so a fragment rebuilt through the empty
        // constructor still gets both values. With no arguments, the fields keep whatever the
        // two-argument constructor set.
        if(getArguments()!=null){
            orgcode = getArguments().getString("orgcode");
            timeType = getArguments().getString("timeType");
        }
        showProgressBar();

        new OptData<PlatqiandaolvBean>(getActivity()).readData(new QueryData<PlatqiandaolvBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // In the request, fbcode carries orgcode and tankingType carries timeType.
                // Urls.setdatas turns this map into the posted data.
                Map<String , Object> map = new HashMap<String,Object>();
                map.put("fbcode",orgcode);
                map.put("ptName","");
                map.put("tankingType",timeType);
                System.out.println("平台公司签到排名"+ "https://api.example/hsm/sign/querySignRateRanking"+Urls.setdatasForDebug(map,getActivity()));
                return request.connects(Urls.url_main + "/sign/querySignRateRanking",Urls.setdatas(map,getActivity()));
            }
            @Override
            public void showData(PlatqiandaolvBean bean) {
                hideProgressBar();
                // A null bean only hides the progress bar; nothing is shown and no toast appears.
                if(bean!=null){
                    if(bean.isok()){
                        // An empty or missing list leaves any earlier adapter in place and only
                        // shows a no-data toast.
                        if(bean.getData()!=null&&bean.getData().size()>0){
                            adapter = new QiandaopaimingAdapter(getActivity(),bean.getData(),timeType);
                            lv_qiandaopaiming.setAdapter(adapter);
                        }else {
                            ShowUtil.showToast(getActivity(),"亲，暂无数据");
                        }
                    }else {
                        // When isok is false, the server's message is shown unchanged.
                        ShowUtil.showToast(getActivity(),bean.getMsg());
                    }
                }
            }
        },PlatqiandaolvBean.class);
    }
}
