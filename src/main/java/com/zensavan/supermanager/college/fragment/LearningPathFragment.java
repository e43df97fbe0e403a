/*
 * Shows the logged-in user's study time, rank and avatar above a paged list of course-progress
 * rows, both fetched from the server. initData calls update, which starts getMyLearnInfo and
 * getLearningPathData(true) when the network is available. getMyLearnInfo stores the first ranking
 * row in fields and posts message 768 or 769 to MyHandler, which fills two parallel sets of views
 * (plain names and 0-suffixed twins) with the same values. getLearningPathData fills the shared
 * lists field that backs LearnCoursesAdapter, replacing it on refresh and appending on footer
 * load. The page and pageRecode fields are shared by the pull listeners and the load callback, and
 * abPullToRefreshView2 replaces the list when there is no data, an error or no network.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.activity.LearningCoursesActivity;
import com.zensavan.supermanager.college.activity.LearningRankActivity;
import com.zensavan.supermanager.college.adapter.LearnCoursesAdapter;
import com.zensavan.supermanager.college.bean.CourseProgressBean;
import com.zensavan.supermanager.college.bean.CourseProgressRows;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.ColorUtils;
import com.zensavan.supermanager.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习路径
 */
@SuppressLint("NewApi")
public class LearningPathFragment extends BaseFragmentMB {
	/**
	 * Extra key passed to CoursesDetailsActivity, always with the value "courses" in this class.
	 */
	public static final String INTENT_CODE = "Course";

	@Override
	protected int getLayoutId() {
		return R.layout.college_learning_path_fragment;
	}
	// 该类的Log TAG
	private static final String TAG = LearningPathFragment.class.getSimpleName();
	private ListView courses_progress_listview;
	/**
	 * Same list instance the adapter holds: refresh clears and refills it, footer load appends to
	 * it, and item clicks index into it.
	 */
	private List<CourseProgressRows> lists = new ArrayList<CourseProgressRows>();
	// 加载课程列表适配器
	private LearnCoursesAdapter mLearnCoursesAdapter;
	/**
	 * Each plain-named view has a 0-suffixed twin, and MyHandler always writes the same value to
	 * both members of a pair.
	 */
	private TextView rank_btn, learn_time, learn_rank_num,rank_btn0, learn_time0, learn_rank_num0;
	private RelativeLayout rl_xxkc,rl_xxkc0;
	private TextView learn_name,learn_name0, learn_time2, learn_time3,learn_imge_text0,learn_imge_text1;
	private ImageView learn_imge,learn_imge0;
	private AbPullToRefreshView abPullToRefreshView;
	private AbPullToRefreshView abPullToRefreshView2;
	/**
	 * 1-based page number sent to queryHistoryList; reset to 1 on every pull-to-refresh.
	 */
	private int page = 1;
	/**
	 * Page size sent with every course-progress request.
	 */
	private int rows = 10;
	// 该参数用来记录是否加载完全部数据，防止刷新页面时重复添加最后一页数据。
	private int pageRecode = 0;
	// 该routine用来接收请求到的值 用以刷新UI
	private MyHandler handlerData = new MyHandler(this);
	/**
	 * Written by getMyLearnInfo from the first ranking row just before message 768 is sent, and
	 * read only by MyHandler for that message.
	 */
	private String userName, rankNum, learnTime;

	/**
	 * Holds the fragment only through a WeakReference, so queued messages do not keep the fragment
	 * reachable.
	 */
	static class MyHandler extends Handler {
		private WeakReference<LearningPathFragment> weakReference;

