/*
 * Shows this month's study ranking as a pull-to-refresh list. initData first queries with the
 * user's id and draws the first returned row as the user's own rank header. Whatever that result
 * is, it then calls getMonthPaiMingData for the first 50 ranking rows. The two requests share
 * my_empNo: the header sets it, and the list step uses it to flag the user's own row. A header
 * refresh reruns the whole chain, and loading more is switched off.
 */
package com.zensavan.supermanager.college.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bumptech.glide.Glide;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.PaiMingAdapter;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本月排名
 */
public class MonthPaiMingFragment extends BaseFragmentMB {
	/**
	 * Only header refresh is used. Load-more is disabled in initView, so paging never goes past
	 * the first page.
	 */
	private AbPullToRefreshView abPullToRefreshView;// 下拉刷新控件
	private ListView lv_benyue_paiming;// 列表界面
	private PaiMingAdapter adapter;// 排行榜适配器
	/**
	 * Inflated and attached on the first non-empty header result, then reused on later refreshes.
	 */
	private View header;// 排行榜头部布局
	private LinearLayout ll_default;// 默认界面
	/**
	 * Starts as the empty string so the equals call in the list step never throws. Until the
	 * header sets it, it matches only rows whose empNo is also empty.
	 */
	private String my_empNo = "";// 我自己的员工号

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_benyue_paiming;
	}

	@Override
	protected void initView(View view) {
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.abPullToRefreshView);
		lv_benyue_paiming = (ListView) view.findViewById(R.id.lv_benyue_paiming);
		ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
		abPullToRefreshView.setLoadMoreEnable(false);
		View view_temp =  View.inflate(getActivity(), R.layout.paiming_bottom, null);
		// The footer is added once here and is not selectable because isSelectable is false.
		lv_benyue_paiming.addFooterView(view_temp, null, false);
	}

	@Override
	protected void initData() {
		// 获取排行榜头部信息
		new OptData<LearnRankBean>(getActivity()).readData(
				new QueryData<LearnRankBean>() {

					@Override
					public String callData() {
						HttpNetRequest hn = new HttpNetRequest(context);
						Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("ordertype", "3");
						// This query carries the logged-in user's id and no paging fields. That
						// sets it apart from the list request, which uses page and rows instead.
						maps.put("uid", ManagerApplication.getGeneralUserLoginDetail().userid);
						Log.d("学习排行榜本月排名个人排名", Urls.url_main + "/course/queryStudyTopped"
								+ Urls.setdatasForDebug(maps, getActivity()));
						return hn.connects(Urls.url_main + "/course/queryStudyTopped",
								Urls.setdatas(maps, getActivity()));
					}

					@Override
					public void showData(LearnRankBean listBean) {
						// A null result draws nothing and a failed result only shows its message
						// as a toast. In both cases the code still falls through to the list
						// request.
						if (listBean != null) {
							if (listBean.isok()) {
								if (listBean.data != null) {
									if (listBean.data.rows != null
											&& listBean.data.rows.size() > 0) {
										// The header is attached only once. Calling addHeaderView
										// on every refresh would stack a new header copy each
										// time. Later results just refill the existing view.
										if (header == null) {
											header = View.inflate(getActivity(),
													R.layout.paiming_top, null);
											lv_benyue_paiming.addHeaderView(
													header, null, false);
										}
										initHeadView(header, listBean.data.rows);
									}
								}
							} else {
								ShowUtil.showToast(getActivity(),
										listBean.getMsg());
							}
						}
						// 获取本月排名数据: started once the personal rank is handled, so
						// my_empNo is filled in when its rows are compared.
						getMonthPaiMingData();
					}
				}, LearnRankBean.class);
	}

	/**
	 * 获取本月排名数据
	 */
	public void getMonthPaiMingData() {
		// The progress bar stays up until showData runs. It is hidden there first, whatever the
		// result turns out to be.
		showProgressBar();
		new OptData<LearnRankBean>(getActivity()).readData(
				new QueryData<LearnRankBean>() {

					@Override
					public String callData() {
						HttpNetRequest hn = new HttpNetRequest(context);
						Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("ordertype", "3");
						// Requests page 1 with 50 rows. Since load-more is off, rankings past the
						// fiftieth are never fetched.
						maps.put("page", "1");
						maps.put("rows", "50");
						Log.d("本月排名数据", Urls.url_main + "/course/queryStudyTopped"
								+ Urls.setdatasForDebug(maps, getActivity()));
						return hn.connects(Urls.url_main + "/course/queryStudyTopped",
								Urls.setdatas(maps, getActivity()));
					}

					@Override
					public void showData(LearnRankBean listBean) {
						hideProgressBar();
						if (listBean != null) {
							if (listBean.isok()) {
								if (listBean.data != null) {
									if (listBean.data.rows != null
											&& listBean.data.rows.size() > 0) {
										// 标记自己所在的行
										for (int i = 0; i < listBean.data.rows
												.size(); i++) {
											// Any row whose empNo equals the user's number gets
											// status "1", presumably for PaiMingAdapter to style.
											// A null empNo in a row simply fails the comparison.
											if (my_empNo
													.equals(listBean.data.rows
															.get(i).empNo)) {
												listBean.data.rows.get(i).status = "1";
											}
										}
										// A new adapter replaces the old one on every load, so a
										// refresh shows only the latest rows.
										adapter = new PaiMingAdapter(
												getActivity(), listBean.data.rows);
										lv_benyue_paiming.setAdapter(adapter);
										lv_benyue_paiming.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(lv_benyue_paiming, View.VISIBLE);
										ll_default.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(ll_default, View.GONE);
									} else {
										// With no rows, the list is swapped for the default view;
										// the pull view stays, so the user can still pull to reload.
										lv_benyue_paiming.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(lv_benyue_paiming, View.GONE);
										ll_default.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
									}
								}
							} else {
								// On a failed result only the toast is shown. The list and default
								// view keep whatever visibility they had before.
								ShowUtil.showToast(getActivity(),
										listBean.getMsg());
							}
						}
					}
				}, LearnRankBean.class);
	}

	@Override
	protected void setListener() {
		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// initData reruns both requests in order, header first and then list.
						// onHeaderRefreshFinish is called straight after they start, not from
						// their callbacks.
						initData();
						view.onHeaderRefreshFinish();
					}
				});
	}

	/**
	 * 更新排行榜头部信息
	 * 
	 * @param header
	 * @param learnRankRows
	 */
	private void initHeadView(View header,
			List<LearnRankBean.LearnRankRows> learnRankRows) {
		LinearLayout ll_mingci_bg;// 名次背景
		RelativeLayout relative_yezi_bg;// 叶子背景
		ImageView iv_chouduan_bg;// 绸带背景
		TextView tv_top_paiming_name;// 姓名
		TextView tv_top_paiming_time;// 时长
		ImageView iv_top_paiming_head;// 头像
		TextView tv_wenzishengcheng_head;// 文字生成头像
		TextView tv_top_paiming_mingci;// 第几名
		TextView tv_top_paiming_danwei;// 时长单位
		TextView tv_day;// 本月阅读

		ll_mingci_bg = (LinearLayout) header.findViewById(R.id.ll_mingci_bg);
		relative_yezi_bg = (RelativeLayout) header
				.findViewById(R.id.relative_yezi_bg);
		iv_chouduan_bg = (ImageView) header.findViewById(R.id.iv_chouduan_bg);
		tv_top_paiming_name = (TextView) header
				.findViewById(R.id.tv_top_paiming_name);
		tv_top_paiming_time = (TextView) header
				.findViewById(R.id.tv_top_paiming_time);
		iv_top_paiming_head = (ImageView) header
				.findViewById(R.id.iv_top_paiming_head);
		tv_wenzishengcheng_head = (TextView) header
				.findViewById(R.id.tv_wenzishengcheng_head);
		tv_top_paiming_danwei = (TextView) header
				.findViewById(R.id.tv_top_paiming_danwei);
		tv_day = (TextView) header.findViewById(R.id.tv_day);
		tv_top_paiming_mingci = (TextView) header
				.findViewById(R.id.tv_top_paiming_mingci);
		tv_day.setText("本月阅读");
		// Only the first row is read, taken as the user's own entry. It also supplies my_empNo for
		// the list step that follows.
		if (learnRankRows.get(0) != null) {
			if (learnRankRows.get(0).empNo != null) {
				my_empNo = learnRankRows.get(0).empNo;
			}
			// rowindex is compared as text. "1", "2" and "3" each get their own medal backgrounds
			// and colour and hide the rank text. Any other value, such as "7", shows "，第7名" on
			// fourth_bg in blue. A null or empty rowindex leaves the previous styling in place.
			if (learnRankRows.get(0).rowindex != null
					&& !"".equals(learnRankRows.get(0).rowindex)) {
				if (learnRankRows.get(0).rowindex.equals("1")) {
					tv_top_paiming_mingci.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(tv_top_paiming_mingci, View.GONE);
					ll_mingci_bg.setBackgroundResource(R.drawable.first_bg);
					relative_yezi_bg
							.setBackgroundResource(R.drawable.first_yezi);
					iv_chouduan_bg
							.setBackgroundResource(R.drawable.firsr_choudai);
					tv_day.setTextColor(Color.parseColor("#ffd154"));
					tv_top_paiming_time.setTextColor(Color.parseColor("#ffd154"));
					tv_top_paiming_danwei.setTextColor(Color
							.parseColor("#ffd154"));
				} else if (learnRankRows.get(0).rowindex.equals("2")) {
					tv_top_paiming_mingci.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(tv_top_paiming_mingci, View.GONE);
					ll_mingci_bg.setBackgroundResource(R.drawable.second_bg);
					relative_yezi_bg
							.setBackgroundResource(R.drawable.second_yezi);
					iv_chouduan_bg
							.setBackgroundResource(R.drawable.second_chouduan);
					tv_day.setTextColor(Color.parseColor("#a0a0a0"));
					tv_top_paiming_time.setTextColor(Color.parseColor("#a0a0a0"));
					tv_top_paiming_danwei.setTextColor(Color
							.parseColor("#a0a0a0"));
				} else if (learnRankRows.get(0).rowindex.equals("3")) {
					tv_top_paiming_mingci.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(tv_top_paiming_mingci, View.GONE);
					ll_mingci_bg.setBackgroundResource(R.drawable.third_bg);
					relative_yezi_bg
							.setBackgroundResource(R.drawable.third_yezi);
					iv_chouduan_bg
							.setBackgroundResource(R.drawable.third_chouduan);
					tv_day.setTextColor(Color.parseColor("#C56409"));
					tv_top_paiming_time.setTextColor(Color.parseColor("#C56409"));
					tv_top_paiming_danwei.setTextColor(Color
							.parseColor("#C56409"));
				} else {
					tv_top_paiming_mingci.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(tv_top_paiming_mingci, View.VISIBLE);
					tv_top_paiming_mingci.setText("，第" + learnRankRows.get(0).rowindex
							+ "名");
					ll_mingci_bg.setBackgroundResource(R.drawable.fourth_bg);
					// Resource id 0 clears the leaf and ribbon backgrounds. This removes any medal
					// graphics left from an earlier top-three result on the reused header.
					relative_yezi_bg.setBackgroundResource(0);
					iv_chouduan_bg.setBackgroundResource(0);
					tv_day.setTextColor(Color.parseColor("#4a90e2"));
					tv_top_paiming_time.setTextColor(Color.parseColor("#4a90e2"));
					tv_top_paiming_danwei.setTextColor(Color
							.parseColor("#4a90e2"));
					tv_top_paiming_mingci.setTextColor(Color
							.parseColor("#4a90e2"));
				}
			}
			if (learnRankRows.get(0).uname != null) {
				tv_top_paiming_name.setText(learnRankRows.get(0).uname);
			}
			// TimeUtils splits the duration into its number and its unit, shown in two views. A
			// null or empty duration falls back to "0.0" with the minutes unit.
			if (learnRankRows.get(0).duration != null
					&& !learnRankRows.get(0).duration.equals("")) {
				String duration = TimeUtils.getTimeNum(learnRankRows.get(0).duration);// 取出数字
				// 单位
				String danwei = TimeUtils.getTimeUint(learnRankRows.get(0).duration);// 取出单位
				// 时长
				tv_top_paiming_time.setText(duration);
				// 单位
				tv_top_paiming_danwei.setText(danwei);
			} else {
				tv_top_paiming_time.setText("0.0");
				tv_top_paiming_danwei.setText("分钟");
			}

			// A non-empty avatar URL is loaded into the image view by Glide. Otherwise the text
			// view is shown, and the image is drawn from the name only when the name is non-empty.
			// With an empty name, that text view keeps whatever it showed before.
			if (learnRankRows.get(0).avatar != null
					&& !"".equals(learnRankRows.get(0).avatar)) {
				iv_top_paiming_head.setVisibility(View.VISIBLE);
				tv_wenzishengcheng_head.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_wenzishengcheng_head, View.GONE);
				Glide.with(context).load(learnRankRows.get(0).avatar)
						.into(iv_top_paiming_head);
			} else {
				iv_top_paiming_head.setVisibility(View.GONE);
				tv_wenzishengcheng_head.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tv_wenzishengcheng_head, View.VISIBLE);
				if (!TextUtils.isEmpty(learnRankRows.get(0).uname)) {
					TextToImageUtils.textToImage(tv_wenzishengcheng_head,
							learnRankRows.get(0).uname);
				}
			}
		}
	}
}
