/*
 * Shows the detail screen for one member store, identified by the "wl_code" intent extra. A tab
 * strip switches between up to six fragments that share one container. A floating operate button
 * opens a translucent mask that offers assignment, phone-visit and store-visit entries. initView
 * builds the tabs and adds the overview fragment, setListener wires the buttons and tab clicks,
 * and initData starts the network requests. Fragments are created on first selection and
 * afterwards only hidden or shown, while three requests keyed by wl_code fill in the store name
 * and the service-person flag that later clicks read.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.IsVisitSignInBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemberStoreIfHaveServicePeople;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemeberstoreHeadDetailBean;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.AddvalueServiceFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.BToBPurchaseFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.BasicDataFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.DataOverviewFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.ToolsUseingFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.VisitRecordFragment;
import com.zensavan.supermanager.homepage.visitsignin.VisitSigninActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员店详情页
 */
@Route(path = "/home/MemberShopDetail")
@NBSInstrumented
public class MemberStoreDetailActivity extends BaseManagerActivity {
	/**
	 * Public field for the tracing instrumentation; nothing in this class reads it.
	 */
	public NBSTraceUnit _nbs_trace;
	private RecyclerView rv_tab;//tab
	private KpiDetailMiddleAdapter tabAdapter;//tabAdapter
	/**
	 * Tab titles in display order. A title's index is the position matched by the tab-click
	 * switch, so the sixth entry, and with it case 5, exists only for general users.
	 */
	private List<String> tab_list = new ArrayList<>();//tab标题
	private ImageView iv_memberstore_operate,iv_operate_distribution,iv_tel_visit,iv_shop_visit;//操作入口，分配，电话拜访，门店拜访
	private LinearLayout ll_alpha;//半透明蒙板
	/**
	 * Stays "" unless initView finds a non-empty extra; in that case every request and fragment
	 * receives the empty string.
	 */
	private String wl_code = "";//会员店客户代码
	/**
	 * Filled only when the header request succeeds with data. Until then, the assignment and visit
	 * intents carry an empty name.
	 */
	public String wl_name = "";//会员店名称
	/**
	 * Starts false and changes only on a successful service-person response. Until that arrives,
	 * or if it fails, the assignment icon can still appear for users with operations-manager
	 * rights.
	 */
	private boolean ifHaveServicePeopleFlag = false;//会员店是否有服务人员

