/*
 * Shows the detail page of one platform company, picked by orgcode, as one scrolling page split
 * into six sections, with a drop-down menu for jumping between them. initData sends userid and
 * orgcode to the platform detail endpoint through OptData. showData checks the response and passes
 * its data item to detail_handler, which writes each field into its TextView, or a placeholder
 * text when the field is blank. The menu entries scroll by adding up the measured heights of the
 * sections above the target. Scrolling hides the menu and shows the go-top button whenever the
 * offset is above zero.
 */
package com.zensavan.supermanager.homepage.plat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.bean.PlatdetailBean;
import com.zensavan.supermanager.homepage.plat.bean.PlatdetailItem;
import com.zensavan.supermanager.homepage.plat.view.ObservableScrollView;
import com.zensavan.supermanager.homepage.plat.view.ScrollViewListener;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台公司详情
 */
public class CompanyinfoFragment extends BaseFragmentMB implements View.OnClickListener {

	/**
	 * Scroll container whose scroll listener drives the go-top button and closes the menu;
	 * scrollToPosition moves it to absolute offsets.
	 */
	private ObservableScrollView sv_company_info;//  整个平台公司信布局

	/**
	 * Menu of section entries; iv_selecte toggles it, and a scroll, a tap on ll_all or choosing an
	 * entry hides it.
	 */
	private LinearLayout ll_select;// 选项
	private ImageView iv_selecte,iv_go_top;// 点击选项    //返回头部
	private TextView  tv_select_company,tv_select_manager,tv_select_team,tv_select_business,tv_select_honor,tv_select_other, tv_companyname,
			tv_company_introduce,tv_companyaddress,tv_cangkuaddress,tv_registtime,tv_shangxiantime,tv_qianyueguimo,tv_agentpingpai,tv_name,tv_tel,tv_kongguren,tv_gudong,
			tv_familystatus,tv_teamintroduce,tv_caiwumanager,tv_caiwutel,tv_jingyingintroduce,tv_rongyaojianjie,tv_otherintroduce;

	/**
	 * Section containers, summed in this order in onClick to find where each section starts, so
	 * the sums must follow their order on the page.
	 */
	private View   view_company,view_manager,view_team,view_business,view_honor,view_other;  //  选择跳转

	private LinearLayout ll_all;

	/**
	 * Set by the argument constructor, read again from the arguments in initData, then sent with
	 * the detail request.
	 */
	private String orgcode;

