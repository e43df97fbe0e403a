/*
 * Shows this month's branch meeting counts per industry and lets the user drill down from branches
 * to area managers and their platform companies. titleList holds every drill level allowed for the
 * logged-in role. currentTitleList, which the title adapter displays, is the prefix the user has
 * reached: clicking a branch appends the next level, and clicking a title cuts the list back to
 * it. Each level switches which of rv_branchlist and rv_platform is visible and starts its
 * requests, whose showData callbacks update the shared lists in place and notify the adapters.
 * meetingType is sent with the meeting requests and handed to both list adapters.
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

/**
 * @Description: 本月分公司例会
 */


public class MonthMeetingFragment extends BaseFragmentMB {

    /**
     * setIndustryMeeting fills the eight count views in a fixed order, from num1 for
     * householdElectrical through num8 for allIndustries.
     */
    private TextView tv_meeting_num1;
    private TextView tv_meeting_num2;
    private TextView tv_meeting_num3;
    private TextView tv_meeting_num4;
    private TextView tv_meeting_num5;
    private TextView tv_meeting_num6;
    private TextView tv_meeting_num7;
    private TextView tv_meeting_num8;
    private RecyclerView rv_title;
    private RecyclerView rv_branchlist;
    private RecyclerView rv_platform;
    private KpiDetailMiddleAdapter titleAdapter;
    private BranchMeetingListAdapter branchMeetingListAdapter;
    private BranchMeetingPlatformAreaAdapter platformAreaAdapter;
    /**
     * Every drill level available to the user, filled once in initData according to role.
     */
    private ArrayList<String> titleList = new ArrayList<String>();
    /**
     * The levels shown in the title bar, always a prefix of titleList. titleAdapter holds this
     * same instance, so it is cleared and refilled rather than reassigned.
     */
    private ArrayList<String> currentTitleList = new ArrayList<String>();
    /**
     * Backing lists owned by the fragment and shared with their adapters; requests change them in
     * place and then call notifyDataSetChanged.
     */
    private List<BranchMeetingListBean.DataBean> branchMeetingList = new ArrayList<>();
    private List<BelongPlatformAreaManagerListBean.DataBean> platformAreaListData = new ArrayList<>();
    //会议类型
    private String meetingType = "1";
    //分公司编码
    private String branchCode = "";


    @Override
    protected void initView(View view) {
        tv_meeting_num1 = (TextView) view.findViewById(R.id.tv_meeting_num1);
        tv_meeting_num2 = (TextView) view.findViewById(R.id.tv_meeting_num2);
        tv_meeting_num3 = (TextView) view.findViewById(R.id.tv_meeting_num3);
        tv_meeting_num4 = (TextView) view.findViewById(R.id.tv_meeting_num4);
        tv_meeting_num5 = (TextView) view.findViewById(R.id.tv_meeting_num5);
        tv_meeting_num6 = (TextView) view.findViewById(R.id.tv_meeting_num6);
        tv_meeting_num7 = (TextView) view.findViewById(R.id.tv_meeting_num7);
        tv_meeting_num8 = (TextView) view.findViewById(R.id.tv_meeting_num8);
        rv_title = (RecyclerView) view.findViewById(R.id.rv_title);
        rv_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new KpiDetailMiddleAdapter(context, currentTitleList);
        // titleAdapter is built over currentTitleList while it is still empty; initData fills it
        // and notifies afterwards.
        rv_title.setAdapter(titleAdapter);

        rv_branchlist = (RecyclerView) view.findViewById(R.id.rv_branchlist);
        rv_branchlist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_branchlist.setFocusableInTouchMode(false);
        rv_branchlist.setFocusable(false);
        rv_branchlist.clearFocus();
        rv_branchlist.setNestedScrollingEnabled(false); //滑动冲突
        // Both list adapters get meetingType at construction, so assigning a new string to the
        // field later would not reach them.
        branchMeetingListAdapter = new BranchMeetingListAdapter(context, branchMeetingList, meetingType);
        rv_branchlist.setAdapter(branchMeetingListAdapter);

        rv_platform = (RecyclerView) view.findViewById(R.id.rv_platform);
        rv_platform.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_platform.setFocusableInTouchMode(false);
        rv_platform.setFocusable(false);
        rv_platform.clearFocus();
        rv_platform.setNestedScrollingEnabled(false); //滑动冲突
        platformAreaAdapter = new BranchMeetingPlatformAreaAdapter(context, platformAreaListData, meetingType);
        rv_platform.setAdapter(platformAreaAdapter);
    }

