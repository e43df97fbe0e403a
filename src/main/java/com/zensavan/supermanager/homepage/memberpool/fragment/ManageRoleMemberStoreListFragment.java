/*
 * Shows one lifecycle tab's member stores as a paged list with pull-to-refresh and load-more, plus
 * a sliding panel that filters by data condition. requestList does all loading: it captures the
 * current page, sends org_code, lifecycleCurr, the page size and the confirmed filter ids, and on
 * the response either replaces the rows (page 1) or appends them, then decides whether load-more
 * stays on. While the panel is open, taps change only the flags in dataConditionList. Confirm
 * copies the checked items into chooseDataConditionList, joins their ids into data_condition and
 * reloads from page 1. When no filter is set, the returned total is also written into the host
 * activity's tab counts.
 */
package com.zensavan.supermanager.homepage.memberpool.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.ManageRoleMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.adapter.DataConditionAdapter;
import com.zensavan.supermanager.homepage.memberpool.adapter.ManageRoleMemberStoreDataAdpter;
import com.zensavan.supermanager.homepage.memberpool.bean.DataConditionBean;
import com.zensavan.supermanager.homepage.memberpool.bean.ManageRoleMemberStoreBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up in initView, and setListener and initData use those fields, so both depend
 * on initView having run first.
 */
public class ManageRoleMemberStoreListFragment extends BaseFragmentMB {
    private LinearLayout ll_default;
    private RecyclerView rv_list;
    /**
     * Number of the last requested page: starts at 1, load-more raises it, refresh and confirm
     * reset it to 1, and a failed response lowers it again.
     */
    private int page = 1;
    /**
     * Page size, sent as the rows parameter and used to decide whether another page may exist.
     */
    private int rows = 20;
    private TextView tv_member_store_num;
    /**
     * Organisation code sent as org_code; it stays empty if the fragment has no arguments.
     */
    private String wl_code = "";
    /**
     * Rows loaded so far; requestList clears and appends this same object and then notifies the
     * adapter that was built with it.
     */
    private List<ManageRoleMemberStoreBean.DataBean.RowsBean> list = new ArrayList<>();
    private ManageRoleMemberStoreDataAdpter manageRoleMemberStoreDataAdpter;
    private SmartRefreshLayout refresh;
    /**
     * Lifecycle code from the arguments; it is sent with each request and also picks which host
     * tab count gets updated.
     */
    private String lifecycleCurr;
    private LinearLayout ll_data_condition;
    private TextView tv_data_condition;
    private ImageView iv_data_condition;
    private DataConditionAdapter dataConditionAdapter;
    private LinearLayout ll_popup_top_suspend;
    private TextView tv_title;
    private TextView tv_reset;
    private TextView tv_confirm;
    private RecyclerView rv_top_list;
    private View alphaView;
    /**
     * Working items of the filter panel; their isCheck flags change as the user taps and take
     * effect only on confirm.
     */
    private List<DataConditionBean> dataConditionList = new ArrayList<>();
    /**
     * Copies of the items that were checked at the last confirm, kept apart so taps in the panel
     * don't change the applied choice.
     */
    private List<DataConditionBean> chooseDataConditionList = new ArrayList<>();
    /**
     * Comma-joined ids of the confirmed items, sent as custLabel; an empty value means no filter.
     */
    public String data_condition = "";
    /**
     * Current panel animation; every open or close cancels it and replaces it with a new set.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the panel is open and the dim overlay is visible.
     */
    private boolean isShowAlpha = false;

    /**
     * Stores both values as arguments so onCreate can read them back, including after the system
     * recreates the fragment.
     */
    public static ManageRoleMemberStoreListFragment newInstance(String lifecycleCurr, String wl_code) {

        ManageRoleMemberStoreListFragment fra = new ManageRoleMemberStoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lifecycleCurr", lifecycleCurr);
        bundle.putString("wl_code", wl_code);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_managerole_memberstore_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, lifecycleCurr stays null and wl_code stays empty.
        if (bundle != null) {
            lifecycleCurr = bundle.getString("lifecycleCurr");
            wl_code = bundle.getString("wl_code");
        }
    }