	/**
	 * Used only to post the scroll jumps from scrollToPosition.
	 */
	private Handler handler = new Handler();
	public CompanyinfoFragment() {
	}
	/**
	 * When the system recreates this fragment it uses the no-argument constructor; orgcode is kept
	 * in the arguments too, from which initData takes it back.
	 */
	@SuppressLint("ValidFragment")
	public CompanyinfoFragment(String orgcode) {
		this.orgcode = orgcode;
		Bundle args = new Bundle();
		args.putString("orgcode", orgcode);
		setArguments(args);
	}
	/**
	 * Posts the scroll instead of scrolling at once, so it runs on the handler's looper after the
	 * current click has returned; y is an absolute offset from the top, not a step.
	 */
	private void scrollToPosition(final int y) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				sv_company_info.scrollTo(0, y);
			}
		});
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_company_info;
	}

	/**
	 * Every view used later is looked up here; setListener, onClick and detail_handler use these
	 * fields with no null checks, so this lookup must have run before them.
	 */
	@Override
	protected void initView(View view) {
		ll_all=(LinearLayout) view.findViewById(R.id.ll_all);
		//  整个平台公司信布局
		sv_company_info = (ObservableScrollView) view.findViewById(R.id.sv_company_info);

		ll_select = (LinearLayout) view.findViewById(R.id.ll_select);

		iv_selecte = (ImageView) view.findViewById(R.id.iv_selecte);
		iv_go_top = (ImageView) view.findViewById(R.id.iv_go_top);

		// 选择跳转
		view_company=view.findViewById(R.id.view_company);
		view_manager=view.findViewById(R.id.view_manager);
		view_team=view.findViewById(R.id.view_team);
		view_business=view.findViewById(R.id.view_business);
		view_honor=view.findViewById(R.id.view_honor);
		view_other=view.findViewById(R.id.view_other);

		tv_select_company=(TextView) view.findViewById(R.id.tv_select_company);
		tv_select_manager=(TextView) view.findViewById(R.id.tv_select_manager);
		tv_select_team=(TextView) view.findViewById(R.id.tv_select_team);
		tv_select_business=(TextView) view.findViewById(R.id.tv_select_business);
		tv_select_honor=(TextView) view.findViewById(R.id.tv_select_honor);
		tv_select_other=(TextView) view.findViewById(R.id.tv_select_other);
		// 公司信息
		tv_companyname=(TextView) view.findViewById(R.id.tv_companyname);
		tv_company_introduce=(TextView) view.findViewById(R.id.tv_company_introduce);
		tv_companyaddress=(TextView) view.findViewById(R.id.tv_companyaddress);
		tv_cangkuaddress=(TextView) view.findViewById(R.id.tv_cangkuaddress);
		tv_registtime=(TextView) view.findViewById(R.id.tv_registtime);
		tv_shangxiantime=(TextView) view.findViewById(R.id.tv_shangxiantime);
		tv_qianyueguimo=(TextView) view.findViewById(R.id.tv_qianyueguimo);
		tv_agentpingpai=(TextView) view.findViewById(R.id.tv_agentpingpai);
		// 经理团队
		tv_name=(TextView) view.findViewById(R.id.tv_name);
		tv_tel=(TextView) view.findViewById(R.id.tv_tel);
		tv_kongguren=(TextView) view.findViewById(R.id.tv_kongguren);
		tv_gudong=(TextView) view.findViewById(R.id.tv_gudong);
		tv_familystatus=(TextView) view.findViewById(R.id.tv_familystatus);
		tv_teamintroduce=(TextView) view.findViewById(R.id.tv_teamintroduce);
		// 经营状况
		tv_caiwumanager=(TextView) view.findViewById(R.id.tv_caiwumanager);
		tv_caiwutel=(TextView) view.findViewById(R.id.tv_caiwutel);
		tv_jingyingintroduce=(TextView) view.findViewById(R.id.tv_jingyingintroduce);

		tv_rongyaojianjie=(TextView) view.findViewById(R.id.tv_rongyaojianjie);

		tv_otherintroduce=(TextView) view.findViewById(R.id.tv_otherintroduce);
	}

	@Override
	protected void setListener() {
		iv_selecte.setOnClickListener(this);
		iv_go_top.setOnClickListener(this);
		tv_select_company.setOnClickListener(this);
		tv_select_manager.setOnClickListener(this);
		tv_select_team.setOnClickListener(this);
		tv_select_business.setOnClickListener(this);
		tv_select_honor.setOnClickListener(this);
		tv_select_other.setOnClickListener(this);
		ll_all.setOnClickListener(this);
		// The page starts at the top, so the go-top button stays hidden until a scroll moves the
		// page down.
		iv_go_top.setVisibility(View.INVISIBLE);
		sv_company_info.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Any positive offset, even one pixel, shows the button, and a return to 0 hides
				// it again.
				if(y <= 0){
					iv_go_top.setVisibility(View.INVISIBLE);
				}else{
					iv_go_top.setVisibility(View.VISIBLE);
				}
				// Any scroll closes an open menu, so it does not stay over content that has moved
				// beneath it.
				if(ll_select.getVisibility() == View.VISIBLE){
					ll_select.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// orgcode is reread before the request, so a fragment rebuilt with the no-argument
		// constructor still asks for the right company.
		if(getArguments()!=null){
			orgcode = getArguments().getString("orgcode");
		}

		// The progress bar is hidden at the start of showData, whatever the response holds.
		showProgressBar();
		new OptData<PlatdetailBean>(getActivity()).readData(new QueryData<PlatdetailBean>() {

			@Override
			public void showData(PlatdetailBean t) {
				hideProgressBar();
				// A null response is ignored, a non-ok one shows its message as a toast, and an ok
				// one with null data leaves the views as they were.
				if (t != null) {
					if (t.isok()) {
						if(t.getData() != null){
							// The data item travels as message.obj, and detail_handler casts it
							// back to PlatdetailItem.
							Message message = new Message();
							message.obj = t.getData();
							detail_handler.sendMessage(message);
						}
					} else {
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				// The request carries only userid and orgcode; Urls.setdatas turns the map into
				// the request data, and the response string goes back to OptData together with
				// PlatdetailBean.class.
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("orgcode", orgcode);
				// Writes the debug form of the same parameters to standard output before the real
				// call.
				System.out.println("平台公司详情https://op.example/hsm/platform/queryPlatformDetailById" + Urls.setdatasForDebug(values, getActivity()));
				return httpNetRequest.connect(Urls.url_main + "/platform/queryPlatformDetailById", Urls.setdatas(values, getActivity()));
			}
		}, PlatdetailBean.class);
	}

	private Handler detail_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			PlatdetailItem detail = (PlatdetailItem) msg.obj;
			// 公司信息
			if(detail.getOrg_fname()!=null&&!"".equals(detail.getOrg_fname().trim())){
				tv_companyname.setText(detail.getOrg_fname());
			}else {
				tv_companyname.setText("暂无");
			}
			if(detail.getCompanyintroduce()!=null&&!"".equals(detail.getCompanyintroduce().trim())){
				tv_company_introduce.setText(detail.getCompanyintroduce());
			}else {
				tv_company_introduce.setText("暂无");
			}
			if(detail.getArea_address()!=null&&!"".equals(detail.getArea_address().trim())){
				tv_companyaddress.setText(detail.getArea_address());
			}else {
				tv_companyaddress.setText("暂无");
			}
			if(detail.getWarehouse_address()!=null&&!"".equals(detail.getWarehouse_address().trim())){
				tv_cangkuaddress.setText(detail.getWarehouse_address());
			}else {
				tv_cangkuaddress.setText("暂无");
			}
			if(detail.getOrg_rq()!=null&&!"".equals(detail.getOrg_rq().trim())){
				tv_registtime.setText(detail.getOrg_rq());
			}else {
				tv_registtime.setText("暂无");
			}
			if(detail.getSd_rq()!=null&&!"".equals(detail.getSd_rq().trim())){
				tv_shangxiantime.setText(detail.getSd_rq());
			}else {
				tv_shangxiantime.setText("暂无");
			}
			if(detail.getContractscale()!=null&&!"".equals(detail.getContractscale().trim())){
				tv_qianyueguimo.setText(detail.getContractscale());
			}else {
				tv_qianyueguimo.setText("暂无");
			}
			if(detail.getOrg_pp()!=null&&!"".equals(detail.getOrg_pp().trim())){
				tv_agentpingpai.setText(detail.getOrg_pp());
			}else {
				tv_agentpingpai.setText("暂无");
			}
			// 经理团队
			if(detail.getManagerList()!=null && detail.getManagerList().size()>0){
				for (int i = 0; i < detail.getManagerList().size(); i++) {
					if (detail.getManagerList().get(i).getType().equals("1")) {
						tv_name.setText(detail.getManagerList().get(i).getName());
						tv_tel.setText(detail.getManagerList().get(i).getTel());
					} else if (detail.getManagerList().get(i).getType().equals("2")) {
						tv_kongguren.setText(detail.getManagerList().get(i).getName());
					} else if (detail.getManagerList().get(i).getType().equals("3")) {
						tv_gudong.setText(detail.getManagerList().get(i).getName());
					}
				}
			}else {
				// Only a null or empty list puts the placeholder in all four manager labels.
				tv_name.setText("暂无");
				tv_tel.setText("暂无");
				tv_kongguren.setText("暂无");
				tv_gudong.setText("暂无");
			}

			if(detail.getGeneralmanager_family()!=null&&!"".equals(detail.getGeneralmanager_family().trim())){
				tv_familystatus.setText(detail.getGeneralmanager_family());
			}else {
				tv_familystatus.setText("暂无");
			}
			if(detail.getTeamintroduce()!=null&&!"".equals(detail.getTeamintroduce().trim())){
				tv_teamintroduce.setText(detail.getTeamintroduce());
			}else {
				tv_teamintroduce.setText("暂无");
			}

			//经营状况
			if(detail.getFinancemanager()!=null&&!"".equals(detail.getFinancemanager().trim())){
				tv_caiwumanager.setText(detail.getFinancemanager());
			}else {
				tv_caiwumanager.setText("暂无");
			}
			if(detail.getFinancemanager_tel()!=null&&!"".equals(detail.getFinancemanager_tel().trim())){
				tv_caiwutel.setText(detail.getFinancemanager_tel());
			}else {
				tv_caiwutel.setText("暂无");
			}
			if(detail.getBusinessintroduce()!=null&&!"".equals(detail.getBusinessintroduce().trim())){
				tv_jingyingintroduce.setText(detail.getBusinessintroduce());
			}else {
				tv_jingyingintroduce.setText("暂无");
			}
			// 荣耀简介
			if(detail.getHonorintroduce()!=null&&!"".equals(detail.getHonorintroduce().trim())){
				tv_rongyaojianjie.setText(detail.getHonorintroduce());
			}else {
				tv_rongyaojianjie.setText("暂无");
			}
			// 其他介绍
			if(detail.getOtherintroduce()!=null&&!"".equals(detail.getOtherintroduce().trim())){
				tv_otherintroduce.setText(detail.getOtherintroduce());
			}else {
				tv_otherintroduce.setText("暂无");
			}
		}
	};

	/**
	 * Section entries scroll to the start of their section and close the menu, iv_selecte toggles
	 * the menu, and iv_go_top scrolls to 0 without touching the menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_all:
				if(ll_select.getVisibility()==View.VISIBLE){
					ll_select.setVisibility(View.GONE);
				}
				break;
			//	公司信息
			case R.id.tv_select_company:
				scrollToPosition(0);
				ll_select.setVisibility(View.GONE);
				break;
			//		经理团队
			case R.id.tv_select_manager:
				// The manager section starts just below the company section, so its offset is that
				// section's height; heights are read at click time and are 0 for a view not yet
				// laid out.
				scrollToPosition(view_company.getHeight());
				ll_select.setVisibility(View.GONE);
				break;
			//		团队介绍
			case R.id.tv_select_team:
				// Each offset adds the heights of all sections above the target: with company 800
				// px and manager 600 px tall, the team entry scrolls to 1400.
				scrollToPosition(view_company.getHeight()+view_manager.getHeight());
				ll_select.setVisibility(View.GONE);
				break;
			//		经营状况
			case R.id.tv_select_business:
				scrollToPosition(view_company.getHeight()+view_manager.getHeight()+view_team.getHeight());
				ll_select.setVisibility(View.GONE);
				break;
			//		荣耀简介
			case R.id.tv_select_honor:
				scrollToPosition(view_company.getHeight()+view_manager.getHeight()+view_team.getHeight()
						+view_business.getHeight());
				ll_select.setVisibility(View.GONE);
				break;
			//		其他介绍
			case R.id.tv_select_other:
				scrollToPosition(view_company.getHeight()+view_manager.getHeight()+view_team.getHeight()
						+view_business.getHeight()+view_honor.getHeight());
				ll_select.setVisibility(View.GONE);
				break;
			case R.id.iv_selecte:
				if(ll_select.getVisibility() == View.VISIBLE){
					ll_select.setVisibility(View.GONE);
				}else{
					ll_select.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.iv_go_top:
				scrollToPosition(0);
				break;
		}
	}
}