    @Override
    protected void setListener() {

        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String data) {
                // Clicking the level that is already selected does nothing, so its data is not
                // reloaded.
                if (titleAdapter.getSelect() == position) return;
                currentTitleList.clear();
                // Cuts the shown levels back to the clicked one: with ["所属分部", "下属平台公司"] shown,
                // clicking position 0 leaves ["所属分部"].
                currentTitleList.addAll(titleList.subList(0, position + 1));
                titleAdapter.setSelect(position);
                titleAdapter.notifyDataSetChanged();
                // Only the branch level reloads anything, and only the all-branch counts are
                // fetched again, not the branch rows. Cutting back to any other level changes the
                // title bar but leaves the lists and counts as they were.
                if(TextUtils.equals("所属分部", currentTitleList.get(position))){
                    rv_branchlist.setVisibility(View.VISIBLE);
                    rv_platform.setVisibility(View.GONE);
                    getZbBranchMeetingIndustry();
                }
            }
        });

        branchMeetingListAdapter.setOnItemClickListener(new OnItemClickListener<BranchMeetingListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, BranchMeetingListBean.DataBean item) {
                // The next level's index equals the number of levels shown. For a headquarters
                // user at the branch level, currentIndex is 1, so titleList.get(1) is added and
                // selected. When no deeper level exists, the title bar is left unchanged.
                int currentIndex = currentTitleList.size();
                if (titleList.size() > currentIndex) {
                    currentTitleList.add(titleList.get(currentIndex));
                    titleAdapter.setSelect(currentIndex);
                    titleAdapter.notifyDataSetChanged();
                }
                rv_branchlist.setVisibility(View.GONE);
                rv_platform.setVisibility(View.VISIBLE);
                // branchCode is saved for getPlatformData, which sends it with each area's company
                // request. An empty fbcode still switches the view but loads nothing, so the
                // platform list keeps its previous rows.
                if (!TextUtils.isEmpty(item.getFbcode())) {
                    branchCode = item.getFbcode();
                    getFbBranchMeetingIndustry(item.getFbcode());
                    getPlatformAreaManagerData(item.getFbcode());
                }
            }
        });

        platformAreaAdapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, BelongPlatformAreaManagerListBean.DataBean item) {
                // Expansion state lives on the item itself. Companies are fetched on every expand,
                // and collapsing only redraws.
                item.isExpand = !item.isExpand;
                if(item.isExpand){//展开
                    getPlatformData(item);
                }
                // The redraw happens at once, so an expanded item shows its earlier company list
                // until getPlatformData's showData notifies again.
                platformAreaAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        // Headquarters users start at the branch level and request both the counts across all
        // branches and the branch rows.
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            titleList.add("所属分部");
            titleList.add("下属平台公司");
            rv_branchlist.setVisibility(View.VISIBLE);
            rv_platform.setVisibility(View.GONE);
            getZbBranchMeetingIndustry();
            getBranchMeetingList();
        }
        // Branch users get a single level and start on the platform list, requesting with an empty
        // fbcode; branchCode stays "" for their later company requests.
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            titleList.add("下属平台公司");
            rv_branchlist.setVisibility(View.GONE);
            rv_platform.setVisibility(View.VISIBLE);
            getFbBranchMeetingIndustry("");
            getPlatformAreaManagerData("");
        }
        // A user with neither role gets an empty title bar and no requests.
        if (!titleList.isEmpty()) {
            currentTitleList.add(titleList.get(0));
        }
        // A single notify after both role checks makes the title bar show the first level.
        titleAdapter.notifyDataSetChanged();
    }

    //-分部列表
    public void getBranchMeetingList() {
        // Appends the returned branches without clearing; in the code shown it runs only from
        // initData, for headquarters users.
        showProgressBar();
        new OptData<BranchMeetingListBean>(activity).readData(new QueryData<BranchMeetingListBean>() {
            @Override
            public String callData() {
                Urls.Params p = new Urls.Params();
                p.add("type", meetingType);
                return new HttpNetRequest(context).request(Urls.url_main + "/branchMeeting/queryFbMeetingList",
                        Urls.prepareParams(p, context));
            }

            @Override
            public void showData(BranchMeetingListBean result) {
                // hideProgressBar runs first, so it is called on every outcome, including a null
                // result.
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            branchMeetingList.addAll(result.getData());
                        }
                        branchMeetingListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // A null result is reported with a generic failure toast.
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, BranchMeetingListBean.class);
    }

    //-所有行业例会数量
    public void getZbBranchMeetingIndustry() {
        // Loads the counts across all branches. The by-branch variant below differs only in its
        // endpoint and the fbcode parameter, and both feed setIndustryMeeting.
        showProgressBar();
        new OptData<BranchIndustryMeetingBean>(activity).readData(new QueryData<BranchIndustryMeetingBean>() {
            @Override
            public String callData() {
                Urls.Params p = new Urls.Params();
                p.add("type", meetingType);
                return new HttpNetRequest(context).request(Urls.url_main + "/branchMeeting/queryIndustryMeeting",
                        Urls.prepareParams(p, context));
            }

            @Override
            public void showData(BranchIndustryMeetingBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // Null data leaves the previous counts on screen.
                        if(result.getData()!=null){
                            setIndustryMeeting(result.getData());
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, BranchIndustryMeetingBean.class);
    }

    //-分部所有行业例会数量
    public void getFbBranchMeetingIndustry(String fbcode) {
        showProgressBar();
        new OptData<BranchIndustryMeetingBean>(activity).readData(new QueryData<BranchIndustryMeetingBean>() {
            @Override
            public String callData() {
                Urls.Params p = new Urls.Params();
                p.add("type", meetingType);
                // fbcode comes from the method argument: "" for branch users, or the clicked
                // branch's code for headquarters users.
                p.add("fbcode",fbcode);
                return new HttpNetRequest(context).request(Urls.url_main + "/branchMeeting/queryIndustryMeetingByFb",
                        Urls.prepareParams(p, context));
            }

            @Override
            public void showData(BranchIndustryMeetingBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if(result.getData()!=null){
                            setIndustryMeeting(result.getData());
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, BranchIndustryMeetingBean.class);
    }

    /**
     * Each count passes through StringUtils.checkString with "0" as the second argument before
     * display; both callers check that val is non-null first.
     */
    public void setIndustryMeeting(BranchIndustryMeetingBean.DataBean val) {
        tv_meeting_num1.setText(StringUtils.checkString(val.householdElectrical,"0"));
        tv_meeting_num2.setText(StringUtils.checkString(val.transportation,"0"));
        tv_meeting_num3.setText(StringUtils.checkString(val.furnitureMaterials,"0"));
        tv_meeting_num4.setText(StringUtils.checkString(val.drinks,"0"));
        tv_meeting_num5.setText(StringUtils.checkString(val.fourIndustries,"0"));
        tv_meeting_num6.setText(StringUtils.checkString(val.digital,"0"));
        tv_meeting_num7.setText(StringUtils.checkString(val.agricultural,"0"));
        tv_meeting_num8.setText(StringUtils.checkString(val.allIndustries,"0"));
    }

    //-分部所有所属平台区长
    public void getPlatformAreaManagerData(String fbcode) {
        showProgressBar();
        new OptData<BelongPlatformAreaManagerListBean>(activity).readData(new QueryData<BelongPlatformAreaManagerListBean>() {
            @Override
            public String callData() {
                final Urls.Params p = new Urls.Params();
                p.add("fbcode", fbcode);
                return new HttpNetRequest().request(Urls.url_main + "/branchMeeting/queryFbAreaList",
                        Urls.prepareParams(p, context));
            }

            @Override
            public void showData(BelongPlatformAreaManagerListBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // Clearing before adding makes each branch click replace the area rows,
                        // and even an empty reply empties the list, unlike the append in
                        // getBranchMeetingList.
                        platformAreaListData.clear();
                        if (result.data != null && !result.data.isEmpty()) {
                            platformAreaListData.addAll(result.data);
                        }
                        platformAreaAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BelongPlatformAreaManagerListBean.class);
    }

    //-所有平台公司
    public void getPlatformData(BelongPlatformAreaManagerListBean.DataBean val) {
        showProgressBar();
        new OptData<BranchPlatformRankListBean>(activity).readData(new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                String dataStr = "";
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The request combines the clicked area manager's empno with meetingType and with
                // branchCode from the last branch click.
                params.add("empno", val.empno);
                params.add("type",meetingType);
                params.add("fbcode",branchCode);
                dataStr = httpNetRequest.request(Urls.url_main +  "/branchMeeting/queryPtListByArea",
                        Urls.prepareParams(params, context));
                return dataStr;
            }

            @Override
            public void showData(BranchPlatformRankListBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // The item's companyList is replaced only when rows come back; an empty
                        // reply keeps the companies loaded on an earlier expand.
                        if (result.data != null && !result.data.isEmpty()) {
                            val.companyList.clear();
                            val.companyList.addAll(result.data);
                            if(platformAreaAdapter!=null){
                                platformAreaAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BranchPlatformRankListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month_meeting;
    }
}