		MyHandler(LearningPathFragment fragmentActivity) {
			weakReference = new WeakReference<LearningPathFragment>(fragmentActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			LearningPathFragment activity = weakReference.get();
			switch (msg.what) {
				// learnTime is split by TimeUtils into a number and a unit label; an empty string
				// falls back to "0.00" with the unit 分钟.
				case 768:// 刷新用户学习时长与学习排名
					activity.learn_name.setText(activity.userName);
					activity.learn_name0.setText(activity.userName);
					activity.learn_rank_num.setText(activity.rankNum);
					activity.learn_rank_num0.setText(activity.rankNum);
					if (!activity.learnTime.equals("")) {
						String timeNum = TimeUtils.getTimeNum(activity.learnTime);
						String timeUnit = TimeUtils.getTimeUint(activity.learnTime);
						activity.learn_time.setText(timeNum);
						activity.learn_time0.setText(timeNum);
						activity.learn_time2.setText(timeUnit);
						activity.learn_time3.setText(timeUnit);
					} else {
						activity.learn_time.setText("0.00");
						activity.learn_time0.setText("0.00");
						activity.learn_time2.setText("分钟");
						activity.learn_time3.setText("分钟");
					}
					// Without an avatar URL both image views are hidden and both text badges show
					// the first character of uname on a background coloured from
					// ColorUtils.getRGBColors(uname), using list items 0, 1 and 2 as red, green
					// and blue.
					if (TextUtils.isEmpty(ManagerApplication.loginUser.avatar)) {
						List<Integer> rgbColorsList = ColorUtils.getRGBColors(""+ManagerApplication.loginUser.uname);
						activity.learn_imge.setVisibility(View.GONE);
						activity.learn_imge0.setVisibility(View.GONE);
						activity.learn_imge_text1.setVisibility(View.VISIBLE);
						activity.learn_imge_text0.setVisibility(View.VISIBLE);
						// The cast requires the badge background to be a GradientDrawable; any
						// other drawable type would throw ClassCastException.
						GradientDrawable myGrad = (GradientDrawable) activity.learn_imge_text0.getBackground();
						myGrad.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
						GradientDrawable myGrad2 = (GradientDrawable) activity.learn_imge_text1.getBackground();
						myGrad2.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
						// uname must be non-empty here because charAt(0) is taken.
						activity.learn_imge_text1.setText(ManagerApplication.loginUser.uname.charAt(0)+"");
						activity.learn_imge_text0.setText(ManagerApplication.loginUser.uname.charAt(0)+"");
					} else {
						activity.learn_imge.setVisibility(View.VISIBLE);
						activity.learn_imge0.setVisibility(View.VISIBLE);
						activity.learn_imge_text1.setVisibility(View.GONE);
						activity.learn_imge_text0.setVisibility(View.GONE);
						// With an avatar URL the badges are hidden and the same URL is loaded into
						// both image views.
						com.example.estewardslib.util.imageload.ImageLoader.getinstence(activity.getActivity()).DisplayImage(ManagerApplication.loginUser.avatar, activity.learn_imge, false);
						com.example.estewardslib.util.imageload.ImageLoader.getinstence(activity.getActivity()).DisplayImage(ManagerApplication.loginUser.avatar, activity.learn_imge0, false);
					}
					break;
				// The name labels are set from the login user only in the empty-avatar branch, and
				// the time and rank labels are not touched by this case.
				case 769:// 无学习时长与学习排名数据，初始化
					if (TextUtils.isEmpty(ManagerApplication.loginUser.avatar)) {
						activity.learn_name.setText(ManagerApplication.loginUser.uname);
						activity.learn_name0.setText(ManagerApplication.loginUser.uname);
						List<Integer> rgbColorsList = ColorUtils.getRGBColors(""+ManagerApplication.loginUser.uname);
						activity.learn_imge.setVisibility(View.GONE);
						activity.learn_imge0.setVisibility(View.GONE);
						activity.learn_imge_text1.setVisibility(View.VISIBLE);
						activity.learn_imge_text0.setVisibility(View.VISIBLE);
						GradientDrawable myGrad = (GradientDrawable) activity.learn_imge_text0.getBackground();
						myGrad.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
						GradientDrawable myGrad2 = (GradientDrawable) activity.learn_imge_text1.getBackground();
						myGrad2.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
						activity.learn_imge_text1.setText(ManagerApplication.loginUser.uname.charAt(0)+"");
						activity.learn_imge_text0.setText(ManagerApplication.loginUser.uname.charAt(0)+"");
					} else {
						activity.learn_imge.setVisibility(View.VISIBLE);
						activity.learn_imge0.setVisibility(View.VISIBLE);
						activity.learn_imge_text1.setVisibility(View.GONE);
						activity.learn_imge_text0.setVisibility(View.GONE);
						com.example.estewardslib.util.imageload.ImageLoader.getinstence(activity.getActivity()).DisplayImage(ManagerApplication.loginUser.avatar, activity.learn_imge, false);
						com.example.estewardslib.util.imageload.ImageLoader.getinstence(activity.getActivity()).DisplayImage(ManagerApplication.loginUser.avatar, activity.learn_imge0, false);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// 清除缓存
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			// 释放内存
			System.gc();
		}
	}

	@Override
	protected void initView(View view) {
		// The header is added with isSelectable false, so every ListView position is one higher
		// than the matching index in lists.
		View header = View.inflate(getActivity(), R.layout.college_learn_path_item1, null);
		courses_progress_listview = (ListView) view.findViewById(R.id.courses_progress_listview);
		courses_progress_listview.addHeaderView(header, null, false);
		rank_btn = (TextView) view.findViewById(R.id.rank_btn);
		learn_time = (TextView) view.findViewById(R.id.learn_time);
		learn_rank_num = (TextView) view.findViewById(R.id.learn_rank_num);
		rl_xxkc = (RelativeLayout) view.findViewById(R.id.rl_xxkc);
		learn_imge = (ImageView) view.findViewById(R.id.learn_imge);
		learn_imge0 = (ImageView) view.findViewById(R.id.learn_imge0);
		rank_btn0 = (TextView) view.findViewById(R.id.rank_btn0);
		learn_time0 = (TextView) view.findViewById(R.id.learn_time0);
		learn_rank_num0 = (TextView) view.findViewById(R.id.learn_rank_num0);
		rl_xxkc0 = (RelativeLayout) view.findViewById(R.id.rl_xxkc0);
		learn_name = (TextView) view.findViewById(R.id.learn_name);
		learn_name0 = (TextView) view.findViewById(R.id.learn_name0);
		learn_time2 = (TextView) view.findViewById(R.id.learn_time2);
		learn_time3 = (TextView) view.findViewById(R.id.learn_time3);
		learn_imge_text0 = (TextView) view.findViewById(R.id.learn_imge_text0);
		learn_imge_text1 = (TextView) view.findViewById(R.id.learn_imge_text1);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);
		// The adapter receives the lists reference itself, so later changes become visible after
		// notifyDataSetChanged.
		mLearnCoursesAdapter = new LearnCoursesAdapter(getActivity(), lists);
		courses_progress_listview.setAdapter(mLearnCoursesAdapter);
	}

	@Override
	protected void setListener() {
		/*
    * 课程列表点击事件
	   */
		courses_progress_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带有一个头部视图
				int postionNow = position - 1;
				CourseProgressRows bean = lists.get(postionNow);
				// 跳转课程详情
				Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
				// The detail screen receives the type marker, collegeType "1" and the course id of
				// the tapped row.
				intent.putExtra(INTENT_CODE, "courses");
				intent.putExtra("collegeType", "1");
				intent.putExtra("courseID", bean.getCourseid());
				startActivity(intent);
			}
		});
		rl_xxkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 学习课程
				Intent intent = new Intent(getActivity(), LearningCoursesActivity.class);
				startActivity(intent);
			}
		});
		rank_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 学习排行榜
				Intent intent = new Intent(getActivity(), LearningRankActivity.class);
				startActivity(intent);
			}
		});
		rl_xxkc0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 学习课程
				Intent intent = new Intent(getActivity(), LearningCoursesActivity.class);
				startActivity(intent);
			}
		});
		rank_btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 学习排行榜
				Intent intent = new Intent(getActivity(), LearningRankActivity.class);
				startActivity(intent);
			}
		});
		// A pull from the top restarts paging at page 1, clears the end marker, and reloads both
		// the ranking and the first course page; onHeaderRefreshFinish is called in both branches,
		// so the indicator is always closed.
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				if (Util.isNet(getActivity())) {
					page = 1;
					pageRecode = 0;
					getMyLearnInfo();
					getLearningPathData(true);
					view.onHeaderRefreshFinish();
				} else {
					view.onHeaderRefreshFinish();
				}
			}

		});
		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				if (Util.isNet(getActivity())) {
					// The page only advances when the previous load did not set pageRecode to 1,
					// for example if page 3 came back empty, the next pull asks for page 3 again
					// instead of 4.
					if (pageRecode == 0) {
						page += 1;
					}
					getLearningPathData(false);
					view.onFooterLoadFinish();
				} else {
					view.onFooterLoadFinish();
				}
			}
		});
		abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				if (Util.isNet(getActivity())) {
					page = 1;
					pageRecode = 0;
					getMyLearnInfo();
					getLearningPathData(true);
					view.onHeaderRefreshFinish();
				} else {
					view.onHeaderRefreshFinish();
				}
			}
		});
		// The fallback view has no paging, so its footer pull only closes the indicator.
		abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				view.onFooterLoadFinish();
			}
		});

	}

	@Override
	protected void initData() {
		// Runs the same load as a manual refresh.
		update();
	}

	/*
     * 该Routine从服务器端请求课程进度列表数据
	 */
	public void getLearningPathData(final boolean isRefresh) {
		// Shown here and hidden in showData of either request, so whichever response arrives first
		// hides it.
		showProgressBar();
		// OptData.readData receives callData, which sends the request and returns the response
		// string, and showData, which receives a CourseProgressBean; CourseProgressBean.class
		// names that result type.
		new OptData<CourseProgressBean>(getActivity()).readData(new QueryData<CourseProgressBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// page and rows are read when callData runs, so they carry the values set by the
				// listener that started this load.
				values.put("page", page);
				values.put("rows", rows);
				Log.d(TAG, "### 我的课程进度列表请求参数###地址:https://api.example/hsm/history/queryHistoryList参数:" + Urls.setdatasForDebug(values, getActivity()));
				// Posts to Urls.url_main plus the path, with the parameter map encoded by
				// Urls.setdatas.
				return httpNetRequest.connects(Urls.url_main + "/history/queryHistoryList", Urls.setdatas(values, getActivity()));
			}

			@Override
			public void showData(CourseProgressBean t) {
				hideProgressBar();
				// Starts from the list being visible; the branches below swap the fallback back in
				// when there is nothing to show.
				abPullToRefreshView2.setVisibility(View.GONE);
				abPullToRefreshView.setVisibility(View.VISIBLE);
				// Refresh path: a non-empty result replaces the whole list, and empty rows or a
				// failed response show the fallback view, the failure also with a toast; a null
				// result leaves the current list on screen.
				if (isRefresh) {
					if (t != null) {
						if (t.isok()) {
							if (t != null && t.getData() != null && t.getData().getRows().size() > 0) {
								// 清空课程进度列表
								lists.clear();
								lists.addAll(t.getData().getRows());
								// The adapter is created in initView, so this branch only builds
								// one if that has not happened.
								if (mLearnCoursesAdapter == null) {
									mLearnCoursesAdapter = new LearnCoursesAdapter(getActivity(), lists);
									courses_progress_listview.setAdapter(mLearnCoursesAdapter);
								} else {
									mLearnCoursesAdapter.notifyDataSetChanged();
								}
							} else {
								abPullToRefreshView2.setVisibility(View.VISIBLE);
								abPullToRefreshView.setVisibility(View.GONE);
							}
						} else {
							ShowUtil.showToast(getActivity(), t.getMsg());
							abPullToRefreshView2.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);
						}
					}
				} else {
					// Load-more path: appended rows clear the end marker, and an empty page shows
					// the loading tip and sets pageRecode to 1, as does any failure or null
					// result.
					if (t != null) {
						if (t.isok()) {
							if (t != null && t.getData() != null && t.getData().getRows().size() > 0) {
								lists.addAll(t.getData().getRows());
								pageRecode = 0;
								if (mLearnCoursesAdapter == null) {
									mLearnCoursesAdapter = new LearnCoursesAdapter(getActivity(), lists);
									courses_progress_listview.setAdapter(mLearnCoursesAdapter);
								} else {
									mLearnCoursesAdapter.notifyDataSetChanged();
								}
							} else if (t.getData() != null && t.getData().getRows().size() == 0) {
								ShowUtil.showToast(getActivity(), getResources().getString(R.string.learnpath_loading_tip));
								pageRecode = 1;
							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
								pageRecode = 1;
							}
						} else {
							ShowUtil.showToast(getActivity(), t.getMsg());
							pageRecode = 1;
						}
					} else {
						pageRecode = 1;
					}
				}
			}
		}, CourseProgressBean.class);
	}

	/*
	 * 获取当前学习时长与学习排名
	 */
	public void getMyLearnInfo() {
		// Asks for the first ranking page (ordertype "1", istop "0", page 1, 10 rows) filtered by
		// the logged-in user's uid, and treats row 0 as that user's entry.
		new OptData<LearnRankBean>(getActivity()).readData(new QueryData<LearnRankBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("ordertype", "1");
				values.put("istop", "0");
				values.put("uid", ManagerApplication.loginUser.userid);
				values.put("page", 1);
				values.put("rows", 10);
				Log.d(TAG, "###我的学习数据请求参数###地址:https://api.example/hsm/course/queryStudyTopped参数:" + Urls.setdatasForDebug(values, getActivity()));
				return httpNetRequest.connects(Urls.url_main + "/course/queryStudyTopped", Urls.setdatas(values, getActivity()));
			}

			@Override
			public void showData(LearnRankBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t != null && t.getData() != null && t.getData().getRows().size() > 0) {
							// The fields are set before the message is sent, because MyHandler
							// reads them when it handles 768.
							learnTime = t.getData().getRows().get(0).getDuration();
							Log.e("PlayerActivity", "返回学习时长:-----------" + learnTime);
							rankNum = t.getData().getRows().get(0).getRowindex();
							userName = t.getData().getRows().get(0).getUname();
							handlerData.sendEmptyMessage(768);
						} else if (t.getData() != null && t.getData().getRows().size() == 0) {
							handlerData.sendEmptyMessage(769);
						} else {
							ShowUtil.showToast(getActivity(), t.getMsg());
						}
					} else {
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}
		}, LearnRankBean.class);
	}

	// 刷新页面数据
	public void update() {
		// Without a network connection no request is made and only the fallback view is shown.
		if (Util.isNet(getActivity())) {
			getMyLearnInfo();
			getLearningPathData(true);
		} else {
			abPullToRefreshView2.setVisibility(View.VISIBLE);
			abPullToRefreshView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		// Drops pending 768 and 769 messages so they are not handled after pause; this class does
		// not send them again on resume.
		handlerData.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Clears the handler queue again so no message reaches the fragment after destruction.
		handlerData.removeCallbacksAndMessages(null);

	}
}
