/*
 * Loads one company's details from the server by org code and lays them out in four scrolling
 * sections: basic info, people, service and operations. initView binds the views and gives each
 * people list its adapter. initData takes orgCode back from the arguments and calls
 * getPlatformDetail, whose response goes to setData. Each section has a title in an inline
 * navigation bar and a copy in a floating bar, and four-element arrays line up titles, underlines
 * and section containers by index 0 to 3. The scroll listener and the title clicks both use
 * setColor to keep one title highlighted in both bars.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.example.estewardslib.util.PixelUtils;
import com.zensavan.supermanager.util.ViewParams;
import com.zensavan.supermanager.util.WindowParamBean;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.PlatformDetailPersonAdapter;
import com.zensavan.supermanager.homepage.platform.bean.PlatformDetailBean;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台数据——平台详情——公司详情
 */

@SuppressLint("ValidFragment")
public class CompanyinfoFragment extends BaseFragmentMB {
    /**
     * Outer scroller for the whole page; its scrollY is what the listener in setListener compares
     * against section tops, the inline bar's top and pmHeight2.
     */
    private NestedScrollViewCompat sv_pt_company;
    private TextView tv_company_name;  //企业名称
    private TextView tv_company_jc;  //简称
    private ImageView iv_back_top;  //回到顶部
    private LinearLayout ll_navigation;  //导航父布局
    /**
     * Index 0 to 3 here is the same section as index 0 to 3 in tv_navigation_title,
     * iv_navigation_title and ll_top; every loop in this class hard-codes the bound 4, so all
     * these arrays must stay at length 4.
     */
    private LinearLayout[] ll_navigation_title = new LinearLayout[4];
    private TextView[] tv_navigation_title = new TextView[4];
    private View[] iv_navigation_title = new View[4];
    /**
     * Floating copy of ll_navigation; the scroll listener sets it VISIBLE once the inline bar has
     * scrolled above the top and GONE otherwise, and its titles are highlighted in step with the
     * inline ones.
     */
    private LinearLayout ll_navigation_suspend;  //导航父布局
    private LinearLayout[] ll_navigation_title_suspend = new LinearLayout[4];
    private TextView[] tv_navigation_title_suspend = new TextView[4];
    private View[] iv_navigation_title_suspend = new View[4];
    private TextView tv_company_code;  //公司编码
    private TextView tv_basic_info_company_name;  //公司名称
    private TextView tv_company_old_name;  //曾用名
    private TextView tv_regist_time;  //注册时间
    private TextView tv_sd_time;  //首单时间
    private TextView tv_gqzt;  //股权状态
    private TextView tv_jyzt;  //经营状态
    private TextView tv_online_time;  //上线时间
    private TextView tv_old_company_range;  //乐购商规模
    private TextView tv_qy_range;  //渠议坊规模
    private TextView tv_online_range;  //上线规模
    private TextView tv_zjqy_range;  //直接芹邑坊规模
    private TextView tv_regist_capital;  //注册资本
    private TextView tv_zj_regist_capital;  //直接注册资本
    private TextView tv_belong_province;  //所在省份
    private TextView tv_belong_city;  //所在城市
    private TextView tv_belong_area;  //所在县市
    private TextView tv_detail_address;  //详细地址

    private RecyclerView rv_sjkgr;
    private PlatformDetailPersonAdapter sjkgrAdapter;
    /**
     * Filled by setData and shown through sjkgrAdapter; this pattern of list, adapter and
     * RecyclerView repeats for each of the six person groups below.
     */
    private List<PlatformDetailBean.Personal> sjkgrList = new ArrayList<>();  //实际控股人
    private RecyclerView rv_zrrgd;
    private PlatformDetailPersonAdapter zrrgdAdapter;
    private List<PlatformDetailBean.Personal> zrrgdList = new ArrayList<>();  //自然人股东
    private RecyclerView rv_zjl;
    private PlatformDetailPersonAdapter zjlAdapter;
    private List<PlatformDetailBean.Personal> zjlList = new ArrayList<>();  //总经理
    private RecyclerView rv_cwjl;
    private PlatformDetailPersonAdapter cwjlAdapter;
    private List<PlatformDetailBean.Personal> cwjlList = new ArrayList<>();  //财务经理
    private TextView tv_belong_branch;  //所属分公司
    private TextView tv_area;  //所属大区
    private RecyclerView rv_qyjl;
    private PlatformDetailPersonAdapter qyjlAdapter;
    private List<PlatformDetailBean.Personal> qyjlList = new ArrayList<>();  //区域经理
    private RecyclerView rv_qycw;
    private PlatformDetailPersonAdapter qycwAdapter;
    private List<PlatformDetailBean.Personal> qycwList = new ArrayList<>();  //区域财务
    private TextView tv_company_nature;  //企业性质
    private TextView tv_company_type;  //企业类型
    private TextView tv_plat_level;  //平台分级
    private TextView tv_industry_type;  //行业类型
    private TextView tv_category;  //品类
    private TextView tv_brand;  //品牌
    private TextView tv_agent_area;  //代理区域
    private TextView tv_membershop_num;  //会员店数
    private TextView tv_vip_num;  //VIP数

