/*
 * Shows meeting counts per industry and lets the user drill down from branches to area managers to
 * platform companies, starting at a level chosen by the logged-in user's role. initData builds a
 * breadcrumb title list and sends the first requests. Clicks on the breadcrumb, a branch row or an
 * area-manager row then switch between the branch list and the area-manager list and fetch the
 * next level. Every request is a QueryData whose callData posts parameters to a branchMeeting
 * endpoint and whose showData updates lists that the adapters hold by reference, then notifies
 * them. The headquarters and per-branch industry endpoints both feed setIndustryMeeting, and
 * branchCode, set by a branch click, carries the chosen branch into later company requests.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.homepage.platform.adapter.BranchMeetingListAdapter;
import com.zensavan.supermanager.homepage.platform.adapter.BranchMeetingPlatformAreaAdapter;
import com.zensavan.supermanager.homepage.platform.bean.BranchIndustryMeetingBean;
import com.zensavan.supermanager.homepage.platform.bean.BranchMeetingListBean;

import java.util.ArrayList;
import java.util.List;

public class YearMeetingFragment extends BaseFragmentMB {
    private TextView tv_meeting_num1;
    private TextView tv_meeting_num2;
    private TextView tv_meeting_num3;
    private TextView tv_meeting_num4;
    private TextView tv_meeting_num5;
    private TextView tv_meeting_num6;
    private TextView tv_meeting_num7;
    private TextView tv_meeting_num8;
    private RecyclerView rv_title;
    /**
     * Full breadcrumb path for the user's role, filled once in initData; currentTitleList is the
     * part of it now on screen and always starts at titleList.get(0).
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * The title adapter holds this exact list, so it is cleared and refilled in place rather than
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    private ArrayList<String> currentTitleList = new ArrayList<>();
    private KpiDetailMiddleAdapter titleAdapter;
    private RecyclerView rv_branchlist;
    private BranchMeetingListAdapter branchMeetingListAdapter;
    private RecyclerView rv_platform;
    private BranchMeetingPlatformAreaAdapter platformAreaAdapter;
    /**
     * Both lists are shared by reference with their adapters, so, like currentTitleList, they must
     * be changed in place.
     */
    private List<BranchMeetingListBean.DataBean> branchMeetingList = new ArrayList<>();
    private List<BelongPlatformAreaManagerListBean.DataBean> platformAreaListData = new ArrayList<>();
    /**
     * Sent as the "type" parameter by every request except the area-manager list, and handed to
     * both list adapters in initView; the adapters receive the string itself, so assigning a new
     * value here later would not reach them.
     */
    private String meetingType = "2";
    /**
     * Empty until a branch row is clicked; getPlatformData sends it as fbcode, so for branch-level
     * users it stays empty, matching the empty fbcode initData sends for them.
     */
    private String branchCode = "";

    @Override
    protected void initView(View rootView) {
        tv_meeting_num1 = (TextView) rootView.findViewById(R.id.tv_meeting_num1);
        tv_meeting_num2 = (TextView) rootView.findViewById(R.id.tv_meeting_num2);
        tv_meeting_num3 = (TextView) rootView.findViewById(R.id.tv_meeting_num3);
        tv_meeting_num4 = (TextView) rootView.findViewById(R.id.tv_meeting_num4);
        tv_meeting_num5 = (TextView) rootView.findViewById(R.id.tv_meeting_num5);
        tv_meeting_num6 = (TextView) rootView.findViewById(R.id.tv_meeting_num6);
        tv_meeting_num7 = (TextView) rootView.findViewById(R.id.tv_meeting_num7);
        tv_meeting_num8 = (TextView) rootView.findViewById(R.id.tv_meeting_num8);

        rv_title = (RecyclerView) rootView.findViewById(R.id.rv_title);
        rv_title.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Horizontal strip of breadcrumb titles backed by currentTitleList.
        titleAdapter = new KpiDetailMiddleAdapter(context, currentTitleList);
        rv_title.setAdapter(titleAdapter);

        rv_branchlist = rootView.findViewById(R.id.rv_branchlist);
        rv_branchlist.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The list gives up focus and nested scrolling so it does not take focus when filled;
        // rv_platform gets the same setup below.
        rv_branchlist.setFocusableInTouchMode(false);
        rv_branchlist.setFocusable(false);
        rv_branchlist.clearFocus();
        rv_branchlist.setNestedScrollingEnabled(false);//禁止RecyclerView嵌套滑动
        branchMeetingListAdapter = new BranchMeetingListAdapter(context, branchMeetingList, meetingType);
        rv_branchlist.setAdapter(branchMeetingListAdapter);

        rv_platform = rootView.findViewById(R.id.rv_platform);
        rv_platform.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_platform.setFocusableInTouchMode(false);
        rv_platform.setFocusable(false);
        rv_platform.clearFocus();
        rv_platform.setNestedScrollingEnabled(false);//禁止RecyclerView嵌套滑动
        platformAreaAdapter = new BranchMeetingPlatformAreaAdapter(context, platformAreaListData, meetingType);
        rv_platform.setAdapter(platformAreaAdapter);
    }

    @Override
    protected void setListener() {
        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View position, int index, String data) {
                // Clicking the title that is already selected does nothing; any other title cuts
                // the breadcrumb back to the clicked level.
                if (titleAdapter.getSelect() == index) {//点击选中项
                    //不做处理
                } else {
                    currentTitleList.clear();
                    // subList(0, index + 1) keeps the titles up to and including the clicked one;
                    // for a headquarters user showing two titles, clicking index 0 leaves one
                    // title.
                    currentTitleList.addAll(titleList.subList(0, index + 1));
                    titleAdapter.setSelect(index);
                    titleAdapter.notifyDataSetChanged();

                    String s = currentTitleList.get(index);
                    // Only the branch level reacts here: it swaps back to the branch list and
                    // reloads the headquarters counts, while the branch list itself is not
                    // refetched and keeps its earlier rows.
                    if (TextUtils.equals("所属分部", s)) {
                        rv_branchlist.setVisibility(View.VISIBLE);
                        rv_platform.setVisibility(View.GONE);
                        getZbBranchMeetingIndustry();
                    }
                }
            }
        });
        branchMeetingListAdapter.setOnItemClickListener(new OnItemClickListener<BranchMeetingListBean.DataBean>() {
            @Override
            public void onClick(View position, int index, BranchMeetingListBean.DataBean data) {
                // The next breadcrumb level sits at index size(); once all titles are shown,
                // nothing more is added.
                int currentIndex = currentTitleList.size();
                if (titleList.size() > currentIndex) {
                    currentTitleList.add(titleList.get(currentIndex));
                    titleAdapter.setSelect(currentIndex);
                    titleAdapter.notifyDataSetChanged();
                }
                rv_branchlist.setVisibility(View.GONE);
                rv_platform.setVisibility(View.VISIBLE);
                // branchCode is stored before the requests start, so later area-manager expansions
                // in getPlatformData query this branch; an empty fbcode still switches the view
                // but sends no request and leaves the previous area-manager rows in place.
                if (!TextUtils.isEmpty(data.getFbcode())) {
                    branchCode = data.getFbcode();
                    getFbBranchMeetingIndustry(data.getFbcode());
                    getPlatformAreaManagerData(data.getFbcode());
                }
            }
        });

        platformAreaAdapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean>() {
            @Override
            public void onClick(View position, int index, BelongPlatformAreaManagerListBean.DataBean data) {
                // Each row keeps its own expand flag; expanding fetches its companies, and
                // collapsing only hides them. The adapter is notified right away, so an expanded
                // row first shows whatever companyList it already holds until the response
                // arrives.
                data.isExpand = !data.isExpand;//设置展开、关闭状态
                if (data.isExpand) {//展开状态
                    getPlatformData(data);
                }
                platformAreaAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    protected void initData() {
        // The two role checks are independent; if neither holds, titleList stays empty, no request
        // is sent and the breadcrumb shows nothing. The views and adapters used here come from
        // initView.
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {//总部用户
            titleList.add("所属分部");
            titleList.add("下属平台公司");
            rv_branchlist.setVisibility(View.VISIBLE);
            rv_platform.setVisibility(View.GONE);
            getZbBranchMeetingIndustry();//获取总部行业会议项目
            getBranchMeetingList();//获取分部会议列表
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {//分部用户
            titleList.add("下属平台公司");
            rv_branchlist.setVisibility(View.GONE);
            rv_platform.setVisibility(View.VISIBLE);
            // Branch users send an empty fbcode to both endpoints.
            getFbBranchMeetingIndustry("");//获取当前分部行业会议项目
            getPlatformAreaManagerData("");//获取平台公司大区经理列表
        }
        // The breadcrumb starts at the first level only; deeper levels are appended by the
        // branch-row click handler.
        if (!titleList.isEmpty()) {
            currentTitleList.add(titleList.get(0));
        }
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * 分部数据会议列表
     */
    public void getBranchMeetingList() {
        // Each request shows the progress bar, and its showData hides it before anything else, so
        // the bar goes away on success, on a server error and on a failed request alike.
        showProgressBar();
        QueryData<BranchMeetingListBean> queryData = new QueryData<BranchMeetingListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("type", meetingType);//会议类型
                // callData only builds the parameters and returns the raw response;
                // OptData.readData is given the query and the bean class to read that response
                // into.
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryFbMeetingList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchMeetingListBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        if (null != bean.getData() && !bean.getData().isEmpty()) {
                            // Rows are appended, not replaced; initData is the only caller in this
                            // class, so the list is filled once.
                            branchMeetingList.addAll(bean.getData());
                        }
                        branchMeetingListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean is reported as a failed request, while a bean that is not ok
                    // shows the server's own message.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BranchMeetingListBean>(activity).readData(queryData, BranchMeetingListBean.class);
    }

    /**
     * 总部数据行业会议项目
     */
    public void getZbBranchMeetingIndustry() {
        showProgressBar();
        QueryData<BranchIndustryMeetingBean> queryData = new QueryData<BranchIndustryMeetingBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("type", meetingType);//会议类型
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryIndustryMeeting", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchIndustryMeetingBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        // A missing data block leaves the previous counts on screen.
                        if (null != bean.getData()) {
                            setIndustryMeeting(bean.getData());
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BranchIndustryMeetingBean>(activity).readData(queryData, BranchIndustryMeetingBean.class);
    }

    /**
     * 根据分部获取行业会议项目
     */
    public void getFbBranchMeetingIndustry(String fbcode) {
        showProgressBar();
        QueryData<BranchIndustryMeetingBean> queryData = new QueryData<BranchIndustryMeetingBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("type", meetingType);//会议类型
                // Empty for branch users at startup; holds a branch code when reached from a
                // headquarters branch click.
                params.add("fbcode", fbcode);//分部code
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryIndustryMeetingByFb", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchIndustryMeetingBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        if (null != bean.getData()) {
                            setIndustryMeeting(bean.getData());
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BranchIndustryMeetingBean>(activity).readData(queryData, BranchIndustryMeetingBean.class);
    }

    /**
     * 设置分部/总部行业会议数量
     */
    public void setIndustryMeeting(BranchIndustryMeetingBean.DataBean item) {
        // Each count goes through StringUtils.checkString with "0" as the fallback and lands in
        // one of the eight TextViews in a fixed field order; tv_meeting_num8 takes allIndustries.
        tv_meeting_num1.setText(StringUtils.checkString(item.householdElectrical, "0"));//家电
        tv_meeting_num2.setText(StringUtils.checkString(item.transportation, "0"));//交通
        tv_meeting_num3.setText(StringUtils.checkString(item.furnitureMaterials, "0"));//家具建材
        tv_meeting_num4.setText(StringUtils.checkString(item.drinks, "0"));//酒水饮料
        tv_meeting_num5.setText(StringUtils.checkString(item.fourIndustries, "0"));//四大行业
        tv_meeting_num6.setText(StringUtils.checkString(item.digital, "0"));//数码
        tv_meeting_num7.setText(StringUtils.checkString(item.agricultural, "0"));//农机
        tv_meeting_num8.setText(StringUtils.checkString(item.allIndustries, "0"));//总数
    }

    /**
     * 获取平台公司大区经理列表
     */
    public void getPlatformAreaManagerData(String fbcode) {
        showProgressBar();
        QueryData<BelongPlatformAreaManagerListBean> queryData = new QueryData<BelongPlatformAreaManagerListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Urls.Params params = new Urls.Params();
                params.add("fbcode", fbcode);// 分部code
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryFbAreaList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BelongPlatformAreaManagerListBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        // The list is cleared only on an ok response, so switching branches
                        // replaces the rows, while a failed request keeps the previous branch's
                        // rows.
                        platformAreaListData.clear();
                        if (null != bean.data && !bean.data.isEmpty()) {
                            platformAreaListData.addAll(bean.data);
                        }
                        platformAreaAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BelongPlatformAreaManagerListBean>(activity).readData(queryData, BelongPlatformAreaManagerListBean.class);
    }

    /**
     * 获取平台公司排名列表
     * 根据平台公司大区经理工号、会议类型和分部编码获取平台公司列表
     */
    public void getPlatformData(BelongPlatformAreaManagerListBean.DataBean dataBean) {
        showProgressBar();
        QueryData<BranchPlatformRankListBean> queryData = new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Uses the row's empno and the branchCode field as they are when the request is
                // built.
                params.add("empno", dataBean.empno);//平台公司大区经理工号
                params.add("type", meetingType);//会议类型
                params.add("fbcode", branchCode);//分部code
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryPtListByArea", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchPlatformRankListBean bean) {
                hideProgressBar();
                if (null != bean) {
                    if (bean.isok()) {
                        // Companies are replaced only when the response has rows; an empty result
                        // leaves companyList as it was and skips the extra refresh.
                        if (null != bean.data && !bean.data.isEmpty()) {
                            dataBean.companyList.clear();
                            dataBean.companyList.addAll(bean.data);
                            if (null != platformAreaAdapter) {
                                platformAreaAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        };
        new OptData<BranchPlatformRankListBean>(activity).readData(queryData, BranchPlatformRankListBean.class);
    }


    @Override
    protected int getLayoutId() {
        // Layout in which initView looks up all the views above.
        return R.layout.fragment_year_meeting;
    }


}
