/*
 * Lists the people who have confirmed one task, loaded from queryTaskConfirmDetails with isconfirm
 * "1". The task id passed to the constructor is sent as a request parameter and also given to
 * TaskquerendetailAdapter along with the flag "1". OptData runs callData to build and send the
 * request, then hands the parsed TaskComitDetailBean to showData. It mirrors NoQuerenFragment
 * except for the flag, the layout and the empty-list message.
 */
package com.zensavan.supermanager.task.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.adapter.TaskquerendetailAdapter;
import com.zensavan.supermanager.task.bean.TaskComitDetailBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 已确认的列表
 */
@SuppressLint("ValidFragment")
public class QuerenFragment extends BaseFragmentMB {

	private ListView listview_yiqueren;
	private String taskid;
	private TaskquerendetailAdapter adapter;


	/**
	 * The task id is set once here and read by each load and by the adapter.
	 */
	public QuerenFragment(String taskid) {
		super();
		this.taskid = taskid;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_fragment_yiqueren;
	}

	@Override
	protected void initView(View view) {
		listview_yiqueren = (ListView) view.findViewById(R.id.listview_yiqueren);

	}

	/**
	 * No listeners are set, so rows in this list have no click handling here.
	 */
	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<TaskComitDetailBean>(getActivity()).readData(
				new QueryData<TaskComitDetailBean>() {

					@Override
					public void showData(TaskComitDetailBean t) {
						hideProgressBar();
						if (t != null) {
							if (t.isok()) {
								// Null data, null rows and an empty list all lead only to a toast.
								// Any adapter from an earlier load is left in place.
								if (t.getData() == null
										|| t.getData().getRows() == null
										|| t.getData().getRows().size() <= 0) {
									ShowUtil.showToast(getActivity(),
											"暂无已确认人员");

								} else {
									// 填充数据
									adapter = new TaskquerendetailAdapter(
											getActivity(), t.getData()
													.getRows(), taskid, "1");
									listview_yiqueren.setAdapter(adapter);

								}

							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}

					}

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(
								context);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("userid", ManagerApplication.loginUser.userid);
						values.put("isconfirm", "1");
						values.put("taskid", taskid);
						// Prints the encoded parameters, the same ones sent below, joined to a
						// debug label.
						System.out.println("确认接收任务https://api.example/hsm/taskSend/queryTaskConfirmDetails"
								+ Urls.setdatas(values, getActivity()));
						return httpNetRequest.connects(
								Urls.url_main + "/taskSend/queryTaskConfirmDetails",
								Urls.setdatas(values, getActivity()));
					}
				}, TaskComitDetailBean.class);

	}

}