    /**
     * Container of each section, filled in initView in the same order as the navigation titles;
     * their getTop values are the scroll targets for title clicks and the thresholds for
     * highlighting.
     */
    private LinearLayout[] ll_top = new LinearLayout[4];


    /**
     * Only the one-argument constructor sets this, and keeps it in the arguments, from which
     * initData takes it back when the system recreates the fragment. After the no-argument
     * constructor alone it stays null, and a null orgCode is then sent in the request.
     */
    private String orgCode;

    /**
     * The system recreates fragments through a public no-argument constructor, which leaves
     * orgCode to be read back from the arguments in initData.
     */
    @SuppressLint("ValidFragment")
    public CompanyinfoFragment() {}

    public CompanyinfoFragment(String orgCode) {
        this.orgCode = orgCode;
        Bundle args = new Bundle();
        args.putString("orgCode", orgCode);
        // Storing the code in the arguments as well as the field lets it survive recreation
        // through the no-argument constructor.
        setArguments(args);
    }

    @Override
    protected void initView(View view) {
        sv_pt_company = (NestedScrollViewCompat) view.findViewById(R.id.sv_pt_company);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_company_jc = (TextView) view.findViewById(R.id.tv_company_jc);
        iv_back_top = (ImageView) view.findViewById(R.id.iv_back_top);
        ll_navigation = (LinearLayout) view.findViewById(R.id.ll_navigation);
        // The four titles, underlines and containers are bound in one fixed order: basic info,
        // people, service, operations.
        ll_navigation_title[0] = (LinearLayout) view.findViewById(R.id.ll_basic_info_top);
        ll_navigation_title[1] = (LinearLayout) view.findViewById(R.id.ll_personal_info_top);
        ll_navigation_title[2] = (LinearLayout) view.findViewById(R.id.ll_service_info_top);
        ll_navigation_title[3] = (LinearLayout) view.findViewById(R.id.ll_operate_info_top);
        tv_navigation_title[0] = (TextView) view.findViewById(R.id.tv_basic_info);
        tv_navigation_title[1] = (TextView) view.findViewById(R.id.tv_personal_info);
        tv_navigation_title[2] = (TextView) view.findViewById(R.id.tv_service_info);
        tv_navigation_title[3] = (TextView) view.findViewById(R.id.tv_operate_info);
        iv_navigation_title[0] = view.findViewById(R.id.iv_basic_info);
        iv_navigation_title[1] = view.findViewById(R.id.iv_personal_info);
        iv_navigation_title[2] = view.findViewById(R.id.iv_service_info);
        iv_navigation_title[3] = view.findViewById(R.id.iv_operate_info);
        ll_navigation_suspend = (LinearLayout) view.findViewById(R.id.ll_navigation_suspend);
        ll_navigation_title_suspend[0] = (LinearLayout) view.findViewById(R.id.ll_basic_info_top_suspend);
        ll_navigation_title_suspend[1] = (LinearLayout) view.findViewById(R.id.ll_personal_info_top_suspend);
        ll_navigation_title_suspend[2] = (LinearLayout) view.findViewById(R.id.ll_service_info_top_suspend);
        ll_navigation_title_suspend[3] = (LinearLayout) view.findViewById(R.id.ll_operate_info_top_suspend);
        tv_navigation_title_suspend[0] = (TextView) view.findViewById(R.id.tv_basic_info_suspend);
        tv_navigation_title_suspend[1] = (TextView) view.findViewById(R.id.tv_personal_info_suspend);
        tv_navigation_title_suspend[2] = (TextView) view.findViewById(R.id.tv_service_info_suspend);
        tv_navigation_title_suspend[3] = (TextView) view.findViewById(R.id.tv_operate_info_suspend);
        iv_navigation_title_suspend[0] = view.findViewById(R.id.iv_basic_info_suspend);
        iv_navigation_title_suspend[1] = view.findViewById(R.id.iv_personal_info_suspend);
        iv_navigation_title_suspend[2] = view.findViewById(R.id.iv_service_info_suspend);
        iv_navigation_title_suspend[3] = view.findViewById(R.id.iv_operate_info_suspend);

        ll_top[0] = (LinearLayout) view.findViewById(R.id.ll_basic_info);
        tv_company_code = (TextView) view.findViewById(R.id.tv_company_code);
        tv_basic_info_company_name = (TextView) view.findViewById(R.id.tv_basic_info_company_name);
        tv_company_old_name = (TextView) view.findViewById(R.id.tv_company_old_name);
        tv_regist_time = (TextView) view.findViewById(R.id.tv_regist_time);
        tv_sd_time = (TextView) view.findViewById(R.id.tv_sd_time);
        tv_gqzt = (TextView) view.findViewById(R.id.tv_gqzt);
        tv_jyzt = (TextView) view.findViewById(R.id.tv_jyzt);
        tv_online_time = (TextView) view.findViewById(R.id.tv_online_time);
        tv_old_company_range = (TextView) view.findViewById(R.id.tv_old_company_range);
        tv_qy_range = (TextView) view.findViewById(R.id.tv_qy_range);
        tv_online_range = (TextView) view.findViewById(R.id.tv_online_range);
        tv_zjqy_range = (TextView) view.findViewById(R.id.tv_zjqy_range);
        tv_regist_capital = (TextView) view.findViewById(R.id.tv_regist_capital);
        tv_zj_regist_capital = (TextView) view.findViewById(R.id.tv_zj_regist_capital);
        tv_belong_province = (TextView) view.findViewById(R.id.tv_belong_province);
        tv_belong_city = (TextView) view.findViewById(R.id.tv_belong_city);
        tv_belong_area = (TextView) view.findViewById(R.id.tv_belong_area);
        tv_detail_address = (TextView) view.findViewById(R.id.tv_detail_address);

        ll_top[1] = (LinearLayout) view.findViewById(R.id.ll_sjkgr);
        rv_sjkgr = (RecyclerView) view.findViewById(R.id.rv_sjkgr);
        // With nested scrolling off, the outer NestedScrollViewCompat does all the scrolling and
        // the list lays out as part of the page; focus is turned off so the list does not take
        // focus and move the scroll position to itself.
        rv_sjkgr.setNestedScrollingEnabled(false);
        rv_sjkgr.setFocusableInTouchMode(false);
        rv_sjkgr.setFocusable(false);
        rv_sjkgr.clearFocus();
        // The adapter gets the field list, which setData later adds rows to before calling
        // notifyDataSetChanged.
        sjkgrAdapter = new PlatformDetailPersonAdapter(activity, sjkgrList);
        rv_sjkgr.setAdapter(sjkgrAdapter);
        rv_zrrgd = (RecyclerView) view.findViewById(R.id.rv_zrrgd);
        rv_zrrgd.setNestedScrollingEnabled(false);
        rv_zrrgd.setFocusableInTouchMode(false);
        rv_zrrgd.setFocusable(false);
        rv_zrrgd.clearFocus();
        zrrgdAdapter = new PlatformDetailPersonAdapter(activity, zrrgdList);
        rv_zrrgd.setAdapter(zrrgdAdapter);
        rv_zjl = (RecyclerView) view.findViewById(R.id.rv_zjl);
        rv_zjl.setNestedScrollingEnabled(false);
        rv_zjl.setFocusableInTouchMode(false);
        rv_zjl.setFocusable(false);
        rv_zjl.clearFocus();
        zjlAdapter = new PlatformDetailPersonAdapter(activity, zjlList);
        rv_zjl.setAdapter(zjlAdapter);
        rv_cwjl = (RecyclerView) view.findViewById(R.id.rv_cwjl);
        rv_cwjl.setNestedScrollingEnabled(false);
        rv_cwjl.setFocusableInTouchMode(false);
        rv_cwjl.setFocusable(false);
        rv_cwjl.clearFocus();
        cwjlAdapter = new PlatformDetailPersonAdapter(activity, cwjlList);
        rv_cwjl.setAdapter(cwjlAdapter);

        ll_top[2] = (LinearLayout) view.findViewById(R.id.ll_service);
        tv_belong_branch = (TextView) view.findViewById(R.id.tv_belong_branch);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        rv_qyjl = (RecyclerView) view.findViewById(R.id.rv_qyjl);
        rv_qyjl.setNestedScrollingEnabled(false);
        rv_qyjl.setFocusableInTouchMode(false);
        rv_qyjl.setFocusable(false);
        rv_qyjl.clearFocus();
        qyjlAdapter = new PlatformDetailPersonAdapter(activity, qyjlList);
        rv_qyjl.setAdapter(qyjlAdapter);
        rv_qycw = (RecyclerView) view.findViewById(R.id.rv_qycw);
        rv_qycw.setNestedScrollingEnabled(false);
        rv_qycw.setFocusableInTouchMode(false);
        rv_qycw.setFocusable(false);
        rv_qycw.clearFocus();
        qycwAdapter = new PlatformDetailPersonAdapter(activity, qycwList);
        rv_qycw.setAdapter(qycwAdapter);

        ll_top[3] = (LinearLayout) view.findViewById(R.id.ll_operate_info);
        tv_company_nature = (TextView) view.findViewById(R.id.tv_company_nature);
        tv_company_type = (TextView) view.findViewById(R.id.tv_company_type);
        tv_plat_level = (TextView) view.findViewById(R.id.tv_plat_level);
        tv_industry_type = (TextView) view.findViewById(R.id.tv_industry_type);
        tv_category = (TextView) view.findViewById(R.id.tv_category);
        tv_brand = (TextView) view.findViewById(R.id.tv_brand);
        tv_agent_area = (TextView) view.findViewById(R.id.tv_agent_area);
        tv_membershop_num = (TextView) view.findViewById(R.id.tv_membershop_num);
        tv_vip_num = (TextView) view.findViewById(R.id.tv_vip_num);

        // Sets pmHeight2 here; until this runs the field is 0, and with 0 the back-to-top button
        // would show at any scroll position.
        getDoubleHeight();  //获取两个屏幕的高度
    }

