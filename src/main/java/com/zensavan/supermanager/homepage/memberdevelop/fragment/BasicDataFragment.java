/*
 * Shows the basic profile of one member store, identified by the customer code passed in as the
 * "wl_code" argument. On load it starts two separate requests, one for the header detail and one
 * for the customer labels, and each callback fills its own views and the list behind its
 * RecyclerView adapter. Tapping the main phone or an assist contact asks the server for pop-up
 * counts: a non-empty result opens an analysis dialog, and an empty one opens a confirmation to
 * dial. Editing contacts or labels starts an activity for result, and onActivityResult refetches
 * only the matching data when the result is RESULT_OK. The shared `detail` field stays null until
 * a header response carries data, which is why the click handlers check it before use.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupDetailActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskDetailActivity;
import com.zensavan.supermanager.fragment.adapter.MemberStoreIntelligenceAnalysisListAdapter;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;
import com.zensavan.supermanager.homepage.memberdevelop.BasicDataActivity;
import com.zensavan.supermanager.homepage.memberdevelop.EditAssistTelephoneActivity;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.AssistTelephoneStyleAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemeberstoreHeadDetail;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemeberstoreHeadDetailBean;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.homepage.visitsignin.EditCustomerLabelActivity;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitIndexCustomerLabelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;
import com.zensavan.supermanager.util.DataDesensitizationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础档案
 */
public class BasicDataFragment extends BaseFragmentMB {
    private TextView tv_vip_name, tv_htd_account, tv_jihuo_status, tv_name_tel,if_qianding_xieyi, tv_belong_service_name,tv_collection_account,tv_customer_type;
    private ImageView iv_tel;
    private LinearLayout ll_check_xieyi, ll_default,ll_edit_assist_telephone_style;
    private NestedScrollView scrollView;
    private RelativeLayout rl_core_data,relative_business_info,relative_shop_info,relative_staff_info,relative_sales_info;
    /**
     * Customer code read from the arguments in onCreate. Requests send it under different keys:
     * "wl_code", "custCode" or "orgid". It stays null if the fragment was created without
     * arguments.
     */
    private String wl_code;
    /**
     * Last header returned by queryOrgHeadInfoById. It is null until the first successful response
     * that carries data. A failed refresh leaves the previous value in place.
     */
    private MemeberstoreHeadDetail detail;
    private RecyclerView rv_assist_telephone_style;
    private AssistTelephoneStyleAdapter assistTelephoneStyleAdapter;
    /**
     * This is the same list instance the assist-phone adapter holds. It is only cleared and
     * refilled, never reassigned, so notifyDataSetChanged reflects the new contents.
     */
    private List<EditAssistTelephoneBean> assistTelephoneStyleList = new ArrayList<>();
    private LinearLayout ll_edit_customer_label, ll_customer_label;
    private RecyclerView rv_customer_label;
    /**
     * Shared with customerLabelAdapter in the same way as assistTelephoneStyleList. It is refilled
     * in place rather than replaced.
     */
    private List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> customerLabelList = new ArrayList<>();
    private VisitIndexCustomerLabelAdapter customerLabelAdapter;
    /**
     * The two request codes must differ, because onActivityResult uses them to decide which of the
     * two data sets to reload.
     */
    private static final int EDIT_CUSTOMERLABEL_REQUEST_CODE = 100;
    private static final int EDIT_ASSIST_TELEPHONE_REQUEST_CODE = 101;

    /**
     * Stores the code in the arguments bundle under "wl_code", the key onCreate reads back.
     * Arguments are restored when Android recreates the fragment.
     */
    public static BasicDataFragment newInstance(String wl_code) {
        BasicDataFragment fragment = new BasicDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wl_code", wl_code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments wl_code keeps null, and every request sends a null code.
            wl_code = args.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basicdata;
    }

