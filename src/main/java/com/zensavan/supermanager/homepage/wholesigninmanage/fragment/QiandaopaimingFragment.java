/*
 * Loads a sign-in rate ranking for one organization code and ranking type and shows it as a list.
 * initData restores both values from the arguments and shows a progress bar. It then gives OptData
 * a QueryData whose callData posts the request and returns the raw response, with
 * PlatqiandaolvBean.class as the type that showData receives. showData first hides the progress
 * bar, then either binds a new adapter or shows a toast.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.QiandaopaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.PlatqiandaolvBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The lint suppression allows the two-argument constructor. Only that constructor sets orgcode and
 * datetype, and it keeps both in the arguments, from which initData takes them back when the system
 * recreates the fragment through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class QiandaopaimingFragment extends BaseFragmentMB {
    private ListView lv_qiandaopaiming;
    private QiandaopaimingAdapter adapter;
    private String orgcode;
    private String datetype;
    public QiandaopaimingFragment() {
    }
    public QiandaopaimingFragment(String orgcode, String datetype) {
        this.orgcode = orgcode;
        this.datetype = datetype;
        Bundle args = new Bundle();
        args.putString("orgcode", orgcode);
        args.putString("datetype", datetype);
        setArguments(args);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiandaopaiming;
    }

    @Override
    protected void initView(View view) {
        lv_qiandaopaiming = (ListView) view.findViewById(R.id.lv_qiandaopaiming);
    }

    @Override
    protected void initData() {
        // Argument values override the fields. With the no-argument constructor and no arguments
        // set, both stay null and go into the request map as null.
        if (getArguments() != null) {
            orgcode = getArguments().getString("orgcode");
            datetype = getArguments().getString("datetype");
        }
        showProgressBar();
        //请求列表数据
        QueryData<PlatqiandaolvBean> queryData = new QueryData<PlatqiandaolvBean>() {

            @Override
            public void showData(PlatqiandaolvBean platqiandaolvBean) {
                hideProgressBar();
                // A null bean ends here: the progress bar is already hidden and no list or toast
                // is shown.
                if (null != platqiandaolvBean) {
                    if (platqiandaolvBean.isok()) {
                        // A successful reply with a null or empty list counts as no data, so
                        // nothing new is bound to the list.
                        if (platqiandaolvBean.getData() != null && platqiandaolvBean.getData().size()>0) {
                            // The rows are passed together with datetype, the same value sent as
                            // tankingType.
                            adapter = new QiandaopaimingAdapter(getActivity(), platqiandaolvBean.getData(),datetype);
                            lv_qiandaopaiming.setAdapter(adapter);
                        } else {
                            ShowUtil.showToast(getActivity(), "亲，暂无数据");
                        }

                    } else {
                        // On a failed reply the server's own message is shown as given.
                        ShowUtil.showToast(getActivity(), platqiandaolvBean.getMsg());
                    }

                }
            }

            @Override
            public String callData() {
                HttpNetRequest re = new HttpNetRequest(context);
                Map<String, Object> maps = new HashMap<String, Object>();
                // fbcode takes the organization code, ptName is always sent empty, and tankingType
                // takes the ranking type.
                maps.put("fbcode", orgcode);
                maps.put("ptName", "");
                maps.put("tankingType", datetype);
                // Debug print whose query comes from setdatasForDebug. The request actually sent
                // is built by a separate setdatas call on the same map.
                System.out.println("平台公司签到排名" + Urls.url_main + "/sign/querySignRateRanking" + Urls.setdatasForDebug(maps, getActivity()));
                return re.connects(Urls.url_main + "/sign/querySignRateRanking", Urls.setdatas(maps, getActivity()));

            }
        };
        new OptData<PlatqiandaolvBean>(getActivity()).readData(queryData, PlatqiandaolvBean.class);
    }

    @Override
    protected void setListener() {

    }

}
