/*
 * Shows one employee's member stores (empno from the arguments) as a paged list with
 * pull-to-refresh, and two dropdown filters, store type and data condition. Both filters share one
 * sliding panel, rl_top_suspend, and a dim overlay. Applied choices live in custtype and
 * data_condition; each applied change resets page to 1 and calls requestList, which sends them
 * with the page number and then replaces or extends list. Opening and closing the panel swaps the
 * shared AnimatorSet and flips isShowAlpha, and setTextAndImage restores the header colors and
 * arrows from the applied filters. initData uses views bound in initView, so it must run after it.
 */
package com.zensavan.supermanager.homepage.memberpool.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.IronArmyMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.adapter.DataConditionAdapter;
import com.zensavan.supermanager.homepage.memberpool.adapter.MemberStoreDataIronArmyListAdpter;
import com.zensavan.supermanager.homepage.memberpool.adapter.TotalTypeAdapter;
import com.zensavan.supermanager.homepage.memberpool.bean.DataConditionBean;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreList;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreListBean;
import com.zensavan.supermanager.homepage.memberpool.bean.TotalTypeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 铁军我的会员店
 */
public class IronArmyMyMemberStoreFragment extends BaseFragmentMB {
    private String empno;

    /**
     * Passed both to the list adapter and as the orgtype request parameter.
     */
    public static final String ORGTYPE = "1";//铁军的orgtype都是1

    private SmartRefreshLayout refresh;
    private LinearLayout ll_default;
    private RecyclerView rv_list;
    private MemberStoreDataIronArmyListAdpter adapter;

    private TextView tv_member_store_num;

    private RelativeLayout rl_top_suspend;

    private View alphaView;

    //全部类型
    private LinearLayout ll_total_type;
    private TextView tv_total_type;
    private ImageView iv_total_type;
    private LinearLayout ll_total_type_layout;
    private RecyclerView rv_total_type_list;
    private TotalTypeAdapter totalTypeAdapter;

    //资料情况
    private LinearLayout ll_data_condition;
    private TextView tv_data_condition;
    private ImageView iv_data_condition;
    private LinearLayout ll_data_condition_layout;
    private TextView tv_title;
    private TextView tv_reset;
    private TextView tv_confirm;
    private RecyclerView rv_top_list;
    private DataConditionAdapter dataConditionAdapter;

    /**
     * One-based number of the newest page asked for; load-more raises it before the request and a
     * failed load lowers it again.
     */
    public int page = 1;
    /**
     * Page size sent as rows, also used to decide whether another page can exist.
     */
    public int rows = 20;

    /**
     * Rows shown by adapter; page 1 replaces the contents and later pages append to them.
     */
    private ArrayList<IronArmyMemberStoreList> list = new ArrayList<>();

    private List<TotalTypeBean> totalTypeList = new ArrayList<>();
    /**
     * Id of the chosen store type, sent as the custtype parameter; empty while the first entry is
     * chosen, which keeps the header gray.
     */
    public String custtype = "";//会员店属性
    /**
     * Draft check state shown in the data condition grid; toggles and reset change only this list
     * until confirm.
     */
    private List<DataConditionBean> dataConditionList = new ArrayList<>();
    /**
     * Copies of the items checked at the last confirm, used to rebuild the draft each time the
     * panel opens.
     */
    private List<DataConditionBean> chooseDataConditionList = new ArrayList<>();
    /**
     * Comma-joined ids of the confirmed conditions, e.g. "1,3", sent as the custLabel parameter.
     */
    public String data_condition = "";//资料情况

    /**
     * Holds the set for the latest slide of rl_top_suspend; each open or close makes a new one.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the panel is slid down and the overlay shows; each header click reads it to
     * decide between opening and closing.
     */
    private boolean isShowAlpha = false;