    @Override
    protected void initView(View view) {
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        manageRoleMemberStoreDataAdpter = new ManageRoleMemberStoreDataAdpter(context, list);
        rv_list.setAdapter(manageRoleMemberStoreDataAdpter);

        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));

        tv_member_store_num = view.findViewById(R.id.tv_member_store_num);
        ll_data_condition = view.findViewById(R.id.ll_data_condition);
        tv_data_condition = view.findViewById(R.id.tv_data_condition);
        iv_data_condition = view.findViewById(R.id.iv_data_condition);

        // Five fixed filter options; the second value is the id sent to the server. Each id is a
        // single character, and the label logic on confirm relies on that.
        dataConditionList.add(new DataConditionBean("待提升A", "1"));
        dataConditionList.add(new DataConditionBean("待提升B", "2"));
        dataConditionList.add(new DataConditionBean("待提升C", "3"));
        dataConditionList.add(new DataConditionBean("待提升D", "4"));
        dataConditionList.add(new DataConditionBean("资料齐全", "5"));

        ll_popup_top_suspend = view.findViewById(R.id.ll_popup_top_suspend);
        alphaView = view.findViewById(R.id.alpha);
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("资料情况");
        tv_reset = view.findViewById(R.id.tv_reset);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        rv_top_list = view.findViewById(R.id.rv_top_list);
        dataConditionAdapter = new DataConditionAdapter(context, dataConditionList);
        // Lays the options out in two columns inside the panel.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        rv_top_list.setLayoutManager(gridLayoutManager);
        rv_top_list.setAdapter(dataConditionAdapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and requestList reads it when it runs.
                // The footer is closed after 1000 ms whether or not the response has arrived.
                page++;
                requestList();
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestList();
                // As with load-more, the header closes after 1000 ms whether or not the response
                // has arrived.
                refresh.finishRefresh(1000);
            }
        });

        manageRoleMemberStoreDataAdpter.setOnItemClickListener(new OnItemClickListener<ManageRoleMemberStoreBean.DataBean.RowsBean>() {
            @Override
            public void onClick(View v, int position, ManageRoleMemberStoreBean.DataBean.RowsBean bean) {
                //点击跳转到会员店详情页面
                Intent intent = new Intent(context, MemberStoreDetailActivity.class);

                // Passes wl_code only when the row has one; otherwise the detail screen gets no
                // such extra.
                if (!TextUtils.isEmpty(bean.wl_code)) {
                    intent.putExtra("wl_code", bean.wl_code);
                }
                startActivity(intent);
            }
        });

        ll_data_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bar toggles the panel. This branch closes it without applying any
                // changes and sets the bar's colour and down arrow according to whether a filter
                // is confirmed.
                if (isShowAlpha) {
                    if (!TextUtils.isEmpty(data_condition)) {
                        tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                        iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                    // Slides the panel up by its own height to close it. Each open and close
                    // cancels the previous set and plays in a new one.
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -ll_popup_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                } else {
                    // Re-applies the last confirmed choice onto the panel items before it opens.
                    // Marks toggled without confirming are cleared first.
                    for (int i1 = 0; i1 < dataConditionList.size(); i1++) {
                        dataConditionList.get(i1).isCheck = false;
                    }
                    // Example: if ids 1 and 5 were confirmed, the first and last options are
                    // re-checked and the other three stay unchecked.
                    for (int i = 0; i < chooseDataConditionList.size(); i++) {
                        for (int i1 = 0; i1 < dataConditionList.size(); i1++) {
                            if (chooseDataConditionList.get(i).isCheck && chooseDataConditionList.get(i)
                                    .id.equals(dataConditionList.get(i1).id)) {
                                dataConditionList.get(i1).isCheck = true;
                            }
                        }
                    }
                    dataConditionAdapter.notifyDataSetChanged();
                    // While the panel is open, the bar is always blue with an up arrow.
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_up_blue);
                    alphaView.setVisibility(View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    // Slides the panel from minus its own height down to 0, the reverse of the
                    // close animation.
                    set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", -ll_popup_top_suspend.getHeight(), 0));
                    set.setDuration(800).start();
                    isShowAlpha = true;
                }
            }
        });

        // Tapping the dim overlay closes the panel the same way as tapping the bar while it is
        // open; unconfirmed taps in the panel are cleared on the next open.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(data_condition)) {
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -ll_popup_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
            }
        });

        dataConditionAdapter.setOnItemClickListener(new OnItemClickListener<DataConditionBean>() {
            @Override
            public void onClick(View v, int position, DataConditionBean bean) {
                // Toggles only the panel's working item, so nothing is applied until confirm.
                if (bean.isCheck) {
                    bean.isCheck = false;
                } else {
                    bean.isCheck = true;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks every option in the panel but applies nothing, so closing without
                // confirm keeps the previous filter.
                for (int i = 0; i < dataConditionList.size(); i++) {
                    dataConditionList.get(i).isCheck = false;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder nameBuilder = new StringBuilder();
                // Rebuilt from scratch on each confirm, in panel order.
                chooseDataConditionList.clear();
                for (int i = 0; i < dataConditionList.size(); i++) {
                    if (dataConditionList.get(i).isCheck) {
                        // Uses a fresh bean rather than the panel's own, so later taps in the
                        // panel don't reach the confirmed list.
                        DataConditionBean bean = new DataConditionBean(dataConditionList.get(i).name, dataConditionList.get(i).id);
                        bean.isCheck = true;
                        chooseDataConditionList.add(bean);
                        // Adds a comma before every id after the first, so the ids sent to the
                        // server and the joined names stay aligned.
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                            nameBuilder.append(",");
                        }
                        stringBuilder.append(dataConditionList.get(i).id);
                        nameBuilder.append(dataConditionList.get(i).name);
                    }
                }
                data_condition = stringBuilder.toString();
                if (!TextUtils.isEmpty(data_condition)) {
                    // With single-character ids, one choice gives length 1 and shows that option's
                    // name. Two choices give, for example, "1,5" with length 3 and show the
                    // multi-select label.
                    if (data_condition.length() > 1) {
                        tv_data_condition.setText("资料情况(多选)");
                    } else {
                        tv_data_condition.setText(nameBuilder.toString());
                    }
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_data_condition.setText("资料情况");
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -ll_popup_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                // A new filter always reloads from the first page, which also replaces the old
                // rows.
                page = 1;
                requestList();
            }
        });
    }

    @Override
    protected void initData() {
        // Moves the panel 1000 pixels up at once so it starts out of view before it is made
        // visible; later closes use its measured height instead.
        set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -1000));
        set.setDuration(0).start();
        ll_popup_top_suspend.setVisibility(View.VISIBLE);
        requestList();
    }

    //请求会员店列表
    private void requestList() {
        // Captures the page for this request, because page itself can change before the response
        // arrives if the user refreshes or loads more.
        final int requestPage = page;
        //显示进度条
        showProgressBar();
        OptData optData = new OptData(getActivity());
        optData.readData(new QueryData<ManageRoleMemberStoreBean>() {
            @Override
            public void showData(ManageRoleMemberStoreBean data) {
                //隐藏进度条
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null or non-ok response shows a toast and undoes a load-more increment, so the
                // next load-more requests the same page again; at page 1 nothing is lowered.
                if (data != null) {
                    if (data.isok()) {
                        // When the response is ok but carries no data, the list, the header and
                        // the paging state stay as they were.
                        if (data.data != null) {
                            // The count header is written only when total is present.
                            if (!TextUtils.isEmpty(data.data.total)) {
                                // With a filter set, only the header shows the filtered total and
                                // the host tab counts are left alone, so they keep their
                                // unfiltered totals.
                                if (!TextUtils.isEmpty(data_condition)) {
                                    tv_member_store_num.setText("共找到" + data.data.total + "家会员店");
                                } else {
                                    FragmentActivity activity = getActivity();
                                    // If no filter is set and the host isn't
                                    // ManageRoleMemberPoolActivity, the header is left unchanged.
                                    if (activity instanceof ManageRoleMemberPoolActivity) {
                                        ManageRoleMemberPoolActivity manageRoleMemberPoolActivity = (ManageRoleMemberPoolActivity) activity;
                                        if (!TextUtils.isEmpty(lifecycleCurr)) {
                                            // Maps the lifecycle code onto the host's tab
                                            // position: "0" goes to 0, then "2" through "6" go to
                                            // 1 through 5. For example, "4" writes the total into
                                            // topList.get(3). Any other code, including "1",
                                            // updates nothing.
                                            switch (lifecycleCurr) {
                                                case "0":
                                                    //0-全部
                                                    manageRoleMemberPoolActivity.topList.get(0).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("全部会员店" + data.data.total + "家");
                                                    break;
                                                case "2":
                                                    //2-新客
                                                    manageRoleMemberPoolActivity.topList.get(1).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("新客会员店" + data.data.total + "家");
                                                    break;
                                                case "3":
                                                    //3-有效客户
                                                    manageRoleMemberPoolActivity.topList.get(2).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("有效会员店" + data.data.total + "家");
                                                    break;
                                                case "4":

                                                    //4-活跃客户
                                                    manageRoleMemberPoolActivity.topList.get(3).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("活跃会员店" + data.data.total + "家");
                                                    break;
                                                case "5":
                                                    //5-沉睡客户
                                                    manageRoleMemberPoolActivity.topList.get(4).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("沉睡会员店" + data.data.total + "家");
                                                    break;
                                                case "6":
                                                    //6-流失客户
                                                    manageRoleMemberPoolActivity.topList.get(5).num = data.data.total;
                                                    manageRoleMemberPoolActivity.topAdapter.notifyDataSetChanged();
                                                    tv_member_store_num.setText("流失会员店" + data.data.total + "家");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Page 1 replaces the rows; later pages are appended.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            List<ManageRoleMemberStoreBean.DataBean.RowsBean> rows = data.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            manageRoleMemberStoreDataAdpter.notifyDataSetChanged();
                            // Shows the default view in place of the list when no rows are held.
                            rv_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

                            // The local rows variable hides the field, so the page size is read
                            // through the outer instance. Example: on page 2 with size 20,
                            // load-more stays on only if at least 40 rows are held; a short second
                            // page of 15 gives 35 and turns it off.
                            if (list.size() >= page * ManageRoleMemberStoreListFragment.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), data.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "请求会员店列表失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public String callData() {
                // Reads data_condition and lifecycleCurr at the moment it runs but takes the page
                // from requestPage; rows here is the page-size field, not the response list.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orgtype", "0");
                params.add("org_code", wl_code);
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("lifecycleCurr", lifecycleCurr);
                params.add("custLabel", data_condition);
                // Always sends orgtype "0", together with the filter and paging parameters above.
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/queryOrganizationList"
                        , Urls.prepareParams(params, context));
            }
        }, ManageRoleMemberStoreBean.class);
    }

}
