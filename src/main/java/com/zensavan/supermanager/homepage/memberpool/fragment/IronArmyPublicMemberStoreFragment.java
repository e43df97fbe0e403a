/*
 * Shows a paged list of public-pool member stores for one organisation type and lets the user
 * narrow it with a multi-select data-condition filter that slides down from the top. initView
 * builds the views and the five fixed filter options, setListener wires refresh, load-more, the
 * filter panel and item taps, and initData hides the panel and fetches the first page. Every fetch
 * goes through requestList, which reads the shared page, rows, empno and data_condition fields
 * and, in showData, replaces or extends the list the adapter draws. Filter choices live in two
 * lists: dataConditionList holds checkbox state while the panel is open, and
 * chooseDataConditionList holds what was last confirmed. Only confirming rewrites data_condition
 * and reloads from the first page.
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
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.weex.WeexHelp;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.IronArmyMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.adapter.DataConditionAdapter;
import com.zensavan.supermanager.homepage.memberpool.adapter.MemberStoreDataIronArmyListAdpter;
import com.zensavan.supermanager.homepage.memberpool.bean.DataConditionBean;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreList;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 铁军-公海会员店
 */

public class IronArmyPublicMemberStoreFragment extends BaseFragmentMB {

    /**
     * 机构类型
     */
    public static final String ORGTYPE = "2";
    /**
     * 刷新布局
     */
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    /**
     * Built over the same list instance that showData clears and fills, so notifyDataSetChanged is
     * enough to redraw it after each response.
     */
    private MemberStoreDataIronArmyListAdpter adapter;
    /**
     * 默认页
     */
    private LinearLayout ll_default;
    /**
     * 申请
     */
    private ImageView iv_apply;
    /**
     * 会员店数量
     */
    private TextView tv_member_store_num;
    /**
     * 资料情况筛选
     */
    private LinearLayout ll_data_condition;
    private TextView tv_data_condition;
    private ImageView iv_data_condition;
    /**
     * 顶部悬浮布局
     */
    private LinearLayout ll_popup_top_suspend;
    /**
     * Dim backdrop that is visible only while the filter panel is open; isShowAlpha tracks the
     * same open state.
     */
    private View alphaView;
    /**
     * 资料情况列表
     */
    private RecyclerView rv_top_list;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 重置
     */
    private TextView tv_reset;
    /**
     * 确定
     */
    private TextView tv_confirm;
    /**
     * Draws dataConditionList in two columns, so toggling an item's isCheck and notifying redraws
     * the checkbox state.
     */
    private DataConditionAdapter dataConditionAdapter;
    /**
     * 接口参数
     */
    private String empno;
    /**
     * 页 默认从1开始
     */
    public int page = 1;
    /**
     * 每页显示个数
     */
    public int rows = 20;
    /**
     * 会员店列表
     */
    private ArrayList<IronArmyMemberStoreList> list = new ArrayList<>();
    /**
     * 资料情况
     */
    private List<DataConditionBean> dataConditionList = new ArrayList<>();
    /**
     * 已选择的资料情况
     */
    private List<DataConditionBean> chooseDataConditionList = new ArrayList<>();
    /**
     * 资料情况 多选 id 逗号分隔
     */
    public String data_condition = "";
    /**
     * Holds the set for the latest open or close of the filter panel; each one makes a new set.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * 是否显示暗色背景
     */
    private boolean isShowAlpha = false;


    /**
     * empno travels in the arguments bundle so onCreate can read it back; when it is null or
     * empty, setListener shows the apply button.
     */
    public static IronArmyPublicMemberStoreFragment newInstance(String empno) {
        Bundle args = new Bundle();
        IronArmyPublicMemberStoreFragment fragment = new IronArmyPublicMemberStoreFragment();
        args.putString("empno", empno);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments empno stays null and is sent that way in every list request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            empno = bundle.getString("empno");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ironarmypublicmemberstore;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        ll_default = view.findViewById(R.id.ll_default);
        iv_apply = view.findViewById(R.id.iv_apply);
        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        adapter = new MemberStoreDataIronArmyListAdpter(activity,list, ORGTYPE);
        rv_list.setAdapter(adapter);

        tv_member_store_num = view.findViewById(R.id.tv_member_store_num);

        ll_data_condition = view.findViewById(R.id.ll_data_condition);
        tv_data_condition = view.findViewById(R.id.tv_data_condition);
        iv_data_condition = view.findViewById(R.id.iv_data_condition);

        // The five filter options and their ids "1" to "5"; each id is a single character, which
        // the confirm handler's length test relies on.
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

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        rv_top_list.setLayoutManager(layoutManager);
        rv_top_list.setAdapter(dataConditionAdapter);
    }