    /**
     * Stores empno in the arguments bundle so onCreate can read it back; empno stays null when no
     * arguments are present.
     */
    public static IronArmyMyMemberStoreFragment newInstance(String empno) {
        IronArmyMyMemberStoreFragment fragment = new IronArmyMyMemberStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("empno", empno);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            empno = args.getString("empno");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ironarmymymemberstore;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        // SmartRefreshLayout drives both gestures; the load-more flag is later switched off and on
        // by requestList based on the row count.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        ll_default = view.findViewById(R.id.ll_default);
        rv_list = view.findViewById(R.id.rv_list);
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        // The adapter gets the same list instance that requestList later clears and fills.
        adapter = new MemberStoreDataIronArmyListAdpter(activity, list, ORGTYPE);
        rv_list.setAdapter(adapter);

        tv_member_store_num = view.findViewById(R.id.tv_member_store_num);

        rl_top_suspend = view.findViewById(R.id.rl_top_suspend);
        alphaView = view.findViewById(R.id.alpha);

        //全部类型
        ll_total_type = view.findViewById(R.id.ll_total_type);
        tv_total_type = view.findViewById(R.id.tv_total_type);
        iv_total_type = view.findViewById(R.id.iv_total_type);
        // The third constructor argument marks the first entry as checked at start, matching the
        // empty custtype.
        totalTypeList.add(new TotalTypeBean("全部类型", "", true));
        totalTypeList.add(new TotalTypeBean("基础服务", "1", false));
        totalTypeList.add(new TotalTypeBean("深度服务", "0", false));
        ll_total_type_layout = view.findViewById(R.id.ll_total_type_layout);
        rv_total_type_list = view.findViewById(R.id.rv_total_type_list);
        totalTypeAdapter = new TotalTypeAdapter(context, totalTypeList);
        rv_total_type_list.setAdapter(totalTypeAdapter);

        //资料情况
        ll_data_condition = view.findViewById(R.id.ll_data_condition);
        tv_data_condition = view.findViewById(R.id.tv_data_condition);
        iv_data_condition = view.findViewById(R.id.iv_data_condition);
        dataConditionList.add(new DataConditionBean("待提升A", "1"));
        dataConditionList.add(new DataConditionBean("待提升B", "2"));
        dataConditionList.add(new DataConditionBean("待提升C", "3"));
        dataConditionList.add(new DataConditionBean("待提升D", "4"));
        dataConditionList.add(new DataConditionBean("资料齐全", "5"));
        ll_data_condition_layout = view.findViewById(R.id.ll_data_condition_layout);
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("资料情况");
        tv_reset = view.findViewById(R.id.tv_reset);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        rv_top_list = view.findViewById(R.id.rv_top_list);
        dataConditionAdapter = new DataConditionAdapter(context, dataConditionList);
        // Shows the five conditions in a two-column grid.
        rv_top_list.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rv_top_list.setAdapter(dataConditionAdapter);
    }

