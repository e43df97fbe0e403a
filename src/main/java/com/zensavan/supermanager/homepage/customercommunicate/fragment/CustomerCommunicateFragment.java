/*
 * Fetches the organization list for the orgtype given at construction and shows it in a ListView
 * through a CustomerCommunicateAdapter. On a status "1" reply with rows, the Customer objects are
 * appended to khgtData and the adapter is built on that same list, seeded with msgNum as its
 * ticked count and tagged so count updates go to CustomerCommunicateActivity. getListDate lets the
 * host read that list back, with each row's check flag, once something has loaded.
 */
package com.zensavan.supermanager.homepage.customercommunicate.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.customercommunicate.adapter.CustomerCommunicateAdapter;
import com.zensavan.supermanager.homepage.customercommunicate.bean.CustomerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName：CustomerCommunicateFragment
 * @Description：业务沟通-客户
 */
@SuppressLint("ValidFragment")
public class CustomerCommunicateFragment extends BaseFragmentMB {

    private ListView lv_home_khgt;

    // 客户列表集合
    private List<Object> khgtData = new ArrayList<>();

    private int page = 1;
    private int status = 3;

    private CustomerCommunicateAdapter communicateAdapter;
    private int num;
    private int msgNum;
    private String orgtype;


    /**
     * This form leaves msgNum at 0 and orgtype null; Android uses it when it recreates the
     * fragment, so values given to the other constructor are not restored then.
     */
    public CustomerCommunicateFragment() {
    }

    @SuppressLint("ValidFragment")
    public CustomerCommunicateFragment(int msgNum, String orgtype) {
        this.msgNum = msgNum;
        this.orgtype = orgtype;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_khgt;
    }

    @Override
    protected void initView(View view) {
        lv_home_khgt = (ListView) view.findViewById(R.id.lv_home_khgt);
        // A transparent selector, so tapped rows show no highlight.
        lv_home_khgt.setSelector(new ColorDrawable(0));

        // 滚动到顶部
        ScrollView sv_khgt = (ScrollView) view.findViewById(R.id.sv_khgt);
        sv_khgt.smoothScrollTo(0, 0);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        requestKhgtList();
    }


    /**
     * 请求客户列表
     */
    private void requestKhgtList() {
        showProgressBar();
        // callData builds and sends the request; showData receives the parsed CustomerListBean, or
        // null, which is reported as a failure.
        new OptData<CustomerListBean>(getActivity()).readData(
                new QueryData<CustomerListBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest httpNet = new HttpNetRequest(context);
                        return httpNet
                                .request(
                                        Urls.url_main
                                                + "/organizationMaintain/queryAllOrganizationList",
                                        Urls.prepareParams(new Urls.Params()
                                                .add("orgtype", orgtype), context));
                    }

                    @Override
                    public void showData(CustomerListBean myDmBean) {
                        hideProgressBar();
                        if (null == myDmBean) {
                            ShowUtil.showToast(getActivity(), "客户沟通请求数据失败");
                        } else {
                            String status = myDmBean.getStatus();
                            if (status.equals("1")) {
                                // A success with no rows sets no adapter, so the list stays blank
                                // and getListDate returns null.
                                if (myDmBean.data != null && myDmBean.data.size() > 0) {
                                    khgtData.addAll(myDmBean.data);
                                    // msgNum becomes the adapter's starting count of ticked rows.
                                    initListView(khgtData, msgNum);


                                }
                            } else {
                                // Shows the server's message when one is given, otherwise a
                                // generic failure toast.
                                if (myDmBean.getMsg() != null) {
                                    ShowUtil.showToast(getActivity(),
                                            myDmBean.getMsg());
                                } else {
                                    ShowUtil.showToast(getActivity(),
                                            "客户沟通请求数据失败");
                                }
                            }
                        }
                    }

                }, CustomerListBean.class);

    }


    public void initListView(List<Object> data, int num) {
        // The type string steers the adapter's count callbacks to CustomerCommunicateActivity,
        // which must therefore be the host activity.
        communicateAdapter = new CustomerCommunicateAdapter(getActivity(), data, num, "CustomerCommunicateActivity");
        lv_home_khgt.setAdapter(communicateAdapter);
    }


    public List<Object> getListDate() {
        // Null when no adapter exists yet or its list is empty, otherwise the shared list with the
        // rows' check flags.
        if (communicateAdapter == null || communicateAdapter.sendList() == null || communicateAdapter.sendList().size() == 0) {
            return null;
        }
        return communicateAdapter.sendList();

    }


}