	//fragment
	private DataOverviewFragment dataOverviewFragment;
	/**
	 * Each fragment field stays null until its tab is first selected; the overview one is created
	 * in initView. hideFragment treats null as never added.
	 */
	private BasicDataFragment basicDataFragment;
	private BToBPurchaseFragment purchaseFragment;
	private ToolsUseingFragment toolsUseingFragment;
	private AddvalueServiceFragment addvalueServiceFragment;
	private VisitRecordFragment visitRecordFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_hyddetail;
	}

	@Override
	protected void initView() {
		// Only a non-empty extra replaces the "" default.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("wl_code"))){
			wl_code = getIntent().getStringExtra("wl_code");
		}
		rv_tab = (RecyclerView) findViewById(R.id.rv_tab);
		tab_list.add("数据概览");
		tab_list.add("基础资料");
		tab_list.add("B2B线上采购");
		tab_list.add("工具使用");
		tab_list.add("增值服务");
		// Non-general users get five tabs, so tab positions stop at 4 for them.
		if(ManagerApplication.getUnionLogin().isGeneral()){//isGeneral的用户才有拜访签到
			tab_list.add("拜访签到");
		}
		// The adapter's getSelect value is compared with clicked positions later to skip
		// re-selecting the current tab.
		tabAdapter = new KpiDetailMiddleAdapter(context,tab_list);
		rv_tab.setAdapter(tabAdapter);

		ll_alpha = (LinearLayout) findViewById(R.id.ll_alpha);
		iv_memberstore_operate = (ImageView) findViewById(R.id.iv_memberstore_operate);
		iv_operate_distribution = (ImageView) findViewById(R.id.iv_operate_distribution);
		iv_tel_visit = (ImageView) findViewById(R.id.iv_tel_visit);
		iv_shop_visit = (ImageView) findViewById(R.id.iv_shop_visit);



		//初始化步骤：
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Nothing else is in the container yet, so the overview fragment is added without hiding
		// anything.
		dataOverviewFragment = DataOverviewFragment.newInstance(wl_code);
		// The inner transaction.add does the real work; its result is handed to the analytics hook
		// along with the same arguments.
		VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, dataOverviewFragment,
				transaction.add(R.id.fl_memberstore_detail,dataOverviewFragment));
		transaction.commit();
	}

	@Override
	protected void setListener() {
		// Sets RESULT_OK before finishing, the same as onBackPressed, so the caller sees OK for
		// both ways out.
		findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				setResult(RESULT_OK);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		iv_memberstore_operate.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Opening the menu shows the mask and hides the operate button; the mask's own
				// click reverses both.
				ll_alpha.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility((View) ll_alpha, View.VISIBLE);
				// Recomputed on every opening from the current flag, so a service-person response
				// that arrives late still applies to later clicks. Example: hasOperManager true
				// with no service person shows the icon; either condition failing hides it.
				if(ManagerApplication.getGeneralUserLoginDetail().hasOperManager && !ifHaveServicePeopleFlag){//设置运营经理分配图标的显示和隐藏
					iv_operate_distribution.setVisibility(View.VISIBLE);
				}else{
					iv_operate_distribution.setVisibility(View.GONE);
				}

				iv_memberstore_operate.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Tapping the mask anywhere closes the menu and brings back the operate button.
		ll_alpha.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				ll_alpha.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility((View) ll_alpha, View.GONE);
				iv_memberstore_operate.setVisibility(View.VISIBLE);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		iv_operate_distribution.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Forwards the current code and name; the name is still "" if the header request
				// has not returned.
				Intent intent = new Intent(context, DistributionMemberStoreActivity.class);
				intent.putExtra("wl_code",wl_code);
				intent.putExtra("wl_name",wl_name);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		iv_tel_visit.setOnClickListener(new View.OnClickListener() {//电话拜访
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				//先请求，qryCustIsVisitSign有权限才能进入拜访签到，否则提示
				custIsVisitSign("1");
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		iv_shop_visit.setOnClickListener(new View.OnClickListener() {//门店拜访
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				//先请求，qryCustIsVisitSign有权限才能进入拜访签到，否则提示
				custIsVisitSign("0");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tabAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
			@Override
			public void onClick(View v, int position, String data) {
				// Re-tapping the selected tab returns early instead of building a transaction that
				// would hide and re-show the same fragment.
				if(tabAdapter.getSelect() == position){
					return;
				}
				tabAdapter.setSelect(position);
				tabAdapter.notifyDataSetChanged();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// Positions match tab_list order. Each case hides every added fragment, then shows
				// the cached one or creates and adds it. Example: a first tap on 2 hides the
				// overview and adds a new purchase fragment; a later tap on 0 hides both and shows
				// the existing overview without recreating it.
				switch (position){
					case 0:
						//数据概览
						hideFragment(transaction);
						if (dataOverviewFragment != null) {
							VdsAgent.onFragmentShow(transaction, dataOverviewFragment, transaction.show(dataOverviewFragment));
						} else {
							dataOverviewFragment = DataOverviewFragment.newInstance(wl_code);
							VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, dataOverviewFragment,
									transaction.add(R.id.fl_memberstore_detail,dataOverviewFragment));
						}
						transaction.commit();
						break;
					case 1:
						//基础资料
						hideFragment(transaction);
						if (basicDataFragment != null) {
							VdsAgent.onFragmentShow(transaction, basicDataFragment, transaction.show(basicDataFragment));
						} else {
							basicDataFragment = BasicDataFragment.newInstance(wl_code);
							VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, basicDataFragment,
									transaction.add(R.id.fl_memberstore_detail,basicDataFragment));
						}
						transaction.commit();
						break;
					case 2:
						//B2B线上采购
						hideFragment(transaction);
						if (purchaseFragment != null) {
							VdsAgent.onFragmentShow(transaction, purchaseFragment, transaction.show(purchaseFragment));
						} else {
							purchaseFragment = BToBPurchaseFragment.newInstance(wl_code);
							VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, purchaseFragment,
									transaction.add(R.id.fl_memberstore_detail,purchaseFragment));
						}
						transaction.commit();
						break;
					case 3:
						//工具使用
						hideFragment(transaction);
						if (toolsUseingFragment != null) {
							VdsAgent.onFragmentShow(transaction, toolsUseingFragment, transaction.show(toolsUseingFragment));
						} else {
							toolsUseingFragment = ToolsUseingFragment.newInstance(wl_code);
							VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, toolsUseingFragment,
									transaction.add(R.id.fl_memberstore_detail,toolsUseingFragment));
						}
						transaction.commit();
						break;
					case 4:
						//增值服务
						hideFragment(transaction);
						if (addvalueServiceFragment != null) {
							VdsAgent.onFragmentShow(transaction, addvalueServiceFragment, transaction.show(addvalueServiceFragment));
						} else {
							addvalueServiceFragment = AddvalueServiceFragment.newInstance(wl_code);
							VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, addvalueServiceFragment,
									transaction.add(R.id.fl_memberstore_detail,addvalueServiceFragment));
						}
						transaction.commit();
						break;
					// Reachable only when the sixth tab exists, which means a general user.
					case 5:
						//拜访签到
					    hideFragment(transaction);
					    if (visitRecordFragment != null) {
					    	VdsAgent.onFragmentShow(transaction, visitRecordFragment, transaction.show(visitRecordFragment));
					    } else {
					    	visitRecordFragment = VisitRecordFragment.newInstance(wl_code);
					    	VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_memberstore_detail, visitRecordFragment,
					    			transaction.add(R.id.fl_memberstore_detail,visitRecordFragment));
					    }
					    transaction.commit();
					    break;
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Commission agents and service providers skip the service-person check and lose the
		// operate button, so they cannot open the mask menu. The header request runs for everyone.
		if(!ManagerApplication.getUnionLogin().isCommissionAgent()  && !ManagerApplication.getUnionLogin().isServiceProvider()){//非佣金代理商且非服务商时才请求
			//请求会员店是否有服务人员
			requestIfHaveServicePeople();
		}else{
			iv_memberstore_operate.setVisibility(View.GONE);
		}
		//请求会员店详情数据
		requestMemberStoreDetail();
	}

	/**
	 * 查询是否有权限拜访签到，有权限则进入拜访签到
	 */
	public void custIsVisitSign(final String visitType) {
		// The progress bar shown here is hidden only in showData. visitType comes from the
		// listeners as "1" or "0"; any other value would pass the permission check and open
		// nothing.
		showProgressBar();
		new OptData<IsVisitSignInBean>(this).readData(new QueryData<IsVisitSignInBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNet = new HttpNetRequest(context);
				Urls.Params param = new Urls.Params();
				//拼接入参
				param.add("custCode", wl_code);
				// Each request sends its own parameter key (custCode here, custcode and wl_code in
				// the others), exactly as written.
				return httpNet.request(Urls.url_main + "/sign/qryCustIsVisitSign", Urls.prepareParams(param, context));
			}

			@Override
			public void showData(IsVisitSignInBean bean) {
				hideProgressBar();
				// A null bean gives a generic failure toast, a not-ok bean shows the server
				// message, and an ok bean with false data shows the no-permission toast.
				if (bean != null) {
					if (bean.isok()) {
						if(bean.data){//有权限拜访签到
							// The two branches build the same intent except for visitStyle, copied
							// from visitType.
							if("1".equals(visitType)){//电话拜访
								Intent intent = new Intent(context, VisitSigninActivity.class);
								intent.putExtra("orgid",wl_code);
								intent.putExtra("orgname",wl_name);
								intent.putExtra("visitStyle","1");//拜访方式(1电话拜访;0门店拜访;)
								startActivity(intent);
							}
							if("0".equals(visitType)){//门店拜访
								Intent intent = new Intent(context, VisitSigninActivity.class);
								intent.putExtra("orgid",wl_code);
								intent.putExtra("orgname",wl_name);
								intent.putExtra("visitStyle","0");//拜访方式(1电话拜访;0门店拜访;)
								startActivity(intent);
							}
						}else{//没有权限拜访签到
							ShowUtil.showToast(context, "暂无权限拜访该会员店");
						}
					} else {
						ShowUtil.showToast(context, bean.getMsg());
					}
				} else {
					ShowUtil.showToast(context, "请求失败");
				}
			}
		}, IsVisitSignInBean.class);
	}
	/**
	 * 会员店是否有服务人员
	 */
	public void requestIfHaveServicePeople() {
		// Runs only for users who are neither commission agents nor service providers; its result
		// only sets ifHaveServicePeopleFlag.
		showProgressBar();
		new OptData<MemberStoreIfHaveServicePeople>(this).readData(new QueryData<MemberStoreIfHaveServicePeople>() {

			@Override
			public String callData() {
				HttpNetRequest httpNet = new HttpNetRequest(context);
				Urls.Params param = new Urls.Params();
				//拼接入参
				param.add("custcode", wl_code);
				return httpNet.request(Urls.url_main + "/storeGroupUser/qryCustServicePerson", Urls.prepareParams(param, context));
			}

			@Override
			public void showData(MemberStoreIfHaveServicePeople bean) {
				hideProgressBar();
				if (bean != null) {
					if (bean.isok()) {
						// The flag simply mirrors bean.data.
						if(bean.data){//有服务人员
							ifHaveServicePeopleFlag = true;
						}else{//没有服务人员
							ifHaveServicePeopleFlag= false;
						}
					} else {
						ShowUtil.showToast(context, bean.getMsg());
					}
				} else {
					ShowUtil.showToast(context, "会员店是否有服务人员请求失败");
				}
			}
		}, MemberStoreIfHaveServicePeople.class);
	}

	private void requestMemberStoreDetail() {
		// Header request; it is the only place that fills wl_name and the screen title.
		showProgressBar();
		new OptData<MemeberstoreHeadDetailBean>(act).readData(new QueryData<MemeberstoreHeadDetailBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNet = new HttpNetRequest(context);
				Urls.Params param = new Urls.Params();
				//拼接入参
				param.add("wl_code", wl_code);
				return httpNet.request(Urls.url_main + "/organizationMaintain/queryOrgHeadInfoById", Urls.prepareParams(param, context));
			}

			@Override
			public void showData(MemeberstoreHeadDetailBean bean) {
				hideProgressBar();
				if (bean != null) {
					if (bean.isok()) {

						// Only a non-null data object updates the name and title; otherwise the
						// title keeps the layout text and wl_name stays "".
						if(bean.data != null){
							wl_name = bean.data.wl_name;
							((TextView)findViewById(R.id.tv_title)).setText(wl_name);
						}
					} else {
						ShowUtil.showToast(context, bean.getMsg());
					}
				} else {
					ShowUtil.showToast(context, "请求失败");
				}
			}
		}, MemeberstoreHeadDetailBean.class);
	}

	@Override
	public void onBackPressed() {
		// Does not call super; it sets RESULT_OK and finishes, matching the back button.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Must run on the same transaction before the show or add, so that only one fragment stays
	 * visible in the shared container. Null fields were never added and are skipped.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (dataOverviewFragment != null) {
			transaction.hide(dataOverviewFragment);
		}
		if (basicDataFragment != null) {
			transaction.hide(basicDataFragment);
		}
		if (purchaseFragment != null) {
			transaction.hide(purchaseFragment);
		}
		if (toolsUseingFragment != null) {
			transaction.hide(toolsUseingFragment);
		}
		if (addvalueServiceFragment!= null) {
			transaction.hide(addvalueServiceFragment);
		}
		if (visitRecordFragment != null) {
			transaction.hide(visitRecordFragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so whatever the base class does there falls within
		// the traced span.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * This and the lifecycle overrides below only wrap the super call with monitoring hooks and
	 * change no behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		// The monitor is told about the start before super.onStart runs; onStop reports the stop
		// the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