    @SuppressLint("NewApi")
    @Override
    protected void setListener() {
        sv_pt_company.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // pmHeight2 is two screens of usable height in pixels, so the button appears only
                // after scrolling that far; INVISIBLE hides it but keeps its space in the layout.
                if (scrollY >= pmHeight2) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.INVISIBLE);
                }
                // Once the scroll passes the inline bar's top, the inline bar is off screen, so
                // the floating copy takes its place; at or below it the copy is GONE.
                if (scrollY > ll_navigation.getTop()) {
                    ll_navigation_suspend.setVisibility(View.VISIBLE);
                } else {
                    ll_navigation_suspend.setVisibility(View.GONE);
                }
                // Loops in ascending order, so the last section whose threshold is passed wins.
                // With tops 500, 1500, 2500, 3500 and an offset of 123 px, scrollY 1600 passes 377
                // and 1377 but not 2377, so setColor(0) then setColor(1) run and section 1 stays
                // highlighted. If no threshold is passed, the highlight stays as it was.
                for (int i = 0; i < 4; i++) {
                    // The threshold is the section top less 41 dp, the same offset ClickListener
                    // uses, so a section scrolled to by a click counts as reached.
                    if (scrollY > ll_top[i].getTop() - PixelUtils.dp2px(41, context)) {
                        setColor(i);
                    }
                }
                //view是NestedScrollView中的item
                View view = sv_pt_company.getChildAt(0);
                if(view != null) {
                    //当滑动值+可显示的高度 >= 内容高度时 确定滑动到底部
                    if (view.getMeasuredHeight() <= scrollY + sv_pt_company.getHeight()){
                        setColor(3);
                    }
                }
            }
        });

        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls without animation; setColor(0) is called directly so the first title is
                // highlighted right after the jump.
                sv_pt_company.scrollTo(0,0);
                setColor(0);
            }
        });

        // Both the inline title and its floating copy for a section get their own listener with
        // the same index, so tapping either one scrolls to that section.
        for (int i = 0; i < 4; i ++) {
            ll_navigation_title[i].setOnClickListener(new ClickListener(i));
            ll_navigation_title_suspend[i].setOnClickListener(new ClickListener(i));
        }
    }

    @Override
    protected void initData() {
        // Reads orgCode back on every load, so a fragment rebuilt by the system through the
        // no-argument constructor sends the same code as the original.
        if (getArguments() != null) {
            orgCode = getArguments().getString("orgCode");
        }
        getPlatformDetail();
    }

    /**
     * 获取详情
     */
    public void getPlatformDetail() {
        // hideProgressBar is the first step of showData, so the bar is hidden whether the request
        // succeeds or fails.
        showProgressBar();
        // readData pairs callData, which builds the request and returns the raw response, with
        // showData, which receives the result as a PlatformDetailBean, the class passed as the
        // last argument.
        new OptData<PlatformDetailBean>(activity).readData(new QueryData<PlatformDetailBean>() {

            @Override
            public void showData(PlatformDetailBean bean) {
                hideProgressBar();
                if (bean != null) {
                    // A bean that is not ok shows the server's message; an ok bean with null data
                    // changes nothing on screen and leaves every field as laid out.
                    if (bean.isok()) {
                        if (bean.data != null) {
                            setData(bean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean means no usable response, so only a generic failure toast is
                    // shown.
                    ShowUtil.showToast(context, "请求失败");
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("orgCode", orgCode);
                // The only parameter is orgCode, passed through Urls.prepareParams together with
                // the context before the request is sent to the platform info path on
                // Urls.url_main.
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/platformInfo", Urls.prepareParams(params, context));
            }
        }, PlatformDetailBean.class);
    }

    /**
     * 设置数据
     */
    public void setData(PlatformDetailBean.DataBean data) {
        //公司名称
        tv_company_name.setText(StringUtils.checkString(data.companyName, "--"));
        //简称
        if (!TextUtils.isEmpty(data.companySName)) {
            // Text is built here rather than checked with checkString: a non-empty short name is
            // shown after the label, while null or empty shows the label followed by the no-data
            // wording.
            tv_company_jc.setText("简称" + data.companySName);
        } else {
            tv_company_jc.setText("简称暂无");
        }
        //公司编码
        tv_company_code.setText(StringUtils.checkString(data.companyCode, "--"));
        //公司名称
        tv_basic_info_company_name.setText(StringUtils.checkString(data.companyName, "--"));
        //曾用名
        tv_company_old_name.setText(StringUtils.checkString(data.oldName, "--"));
        //注册时间
        tv_regist_time.setText(StringUtils.checkString(data.regDate, "--"));
        //首单时间
        tv_sd_time.setText(StringUtils.checkString(data.firstDate, "--"));
        //股权状态
        tv_gqzt.setText(StringUtils.checkString(data.gqzt, "--"));
        //经营状态
        tv_jyzt.setText(StringUtils.checkString(data.jyzt, "--"));
        //上线时间
        tv_online_time.setText(StringUtils.checkString(data.sxsj, "--"));
        //乐购商规模
        tv_old_company_range.setText(StringUtils.checkString(data.lgsgm, "--"));
        //渠议坊规模
        tv_qy_range.setText(StringUtils.checkString(data.qygm, "--"));
        //上线规模
        tv_online_range.setText(StringUtils.checkString(data.sxgm, "--"));
        //直接芹邑坊规模
        tv_zjqy_range.setText(StringUtils.checkString(data.zjzhqygm, "--"));
        //注册资本
        tv_regist_capital.setText(StringUtils.checkString(data.zczb, "--"));
        //直接注册资本
        tv_zj_regist_capital.setText(StringUtils.checkString(data.zjzhzczb, "--"));
        //所在省份
        tv_belong_province.setText(StringUtils.checkString(data.szsf, "--"));
        //所在城市
        tv_belong_city.setText(StringUtils.checkString(data.szcs, "--"));
        //所在县市
        tv_belong_area.setText(StringUtils.checkString(data.szxs, "--"));
        //详细地址
        tv_detail_address.setText(StringUtils.checkString(data.xxdz, "--"));

        //实际控股人
        if ((data.sjkgrs != null) && (!data.sjkgrs.isEmpty())) {
            // Rows are added to what the list already holds, so each call to setData adds to the
            // rows already there; a null or empty group leaves its list and adapter untouched.
            sjkgrList.addAll(data.sjkgrs);
            sjkgrAdapter.notifyDataSetChanged();
        }
        //自然人股东
        if ((data.zrrgds != null) && (!data.zrrgds.isEmpty())) {
            zrrgdList.addAll(data.zrrgds);
            zrrgdAdapter.notifyDataSetChanged();
        }
        //总经理
        if ((data.zjl != null) && (!data.zjl.isEmpty())) {
            zjlList.addAll(data.zjl);
            zjlAdapter.notifyDataSetChanged();
        }
        //财务经理
        if ((data.cwjl != null) && (!data.cwjl.isEmpty())) {
            cwjlList.addAll(data.cwjl);
            cwjlAdapter.notifyDataSetChanged();
        }

        //所属分公司
        tv_belong_branch.setText(StringUtils.checkString(data.branchCode));
        //所属大区
        tv_area.setText(StringUtils.checkString(data.area));
        //区域经理
        if ((data.areaManager != null) && (!data.areaManager.isEmpty())) {
            // Same add-then-notify pattern as the four people groups above.
            qyjlList.addAll(data.areaManager);
            qyjlAdapter.notifyDataSetChanged();
        }
        //区域财务
        if ((data.areaFinancial != null) && (!data.areaFinancial.isEmpty())) {
            qycwList.addAll(data.areaFinancial);
            qycwAdapter.notifyDataSetChanged();
        }

        //企业性质
        tv_company_nature.setText(StringUtils.checkString(data.companyProp, "--"));
        //企业类型
        tv_company_type.setText(StringUtils.checkString(data.companyType, "--"));
        //平台分级
        tv_plat_level.setText(StringUtils.checkString(data.ptfj, "--"));
        //行业类型
        tv_industry_type.setText(StringUtils.checkString(data.industryType, "--"));
        //品类
        tv_category.setText(StringUtils.checkString(data.category, "--"));
        //品牌
        tv_brand.setText(StringUtils.checkString(data.brand, "--"));
        //代理区域
        tv_agent_area.setText(StringUtils.checkString(data.agentArea, "--"));
        //会员店数
        tv_membershop_num.setText(StringUtils.checkString(data.memCount, "--"));
        //VIP数
        tv_vip_num.setText(StringUtils.checkString(data.vipCount, "--"));
    }

    /**
     * Two screens of height in pixels, set by getDoubleHeight and read by the scroll listener.
     */
    private int pmHeight2;
    /**
     * 获得屏幕高度2倍
     */
    public void getDoubleHeight() {
        ViewParams viewParams = new ViewParams();
        WindowParamBean windowParamBean = viewParams.getWindowWidthAndHeight(activity);//获取屏幕高度
        int titleHight = viewParams.getToolHeadHeight(activity);  //获取标题栏高度
        // Screen height less the title bar height and 49 dp in pixels, cast to int and then
        // doubled. With height 1920, title bar 72 and density 3: 1920 − 72 − 147 = 1701, times 2
        // gives 3402.
        pmHeight2 = ((int) (windowParamBean.height - titleHight - 49 * windowParamBean.density)) * 2;
    }

    /**
     * Marks one index as checked in both the inline and floating bars and every other index as
     * unchecked; an index outside 0 to 3 leaves every title unchecked.
     */
    public void setColor(int index) {
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                SetTitleCheckedColorUtil.setColor(context, tv_navigation_title[i], iv_navigation_title[i], true);
                SetTitleCheckedColorUtil.setColor(context, tv_navigation_title_suspend[i], iv_navigation_title_suspend[i], true);
            } else {
                SetTitleCheckedColorUtil.setColor(context, tv_navigation_title[i], iv_navigation_title[i], false);
                SetTitleCheckedColorUtil.setColor(context, tv_navigation_title_suspend[i], iv_navigation_title_suspend[i], false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout that holds every id looked up in initView.
        return R.layout.fragment_company_info;
    }

    /**
     * Holds the section index a navigation title was built with, so one class serves all eight
     * titles.
     */
    public class ClickListener implements View.OnClickListener {
        private int index;

        public ClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Puts the section top 41 dp below the scroller's top edge, the same offset the scroll
            // listener subtracts, then highlights that title directly instead of waiting for the
            // scroll listener to do it.
            sv_pt_company.scrollTo(0, ll_top[index].getTop() - PixelUtils.dp2px(41, context));
            setColor(index);
        }
    }
}