    @Override
    protected void initView(View view) {
        tv_vip_name = view.findViewById(R.id.tv_vip_name);
        tv_htd_account = view.findViewById(R.id.tv_htd_account);
        tv_jihuo_status = view.findViewById(R.id.tv_jihuo_status);
        tv_name_tel = view.findViewById(R.id.tv_name_tel);
        if_qianding_xieyi = view.findViewById(R.id.if_qianding_xieyi);
        tv_belong_service_name = view.findViewById(R.id.tv_belong_service_name);
        iv_tel = view.findViewById(R.id.iv_tel);
        ll_check_xieyi = view.findViewById(R.id.ll_check_xieyi);
        rl_core_data = view.findViewById(R.id.rl_core_data);
        relative_business_info = view.findViewById(R.id.relative_business_info);
        relative_shop_info = view.findViewById(R.id.relative_shop_info);
        relative_staff_info = view.findViewById(R.id.relative_staff_info);
        relative_sales_info = view.findViewById(R.id.relative_sales_info);
        tv_collection_account=view.findViewById(R.id.tv_collection_account);
        tv_customer_type =view.findViewById(R.id.tv_customer_type);
        scrollView = view.findViewById(R.id.scrollView);
        ll_default = view.findViewById(R.id.ll_default);
        ll_edit_assist_telephone_style=view.findViewById(R.id.ll_edit_assist_telephone_style);
        rv_assist_telephone_style = view.findViewById(R.id.rv_assist_telephone_style);
        // Lets the outer NestedScrollView do all the scrolling and keeps the list from taking
        // focus when its items load. The same setup is repeated for the label list below.
        rv_assist_telephone_style.setNestedScrollingEnabled(false);
        rv_assist_telephone_style.setFocusable(false);
        rv_assist_telephone_style.setFocusableInTouchMode(false);
        rv_assist_telephone_style.clearFocus();
        // The adapter keeps a reference to assistTelephoneStyleList, which setDetailData later
        // clears and refills.
        assistTelephoneStyleAdapter = new AssistTelephoneStyleAdapter(context, assistTelephoneStyleList);
        rv_assist_telephone_style.setAdapter(assistTelephoneStyleAdapter);
        ll_edit_customer_label=view.findViewById(R.id.ll_edit_customer_label);
        ll_customer_label = view.findViewById(R.id.ll_customer_label);
        rv_customer_label = view.findViewById(R.id.rv_customer_label);
        rv_customer_label.setNestedScrollingEnabled(false);
        rv_customer_label.setFocusable(false);
        rv_customer_label.setFocusableInTouchMode(false);
        rv_customer_label.clearFocus();
        customerLabelAdapter = new VisitIndexCustomerLabelAdapter(context, customerLabelList);
        rv_customer_label.setAdapter(customerLabelAdapter);
    }