    @Override
    protected void setListener() {
        // The apply button shows only when no empno was passed in.
        if (!TextUtils.isEmpty(empno)) {
            iv_apply.setVisibility(View.GONE);
        } else {
            iv_apply.setVisibility(View.VISIBLE);
        }
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request because requestList reads it when the request
                // runs.
                page++;
                requestList();
                // Ends the footer spinner after 1000 ms whether or not the response has arrived
                // yet.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes showData clear the list before adding the new rows.
                page = 1;
                requestList();
                refresh.finishRefresh(1000);
            }
        });
        iv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeexHelp.startWeex(context, "/dist/pages/Home/applyShopGroup/index/entry.js", null);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<IronArmyMemberStoreList>() {
            @Override
            public void onClick(View view, int pos, IronArmyMemberStoreList item) {
                Intent intent = new Intent(activity, MemberStoreDetailActivity.class);
                // The store code is added only when non-empty, so the detail screen may get no
                // wl_code extra at all.
                if (!TextUtils.isEmpty(item.wl_code)) {
                    intent.putExtra("wl_code", item.wl_code);
                }
                startActivity(intent);
            }
        });

        ll_data_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowAlpha true means the panel is open, so this branch closes it.
                if (isShowAlpha) {
                    // The header turns blue only when a confirmed filter exists; boxes checked but
                    // not confirmed leave it gray.
                    if (!TextUtils.isEmpty(data_condition)) {
                        tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                        iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.seven0seven0seven0));
                        iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                    // Cancelling first stops a slide that is still running, so two animators do
                    // not fight over translationY.
                    set.cancel();
                    set = new AnimatorSet();
                    // Slides the panel up by its current measured height, from 0 to minus that
                    // height, so it ends just above its resting place.
                    set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -ll_popup_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                } else {
                    // 恢复上次确认的选中状态
                    for (int j = 0; j < dataConditionList.size(); j++) {
                        // All working checks are cleared first, then only the ids found checked in
                        // the confirmed list are set again; with five options this is at most 25
                        // comparisons.
                        dataConditionList.get(j).isCheck = false;
                    }
                    for (int i = 0; i < chooseDataConditionList.size(); i++) {
                        for (int j = 0; j < dataConditionList.size(); j++) {
                            if (chooseDataConditionList.get(i).isCheck && chooseDataConditionList.get(i).id.equals(dataConditionList.get(j).id)) {
                                dataConditionList.get(j).isCheck = true;
                            }
                        }
                    }
                    dataConditionAdapter.notifyDataSetChanged();
                    // While the panel is open the header is always blue with an up arrow, whatever
                    // is selected.
                    tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_up_blue);
                    alphaView.setVisibility(View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    // Opening runs the reverse slide, from minus the height back to 0.
                    set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", -ll_popup_top_suspend.getHeight(), 0));
                    set.setDuration(800).start();
                    isShowAlpha = true;
                }
            }
        });
        // Tapping the dim backdrop closes the panel like the filter header does. Unconfirmed
        // toggles are not applied to data_condition, and the next open drops them.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data_condition)) {
                    tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.seven0seven0seven0));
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
            public void onClick(View view, int position, DataConditionBean data) {
                // Flips only the working state in dataConditionList; nothing is sent until
                // confirm.
                if (data.isCheck) {
                    data.isCheck = false;
                } else {
                    data.isCheck = true;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks every working option but keeps the panel open and leaves
                // data_condition as it was until confirm.
                for (int i = 0; i < dataConditionList.size(); i++) {
                    dataConditionList.get(i).isCheck = false;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sbdata_condition_id = new StringBuilder();
                StringBuilder sbdata_condition_name = new StringBuilder();
                // Rebuilt from scratch so it holds exactly the options checked now; copies are new
                // beans, so later toggles in the panel do not change them.
                chooseDataConditionList.clear();
                for (int i = 0; i < dataConditionList.size(); i++) {
                    if (dataConditionList.get(i).isCheck) {
                        DataConditionBean chooseBean=new DataConditionBean(dataConditionList.get(i).name, dataConditionList.get(i).id);
                        chooseBean.isCheck=true;
                        chooseDataConditionList.add(chooseBean);
                        // A comma goes before every id after the first; with options 2 and 5
                        // checked this gives "2,5" and "待提升B,资料齐全".
                        if (sbdata_condition_id.length() > 0) {
                            sbdata_condition_id.append(",");
                            sbdata_condition_name.append(",");
                        }
                        sbdata_condition_id.append(dataConditionList.get(i).id);
                        sbdata_condition_name.append(dataConditionList.get(i).name);
                    }
                }
                data_condition = sbdata_condition_id.toString();
                if (!TextUtils.isEmpty(data_condition)) {
                    // One id such as "3" has length 1 and shows its name; any two ids give at
                    // least "1,2", length 3, so the header shows the multi-select label.
                    if (data_condition.length() > 1) {
                        tv_data_condition.setText("资料情况(多选)");
                    } else {
                        tv_data_condition.setText(sbdata_condition_name.toString());
                    }
                    tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    // Confirming with nothing checked restores the plain label and gray colour,
                    // and the reload below runs without a filter.
                    tv_data_condition.setText("资料情况");
                    tv_data_condition.setTextColor(ContextCompat.getColor(context,R.color.seven0seven0seven0));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -ll_popup_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                // Back to page 1 so the filtered result replaces the list instead of being
                // appended.
                page = 1;
                requestList();
            }
        });

    }

    @Override
    public void initData() {
        // Moves the panel up a fixed 1000 pixels with zero duration so it starts out of sight;
        // later opens and closes use its measured height.
        set.play(ObjectAnimator.ofFloat(ll_popup_top_suspend, "translationY", 0, -1000));
        set.setDuration(0).start();
        // Made visible only after it has been moved away, so it does not show over the list at
        // start.
        ll_popup_top_suspend.setVisibility(View.VISIBLE);
        requestList();
    }

    /**
     * Sends page as it is when requestList runs, and rows, empno and data_condition as they are
     * when callData runs. A failed response shows its message and leaves the list untouched.
     */
    private void requestList() {
        // Captured now because onLoadmore or onRefresh may change page before this response is
        // handled.
        final int requestPage = page;
        // showData hides the progress bar first thing, even for a response it then drops.
        showProgressBar();
        new OptData<IronArmyMemberStoreListBean>(activity).readData(new QueryData<IronArmyMemberStoreListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orgtype", ORGTYPE);
                // custtype is always sent empty and lifecycleCurr is fixed at "0", so this screen
                // only ever lists that one lifecycle.
                params.add("custtype", "");
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("empno", empno);
                //生命周期 0 公海
                params.add("lifecycleCurr", "0");
                // The comma-separated confirmed ids; an empty string means no filter.
                params.add("custLabel", data_condition);
                String url = Urls.url_main + "/organizationMaintain/queryIronArmyCustList";
                return request.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IronArmyMemberStoreListBean bean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    // When the call succeeds but data is null, nothing on screen changes and page
                    // is not rolled back.
                    if (bean.isok()) {
                        if (bean.data != null) {
                            FragmentActivity activity = getActivity();
                            // The responsible-country label lives in the host activity and is set
                            // only when this fragment sits in IronArmyMemberPoolActivity.
                            if (activity instanceof IronArmyMemberPoolActivity) {
                                ((IronArmyMemberPoolActivity) activity).tv_responsible_country.setText(StringUtils.checkString(bean.data.countryCount, "0") + "个");
                            }
                            tv_member_store_num.setText("公池会员店" + bean.data.storepoolTotal + "家");
                            // With an active filter the total is shown as a search result count
                            // instead of the pool count.
                            if (!TextUtils.isEmpty(data_condition)) {
                                tv_member_store_num.setText("共找到" + bean.data.storepoolTotal + "家会员店");
                            }
                            // The first page replaces the list; any later page is appended to it.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            ArrayList<IronArmyMemberStoreList> beanList = bean.data.rows;
                            if (beanList != null && !beanList.isEmpty()) {
                                list.addAll(beanList);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the default page.
                            rv_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            // Load-more stays on only while the list holds at least page times
                            // rows items; with page 2 and rows 20, 40 items keep it on and 33 turn
                            // it off.
                            if (list.size() >= (page * rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }

                    } else {
                        // On failure the message is shown and the page raised by onLoadmore is
                        // rolled back, so page 3 failing returns page to 2 and the next load-more
                        // asks for page 3 again.
                        ShowUtil.showToast(context, bean.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        }, IronArmyMemberStoreListBean.class);
    }
}
