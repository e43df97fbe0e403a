/*
 * Shows the audit record of one declaration node: the node's name, its approval entries, and its
 * necessary and optional standards. newInstance puts the company id, node id and node name into
 * the arguments, and onCreate reads them back. initView wires three RecyclerViews to adapters that
 * share this fragment's lists, and initData queries the approval records and fills those lists.
 * Each section's container is shown only when the response has entries for it and is hidden
 * otherwise.
 */
package com.zensavan.supermanager.homepage.njssignup.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.adapter.NodeInfoAdapter;
import com.zensavan.supermanager.homepage.njssignup.adapter.NodeTargetAdapter;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsNodeAuditBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 申报节点审核明细
 */
public class DeclareDetailFragment extends BaseFragmentMB {
	//节点状态
	private TextView tv_status_name;
	//节点信息区域
	private LinearLayout ll_node_info;
	private RecyclerView rv_node_info;
	/**
	 * Backing list shared by reference with nodeInfoAdapter; rows are added here and then the
	 * adapter is notified.
	 */
	private List<NjsNodeAuditBean.ApprovalList> nodeInfoList = new ArrayList<>();
	private NodeInfoAdapter nodeInfoAdapter;
	//必要标准
	private LinearLayout ll_necessary_standard;
	private RecyclerView rv_necessary_standard;
	/**
	 * Backing list shared by reference with necessaryStandardAdapter.
	 */
	private List<NjsNodeAuditBean.Target> necessaryStandardList = new ArrayList<>();
	private NodeTargetAdapter necessaryStandardAdapter;
	//可选标准
	private LinearLayout ll_optional_standard;
	private RecyclerView rv_optional_standard;
	/**
	 * Backing list shared by reference with optionalStandardAdapter.
	 */
	private List<NjsNodeAuditBean.Target> optionalStandardList = new ArrayList<>();
	private NodeTargetAdapter optionalStandardAdapter;
	//action公司id
	private String actionCompanyId = "";
	//节点id
	private String nodeId = "";
	//节点名字
	private String nodeName = "";