    @Override
    protected void setListener() {
        //拨打电话
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the phone and the legal name must be non-empty, otherwise the tap does
                // nothing. The name and phone are not sent with the request; they are only shown
                // in the dialog or used to dial.
                if (detail != null && !TextUtils.isEmpty(detail.wl_conphone) && !TextUtils.isEmpty(detail.cust_legalname)) {
                    //获取智能分析数据
                    getIntelligenceAnalysisData(detail.cust_legalname,detail.wl_conphone);
                }
            }
        });

        //查看协议
        ll_check_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublicWebviewActivity.class);
                // Without a contract URL the web view activity is started with no "url" extra at
                // all.
                if (detail != null && !TextUtils.isEmpty(detail.contractUrl)) {
                    intent.putExtra("url", detail.contractUrl);
                }
                startActivity(intent);
            }
        });

        //编辑辅助联系电话
        ll_edit_assist_telephone_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditAssistTelephoneActivity.class);
                intent.putExtra("wl_code",wl_code);
                // Existing contacts are passed only when the list is non-empty. The cast selects
                // the Serializable overload of putExtra.
                if (detail != null && detail.contacterModelList != null && !detail.contacterModelList.isEmpty()) {
                    intent.putExtra("assist_telephone",(Serializable) detail.contacterModelList);
                }
                // onActivityResult matches on this request code and reloads the header after the
                // contacts are edited.
                startActivityForResult(intent, EDIT_ASSIST_TELEPHONE_REQUEST_CODE);
            }
        });

        //点击辅助联系电话
        assistTelephoneStyleAdapter.setOnItemClickListener(new OnItemClickListener<EditAssistTelephoneBean>() {
            @Override
            public void onClick(View view, int position, EditAssistTelephoneBean data) {
                //获取智能分析数据
                getIntelligenceAnalysisData(data.contacterName,data.tel);
            }
        });

        //核心资料
        rl_core_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five rows below open the same activity. They differ only in "index", 0 to 4,
                // following the order of the rows here.
                Intent intent = new Intent(activity, BasicDataActivity.class);
                intent.putExtra("index",0);
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
            }
        });

        //业务信息
        relative_business_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BasicDataActivity.class);
                intent.putExtra("index",1);
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
            }
        });

        //门店信息
        relative_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BasicDataActivity.class);
                intent.putExtra("index",2);
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
            }
        });

        //员工信息
        relative_staff_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BasicDataActivity.class);
                intent.putExtra("index",3);
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
            }
        });

        //营销信息
        relative_sales_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BasicDataActivity.class);
                intent.putExtra("index",4);
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
            }
        });

        //编辑客户标签启动标签配置界面
        ll_edit_customer_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCustomerLabelActivity.class);
                // The label editor receives the customer code under the key "orgid".
                intent.putExtra("orgid", wl_code);
                startActivityForResult(intent, EDIT_CUSTOMERLABEL_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void initData() {
        //如果是服务商和佣金代理 编辑客户标签和编辑辅助联系电话隐藏
        if (ManagerApplication.getUnionLogin().isCommissionAgent() || ManagerApplication.getUnionLogin().isServiceProvider()) {
            // Only the two edit entries are hidden for these roles. The label list and the
            // contacts themselves stay visible.
            ll_edit_assist_telephone_style.setVisibility(View.GONE);
            ll_edit_customer_label.setVisibility(View.GONE);
        }

        //获取详情信息
        requestHydDetail();

        //加载标签列表
        getCustmomerLabelList();
    }

    //获取详情信息
    private void requestHydDetail() {
        // Every branch of showData hides the progress bar. initData shows it twice, once for each
        // request it starts.
        showProgressBar();
        new OptData<MemeberstoreHeadDetailBean>(activity).readData(new QueryData<MemeberstoreHeadDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest = new HttpNetRequest(context);
                // The returned string is the response that readData parses into the class given as
                // its last argument before calling showData.
                return httpRequest.request(Urls.url_main+"/organizationMaintain/queryOrgHeadInfoById", Urls.prepareParams(new Urls.Params().add("wl_code", wl_code), context));
            }

            @Override
            public void showData(MemeberstoreHeadDetailBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // The content is shown as soon as the response is ok. If data.data is
                        // null, detail and the views keep their previous values.
                        scrollView.setVisibility(View.VISIBLE);
                        ll_default.setVisibility(View.GONE);
                        if (data.data != null) {
                            detail = data.data;
                            setDetailData();
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                        // Only this exact message switches to the empty-state layout. Any other
                        // error message is only toasted, and the layout stays as it was.
                        if (data.getMsg().equals("暂无数据")) {
                            scrollView.setVisibility(View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result leaves the layout and detail unchanged.
                    ShowUtil.showToast(context, "请求头部信息失败");
                }
            }
        }, MemeberstoreHeadDetailBean.class);
    }

    /**
    * 加载标签
    * */
    public void getCustmomerLabelList(){
        showProgressBar();
        new OptData<VisitIndexCustomerLabelBean>(activity).readData(new QueryData<VisitIndexCustomerLabelBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest=new HttpNetRequest(context);
                return httpRequest.request(Urls.url_main + "/customerLabel/queryCustomerLabelList",
                        Urls.prepareParams(new Urls.Params().add("custCode", wl_code), context));
            }

            @Override
            public void showData(VisitIndexCustomerLabelBean data) {
                hideProgressBar();
                if (data != null){
                    if (data.isok()){
                        // A missing or empty label list hides the whole label section. A non-empty
                        // one replaces the previous labels completely.
                        if(data.data != null && data.data.labelListDTOS != null && !data.data.labelListDTOS.isEmpty()){
                            ll_customer_label.setVisibility(View.VISIBLE);
                            customerLabelList.clear();
                            customerLabelList.addAll(data.data.labelListDTOS);
                            customerLabelAdapter.notifyDataSetChanged();
                        }else{
                            ll_customer_label.setVisibility(View.GONE);
                        }
                    }else{
                        // On failure the previously shown labels stay on screen.
                        ShowUtil.showToast(context,data.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"请求客户标签失败");
                }
            }
        },VisitIndexCustomerLabelBean.class);
    }

    /**
    * 把数据展示到UI
    * */
    public void setDetailData() {
        // When detail is null the method does nothing, so the views keep their layout defaults.
        if (detail != null) {
            tv_vip_name.setText(StringUtils.checkString(detail.wl_name));
            tv_htd_account.setText(StringUtils.checkString(detail.cust_account));

            // "1" shows activated, and any other non-empty value shows not activated. An empty
            // flag leaves the text unchanged.
            if (!TextUtils.isEmpty(detail.jh_flag)) {
                if (detail.jh_flag.equals("1")) {
                    tv_jihuo_status.setText("已激活");
                } else {
                    tv_jihuo_status.setText("未激活");
                }
            }
            // Maps "1" to opened, "0" to not opened, and anything else, including empty, to "--".
            // For example, "2" shows "--".
            if(!TextUtils.isEmpty(detail.payAccount)){
                if("1".equals(detail.payAccount)){//已开户
                    tv_collection_account.setText("已开户");
                }else if("0".equals(detail.payAccount)){ //未开户
                    tv_collection_account.setText("未开户");
                }else{
                    tv_collection_account.setText("--");
                }
            }else{
                tv_collection_account.setText("--");
            }

            // Only "2" and "3" have labels. Any other value, or an empty one, shows "--".
            if(!TextUtils.isEmpty(detail.memberFlag)){
                if("2".equals(detail.memberFlag)){ //产业客户(非会员)
                    tv_customer_type.setText("产业客户(非会员)");
                }else if("3".equals(detail.memberFlag)){ //会员店
                    tv_customer_type.setText("会员店");
                }else{
                    tv_customer_type.setText("--");
                }
            }else{
                tv_customer_type.setText("--");
            }

            if(!TextUtils.isEmpty(detail.wl_conphone)){
                iv_tel.setVisibility(View.VISIBLE);
                // The phone is formatted by formatterStrData with arguments 3 and 2, the same call
                // the dialogs use. The call icon is shown only when a phone exists.
                tv_name_tel.setText(StringUtils.checkString(detail.cust_legalname)+" "+DataDesensitizationUtils.formatterStrData(detail.wl_conphone,3,2));
            }else{
                iv_tel.setVisibility(View.GONE);
                tv_name_tel.setText(StringUtils.checkString(detail.cust_legalname));
            }

            // An empty contractStatus leaves both the agreement row and its text as they were
            // before.
            if (!TextUtils.isEmpty(detail.contractStatus)) {
                if (detail.contractStatus.equals("1")) {
                    ll_check_xieyi.setVisibility(View.VISIBLE);
                    if_qianding_xieyi.setText("协议编号" + detail.contractCode);
                } else {
                    ll_check_xieyi.setVisibility(View.GONE);
                    if_qianding_xieyi.setText("尚未签订框架协议");
                }
            }
            tv_belong_service_name.setText(StringUtils.checkString(detail.empName));

            // The list is cleared first so that a refresh after editing contacts does not append
            // duplicates. An empty contact list leaves the adapter with no items.
            assistTelephoneStyleList.clear();
            if (detail.contacterModelList != null && !detail.contacterModelList.isEmpty()) {
                assistTelephoneStyleList.addAll(detail.contacterModelList);
            }
            assistTelephoneStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed result from either editor triggers no reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_CUSTOMERLABEL_REQUEST_CODE:
                    //加载标签列表
                    getCustmomerLabelList();
                    break;
                case EDIT_ASSIST_TELEPHONE_REQUEST_CODE:
                    //刷新详情信息
                    requestHydDetail();
                    break;
            }
        }
    }

    /*
    * 获取智能分析数据
    * */
    private void getIntelligenceAnalysisData(String name,String tel){
        // The progress bar is hidden again in every branch of showData.
        showProgressBar();
        new OptData<IntelligenceAnalysisListBean>(activity).readData(new QueryData<IntelligenceAnalysisListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpRequest=new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode",wl_code);
                // Only the customer code is sent. The name and tel arguments are used only after
                // the response arrives.
                return httpRequest.request(Urls.url_main+"/couponFollow/selectPopUpCount", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(IntelligenceAnalysisListBean data) {
                hideProgressBar();
                if (data!=null){
                    if (data.isok()){
                        // If the response is ok but has no data, only the progress bar is hidden
                        // and nothing else is shown.
                        if (data.data!=null){
                            // A non-empty countList opens the analysis dialog. A null or empty one
                            // falls back to a plain dial confirmation.
                            if (data.data.countList!=null && !data.data.countList.isEmpty()){//有数据弹出弹窗
                                visitIntelligenceAnalysisDialog(data.data.countList, name, tel);
                            }else{//无数据拨打电话
                                new PlainAlertDialog(getActivity())
                                        .title("呼叫："+DataDesensitizationUtils.formatterStrData(tel,3,2))
                                        .actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                            @Override
                                            public boolean onClick(View view) {
                                                try {
                                                    //用intent启动拨打电话
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    // ACTION_DIAL opens the dialer with the number
                                                    // filled in; it does not place the call itself. The
                                                    // catch covers failures in starting the dialer, such
                                                    // as there being no app to handle it.
                                                    intent.setData(Uri.parse("tel:" + tel));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return true;
                                            }
                                        }).show();
                            }
                        }
                    }else{
                        ShowUtil.showToast(context,data.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"智能分析请求失败");
                }
            }
        },IntelligenceAnalysisListBean.class);
    }

    /*
    * 智能分析弹出弹窗
    * */
    public void visitIntelligenceAnalysisDialog(final List<IntelligenceAnalysisListBean.CountList> list, final String name, final String tel) {
        //如果该Activity已经被销毁，return
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The layout is inflated without a parent, and the dialog then takes it as its content
        // view.
        final LayoutInflater inflaterDl = LayoutInflater.from(context);
        View layout = inflaterDl.inflate(R.layout.dialog_member_store_intelligence_analysis, null);
        final SetDialog backDialog = new SetDialog(activity, layout, R.style.dialog);
        // Tapping outside does not close the dialog. In the code shown, it closes through the
        // close icon or after a list item is tapped.
        backDialog.setCanceledOnTouchOutside(false);//设置点击外部是否关闭dialog
        backDialog.show();
        // The width is set after show(), and it is based on the activity's default display.
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = backDialog.getWindow().getAttributes();
        // For a display 1080 pixels wide this gives (int)(1080 * 0.9) = 972 pixels.
        lp.width = (int) (display.getWidth() * 0.9); //设置dialog的宽度为当前屏幕的十分之九
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置dialog的高度自适应内容
        backDialog.getWindow().setAttributes(lp);

        TextView tv_name = layout.findViewById(R.id.tv_name);
        TextView tv_tel = layout.findViewById(R.id.tv_tel);
        TextView tv_call = layout.findViewById(R.id.tv_call);
        ImageView iv_close =layout.findViewById(R.id.iv_close);
        RecyclerView rv_list = layout.findViewById(R.id.rv_list);

        tv_name.setText(StringUtils.checkString(name));
        // The phone is formatted with the same arguments as the header line, so both places show
        // it the same way.
        tv_tel.setText(DataDesensitizationUtils.formatterStrData(tel,3,2));

        // Tapping the call button opens the dialer but leaves this dialog open.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter shows the countList from the pop-up count response, which was checked to be
        // non-empty before this method was called.
        MemberStoreIntelligenceAnalysisListAdapter adapter = new MemberStoreIntelligenceAnalysisListAdapter(context, list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<IntelligenceAnalysisListBean.CountList>() {
            @Override
            public void onClick(View view, int position, IntelligenceAnalysisListBean.CountList data) {
                // Type "1" opens the recommendation task detail and "2" opens the coupon follow-up
                // detail. Any other value, or an empty one, opens nothing.
                if (!TextUtils.isEmpty(data.type)) {
                    if ("1".equals(data.type)) {//推荐重点款任务跳转
                        Intent intent = new Intent(context, RecommendationWithGoodsTaskDetailActivity.class);
                        intent.putExtra("custCode", wl_code);
                        // The customer name is added only when the header has loaded. The customer
                        // code is always sent.
                        if (detail != null) {
                            intent.putExtra("custName", detail.wl_name);
                        }
                        startActivity(intent);

                    } else if ("2".equals(data.type)) {//优惠券跟进任务跳转
                        Intent intent = new Intent(context, CouponFollowupDetailActivity.class);
                        intent.putExtra("custCode", wl_code);
                        if (detail != null) {
                            intent.putExtra("custName", detail.wl_name);
                        }
                        startActivity(intent);
                    }
                }
                // The dialog is dismissed after every item tap, whether or not an activity was
                // started.
                backDialog.dismiss();
            }
        });

        // 关闭按钮
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only closes the dialog. Nothing is reloaded.
                backDialog.dismiss();
            }
        });
    }
}