    @TargetApi(23)
    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and requestList reads the field when it
                // runs.
                ++page;
                requestList();
                // Ends the footer animation after a fixed one-second delay, whether or not the
                // response has arrived.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response clear list instead of appending to it.
                page = 1;
                requestList();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<IronArmyMemberStoreList>() {
            @Override
            public void onClick(View view, int position, IronArmyMemberStoreList o) {
                Intent intent = new Intent(activity, MemberStoreDetailActivity.class);
                // The detail screen is started even when wl_code is empty, just without that
                // extra.
                if (!TextUtils.isEmpty(o.wl_code)) {
                    intent.putExtra("wl_code", o.wl_code);
                }
                startActivity(intent);
            }
        });

        adapter.setUpgrade_onItemClickListener(new OnItemClickListener<IronArmyMemberStoreList>() {
            @Override
            public void onClick(View view, int position, IronArmyMemberStoreList o) {
                // The upgrade runs only from the confirm action and only for a row with a
                // non-empty wl_code.
                new PlainAlertDialog(activity).title("是否确定升级该店?").message("该店可以升级为深度店，但深度店不可转化为基础店")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                if (!TextUtils.isEmpty(o.wl_code)) {
                                    upgrade(o.wl_code);
                                }
                                return true;
                            }
                        }).show();
            }
        });

        ll_total_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching from the other dropdown: slide the panel up, drop the overlay and
                // reset the header styles; isShowAlpha is then false, so the branch below opens
                // the panel again with this content.
                if (ll_data_condition_layout.getVisibility() == View.VISIBLE) {//资料情况下拉已展开
                    set.cancel();
                    set = new AnimatorSet();
                    // The slide runs from 0 to minus the panel's measured height, moving it up by
                    // its full height.
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    setTextAndImage();
                }
                // Swapping which content layout is visible decides what the panel shows; the panel
                // itself moves only through translationY.
                ll_data_condition_layout.setVisibility(View.GONE);
                ll_total_type_layout.setVisibility(View.VISIBLE);
                // A second click on the same header closes the open panel.
                if (isShowAlpha) {
                    setTextAndImage();
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                } else {
                    // Opening marks this header blue with an up arrow; setTextAndImage undoes this
                    // on close.
                    tv_total_type.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_total_type.setImageResource(R.drawable.icon_daohang_up_blue);
                    alphaView.setVisibility(View.VISIBLE);
                    // Cancel the previous set first so two slides never drive translationY
                    // together.
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", -rl_top_suspend.getHeight(), 0));
                    set.setDuration(800).start();
                    isShowAlpha = true;
                }
            }
        });

        ll_data_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switching logic as the type header, with the roles of the two layouts
                // swapped.
                if (ll_total_type_layout.getVisibility() == View.VISIBLE) {//全部类型下拉已展开
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    setTextAndImage();
                }
                ll_data_condition_layout.setVisibility(View.VISIBLE);
                ll_total_type_layout.setVisibility(View.GONE);
                if (isShowAlpha) {
                    setTextAndImage();
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                    set.setDuration(800).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                } else {
                    //每次展开都要重新判断，以备上次选中状态
                    for (int j = 0; j < dataConditionList.size(); j++) {
                        dataConditionList.get(j).isCheck = false;
                    }
                    for (int i = 0; i < chooseDataConditionList.size(); i++) {
                        for (int j = 0; j < dataConditionList.size(); j++) {
                            // Only confirmed copies that are checked count, matched to draft items
                            // by id.
                            if (chooseDataConditionList.get(i).isCheck && chooseDataConditionList.get(i).id.equals(dataConditionList.get(j).id)) {
                                dataConditionList.get(j).isCheck = true;
                            }
                        }
                    }
                    dataConditionAdapter.notifyDataSetChanged();
                    tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_data_condition.setImageResource(R.drawable.icon_daohang_up_blue);
                    alphaView.setVisibility(View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", -rl_top_suspend.getHeight(), 0));
                    set.setDuration(800).start();
                    isShowAlpha = true;
                }
            }
        });

        totalTypeAdapter.setOnItemClickListener(new OnItemClickListener<TotalTypeBean>() {
            @Override
            public void onClick(View view, int position, TotalTypeBean o) {
                // The type filter applies at once, with no confirm step, and reloads from page 1.
                custtype = o.id;
                tv_total_type.setText(o.name);
                // Single choice: exactly the tapped position ends up checked.
                for (int i = 0; i < totalTypeList.size(); i++) {
                    if (i == position) {
                        totalTypeList.get(i).isCheck = true;
                    } else {
                        totalTypeList.get(i).isCheck = false;
                    }
                }
                totalTypeAdapter.notifyDataSetChanged();
                setTextAndImage();
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                page = 1;
                requestList();
            }
        });

        // Tapping the dim overlay closes the panel without changing any filter.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextAndImage();
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
            }
        });

        dataConditionAdapter.setOnItemClickListener(new OnItemClickListener<DataConditionBean>() {
            @Override
            public void onClick(View view, int position, DataConditionBean o) {
                // Toggles only the draft item; nothing is sent until confirm.
                if (o.isCheck) {
                    o.isCheck = false;
                } else {
                    o.isCheck = true;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the draft; the applied filter stays until confirm is pressed.
                for (int i = 0; i < dataConditionList.size(); i++) {
                    dataConditionList.get(i).isCheck = false;
                }
                dataConditionAdapter.notifyDataSetChanged();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder_name = new StringBuilder();
                // The confirmed list is rebuilt from scratch on each confirm.
                chooseDataConditionList.clear();
                for (int i = 0; i < dataConditionList.size(); i++) {
                    if (dataConditionList.get(i).isCheck) {
                        // Stores new beans rather than the draft items, so later draft toggles
                        // cannot change the confirmed state.
                        DataConditionBean bean = new DataConditionBean(dataConditionList.get(i).name, dataConditionList.get(i).id);
                        bean.isCheck = true;
                        chooseDataConditionList.add(bean);
                        // A comma goes before every item except the first, keeping ids and names
                        // in matching order.
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                            stringBuilder_name.append(",");
                        }
                        stringBuilder.append(dataConditionList.get(i).id);
                        stringBuilder_name.append(dataConditionList.get(i).name);
                    }
                }
                data_condition = stringBuilder.toString();
                if (!TextUtils.isEmpty(data_condition)) {
                    // One id gives a single character, so its name is shown; two or more give at
                    // least three characters with a comma, e.g. "2,5", so the multi-select label
                    // is shown.
                    if (data_condition.length() > 1) {
                        tv_data_condition.setText("资料情况(多选)");
                    } else {
                        tv_data_condition.setText(stringBuilder_name.toString());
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
                set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -rl_top_suspend.getHeight()));
                set.setDuration(800).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                page = 1;
                requestList();
            }
        });
    }

    /**
     * Restores both headers to their closed style, blue with a down arrow while that filter has a
     * value and gray otherwise.
     */
    private void setTextAndImage() {
        if (!TextUtils.isEmpty(data_condition)) {
            tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            iv_data_condition.setImageResource(R.drawable.icon_daohang_down_blue);
        } else {
            tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
            iv_data_condition.setImageResource(R.drawable.icon_daohang_down_gray);
        }

        if (!TextUtils.isEmpty(custtype)) {
            tv_total_type.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            iv_total_type.setImageResource(R.drawable.icon_daohang_down_blue);
        } else {
            tv_total_type.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
            iv_total_type.setImageResource(R.drawable.icon_daohang_down_gray);
        }
    }

    public void upgrade(String wl_code) {
        QueryData<BaseBean> upgrade = new QueryData<BaseBean>() {
            @Override
            public String callData() {
                // Sends only wl_code, prepared through Urls.prepareParams with the context.
                return new HttpNetRequest(context).request(Urls.url_main + "/organizationMaintain/upgradeCustByArmy",
                        Urls.prepareParams(new Urls.Params().add("wl_code", wl_code), context));
            }

            @Override
            public void showData(BaseBean result) {
                if (result != null) {
                    // On success the list is reloaded from page 1 so the upgraded row shows its
                    // new state.
                    if (result.isok()) {
                        page = 1;
                        requestList();
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // A null result is treated as a failed request.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BaseBean>(activity).readData(upgrade, BaseBean.class);
    }

    @Override
    public void initData() {
        // A zero-length slide moves the panel far up before it becomes visible, so it starts
        // hidden instead of appearing at rest.
        set.play(ObjectAnimator.ofFloat(rl_top_suspend, "translationY", 0, -1000));
        set.setDuration(0).start();
        rl_top_suspend.setVisibility(View.VISIBLE);
        // First load, using page 1 and the empty filters set at start.
        requestList();
    }

    private void requestList() {
        // The page is captured now because page can change before the response arrives.
        final int requestPage = page;
        showProgressBar();
        // The anonymous query reads custtype, data_condition and empno when callData runs, so
        // filter changes made before that are sent.
        QueryData<IronArmyMemberStoreListBean> myCustomerListDataQueryData = new QueryData<IronArmyMemberStoreListBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context)
                        .request(Urls.url_main + "/organizationMaintain/queryIronArmyCustList",
                                Urls.prepareParams(new Urls.Params()
                                                .add("orgtype", ORGTYPE)
                                                .add("custtype", custtype)
                                                .add("page", requestPage)
                                                .add("rows", rows)
                                                .add("empno", empno)
                                                .add("lifecycleCurr", "0")
                                                .add("custLabel", data_condition),
                                        context));
            }

            @Override
            public void showData(IronArmyMemberStoreListBean result) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // Undoes the load-more increment after a failure so the next load-more asks for
                // the same page again; page 1 is never lowered.
                if ((result == null || !result.isok()) && page > 1) {
                    --page;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            FragmentActivity activity = getActivity();
                            // The country count is written only when the host activity is
                            // IronArmyMemberPoolActivity.
                            if (activity instanceof IronArmyMemberPoolActivity) {
                                ((IronArmyMemberPoolActivity) activity).tv_responsible_country.setText(StringUtils.checkString(result.data.countryCount, "0") + "个");
                            }
                            // Without filters the line shows basic and deep store totals; with any
                            // filter it is replaced by the filtered total.
                            tv_member_store_num.setText("基础店" + result.data.basicstoreTotal + "家/深度店" + result.data.deepstoreTotal + "家");
                            if (!TextUtils.isEmpty(data_condition) || !TextUtils.isEmpty(custtype)) {
                                tv_member_store_num.setText("共找到" + result.data.mystoreTotal + "家会员店");
                            }
                            // Page 1 replaces the rows and later pages append, so an empty later
                            // page leaves the rows unchanged.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            ArrayList<IronArmyMemberStoreList> pageRows = result.data.rows;
                            if (pageRows != null && !pageRows.isEmpty()) {
                                list.addAll(pageRows);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view and the list swap based on the whole list, not just
                            // this page.
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            rv_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            // More can load only if every page so far was full, e.g. page 2 with
                            // rows 20 needs at least 40 rows; 35 rows turns load-more off.
                            refresh.setEnableLoadmore(list.size() >= page * rows);
                        }
                    } else {
                        // A non-ok result shows its message, and the rows stay as they were.
                        ShowUtil.showToast(context, result.getMsg());
                    }
                }
            }
        };
        new OptData<IronArmyMemberStoreListBean>(activity).
                readData(myCustomerListDataQueryData, IronArmyMemberStoreListBean.class);
    }
}