	/**
	 * Factory that passes the three values through the arguments bundle, which Android keeps when
	 * it re-creates the fragment, so that onCreate can read them.
	 */
	public static DeclareDetailFragment newInstance(String actionCompanyId, String nodeId, String nodeName) {
		DeclareDetailFragment fragment = new DeclareDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("actionCompanyId", actionCompanyId);
		bundle.putString("nodeId", nodeId);
		bundle.putString("nodeName", nodeName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments the fields keep their empty-string defaults, and those empty values
		// are what the request sends.
		if (bundle != null) {
			actionCompanyId = bundle.getString("actionCompanyId");
			nodeId = bundle.getString("nodeId");
			nodeName = bundle.getString("nodeName");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_declare_detail;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView(View v) {
		//节点状态
		tv_status_name = v.findViewById(R.id.tv_status_name);
		//节点信息
		ll_node_info = v.findViewById(R.id.ll_node_info);
		rv_node_info = v.findViewById(R.id.rv_node_info);
		// The list gives up focus and nested scrolling so it does not take focus or scroll on its
		// own inside the page. The other two lists get the same setup.
		rv_node_info.setFocusable(false);
		rv_node_info.setFocusableInTouchMode(false);
		rv_node_info.clearFocus();
		rv_node_info.setNestedScrollingEnabled(false);
		// The adapter receives this fragment's list object itself, so the later addAll in initData
		// reaches it.
		nodeInfoAdapter = new NodeInfoAdapter(context, nodeInfoList);
		rv_node_info.setAdapter(nodeInfoAdapter);
		//必要标准
		ll_necessary_standard = v.findViewById(R.id.ll_necessary_standard);
		rv_necessary_standard = v.findViewById(R.id.rv_necessary_standard);
		rv_necessary_standard.setFocusable(false);
		rv_necessary_standard.setFocusableInTouchMode(false);
		rv_necessary_standard.clearFocus();
		rv_necessary_standard.setNestedScrollingEnabled(false);
		necessaryStandardAdapter = new NodeTargetAdapter(context, necessaryStandardList);
		rv_necessary_standard.setAdapter(necessaryStandardAdapter);
		//可选标准
		ll_optional_standard = v.findViewById(R.id.ll_optional_standard);
		rv_optional_standard = v.findViewById(R.id.rv_optional_standard);
		rv_optional_standard.setFocusable(false);
		rv_optional_standard.setFocusableInTouchMode(false);
		rv_optional_standard.clearFocus();
		rv_optional_standard.setNestedScrollingEnabled(false);
		optionalStandardAdapter = new NodeTargetAdapter(context, optionalStandardList);
		rv_optional_standard.setAdapter(optionalStandardAdapter);
	}

	/**
	 * Depends on initView having run, because it writes to the views and adapters created there.
	 */
	@Override
	protected void initData() {
		//设置节点状态名字
		tv_status_name.setText(nodeName);
		//获取节点审核信息列表
		showProgressBar();
		new OptData<NjsNodeAuditBean>(activity).readData(new QueryData<NjsNodeAuditBean>() {
			@Override
			public String callData() {
				// Sends actionCompanyId and nodeId to the approval records endpoint and returns
				// the response text.
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Urls.Params params = new Urls.Params();
				params.add("actionCompanyId", actionCompanyId);
				params.add("nodeId", nodeId);
				return httpNetRequest.request(Urls.url_main + "/exchangeNodeApprovalRecords/queryApprovalRecordsList",
						Urls.prepareParams(params, context));
			}

			@Override
			public void showData(NjsNodeAuditBean njsNodeAuditBean) {
				hideProgressBar();
				// There are three outcomes. A null result shows a fixed failure toast, a result
				// that is not ok shows the server message, and an ok result fills the sections. An
				// ok result with null data changes nothing on screen.
				if (njsNodeAuditBean != null) {
					if (njsNodeAuditBean.isok()) {
						//展示数据
						if (njsNodeAuditBean.data != null) {
							//节点信息
							if (njsNodeAuditBean.data.approvalList != null && !njsNodeAuditBean.data.approvalList.isEmpty()) {
								ll_node_info.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(ll_node_info, View.VISIBLE);
								// addAll appends to whatever the list already holds.
								nodeInfoList.addAll(njsNodeAuditBean.data.approvalList);
							} else {
								ll_node_info.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_node_info, View.GONE);
							}
							// The adapter is notified in both branches. The two standard sections
							// below follow the same pattern with their own containers and lists.
							nodeInfoAdapter.notifyDataSetChanged();
							//必要标准
							if (njsNodeAuditBean.data.necessityList != null && !njsNodeAuditBean.data.necessityList.isEmpty()) {
								ll_necessary_standard.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(ll_necessary_standard, View.VISIBLE);
								necessaryStandardList.addAll(njsNodeAuditBean.data.necessityList);
							} else {
								ll_necessary_standard.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_necessary_standard, View.GONE);
							}
							necessaryStandardAdapter.notifyDataSetChanged();
							//可选标准
							if (njsNodeAuditBean.data.definedList != null && !njsNodeAuditBean.data.definedList.isEmpty()) {
								ll_optional_standard.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(ll_optional_standard, View.VISIBLE);
								optionalStandardList.addAll(njsNodeAuditBean.data.definedList);
							} else {
								ll_optional_standard.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_optional_standard, View.GONE);
							}
							optionalStandardAdapter.notifyDataSetChanged();
						}
					} else {
						ShowUtil.showToast(context, njsNodeAuditBean.getMsg());
					}
				} else {
					ShowUtil.showToast(context, "节点审核信息列表请求失败");
				}
			}
		}, NjsNodeAuditBean.class);
	}
}
