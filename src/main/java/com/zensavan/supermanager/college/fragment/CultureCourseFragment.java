/*
 * Shows a paged list of courses for one type id, fetched from the course list service, inside two
 * pull-to-refresh views of which only one is visible at a time: the list view, or a second view
 * shown when there is no data or no network. initView binds the adapter to the shared lists field.
 * initData loads page 1. Header pulls restart from page 1 and replace the list, and footer pulls
 * append the next page. showData switches between the two views and updates page state, which the
 * listeners and the callback share through page and pageRecode. Tapping a row opens the course
 * detail screen with that row's id.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.adapter.CultureCoursesAdapter;
import com.zensavan.supermanager.college.bean.CourseClassifyBean;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文化课程Fragment
 */
public class CultureCourseFragment extends BaseFragmentMB {
	/**
	 * Sent as "typeid" with every request. It is kept in the arguments too, from which initData
	 * takes it back when the system recreates the fragment through the no-argument constructor.
	 */
	private String typeID;

	/**
	 * The system uses this constructor when it recreates the fragment; typeID is then restored
	 * from the arguments in initData.
	 */
	public CultureCourseFragment() {
		
	}
	
	@SuppressLint("ValidFragment")
	public CultureCourseFragment(String typeID) {
		this.typeID = typeID;
		Bundle args = new Bundle();
		args.putString("typeID", typeID);
		setArguments(args);
	}


	/**
	 * 文化 课程列表
	 */
	private ListView culture_courses_listview;
	/**
	 * 内容主体
	 */
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * 没有内容布局
	 */
	private AbPullToRefreshView abPullToRefreshView2;
	/**
	 * The adapter is built over this same list instance, so clearing or appending followed by
	 * notifyDataSetChanged is enough to update the screen; the click handler reads rows from it by
	 * position.
	 */
	private List<CourseClassifyRows> lists = new ArrayList<CourseClassifyRows>();
	private CultureCoursesAdapter mCultureCoursesAdapter;
	/**
	 * page is the 1-based page number sent as "page", and rows is the page size sent as "rows".
	 */
	private int page = 1;
	private int rows = 10;
	/**
	 * pageRecode is 0 when the last footer load brought rows, so the next footer pull advances
	 * page; it is 1 after a footer load that failed or came back empty, so the next pull asks for
	 * the same page again.
	 */
	private int pageRecode = 0;
	public static final String INTENT_CODE = "Course";

	/**
	 * When the fragment is hidden, both the disk and memory caches of the shared ImageLoader are
	 * cleared and garbage collection is requested.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.college_courses_culture_fragment;
	}

	@Override
	protected void initView(View view) {
		culture_courses_listview = (ListView) view
				.findViewById(R.id.culture_courses_listview);
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView2 = (AbPullToRefreshView) view
				.findViewById(R.id.abPullToRefreshView2);

		mCultureCoursesAdapter = new CultureCoursesAdapter(getActivity(), lists);
		culture_courses_listview.setAdapter(mCultureCoursesAdapter);
	}

	@Override
	protected void setListener() {
		culture_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						CoursesDetailsActivity.class);
				intent.putExtra(INTENT_CODE, "courses");
				// The list position indexes lists directly; the INTENT_CODE key carries "courses"
				// to mark the kind of detail screen.
				intent.putExtra("courseID", lists.get(position).getId());// 课程id
				startActivity(intent);
			}
		});

		abPullToRefreshView
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(
							final AbPullToRefreshView view) {
						if (Util.isNet(getActivity())) {

							// Both counters are reset so that the result replaces the list instead
							// of being appended to it.
							page = 1;
							pageRecode = 0;
							getCoursesData(true);
							view.onHeaderRefreshFinish();
						} else {
							view.onHeaderRefreshFinish();
						}

					}
				});

		abPullToRefreshView
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						if (Util.isNet(getActivity())) {
							// Example: pages 1 and 2 loaded, page 3 comes back empty and sets
							// pageRecode to 1. Later pulls keep asking for page 3 until it brings
							// rows or a header refresh.
							if (pageRecode == 0) {
								page++;
							}
							getCoursesData(false);
							view.onFooterLoadFinish();
						} else {
							view.onFooterLoadFinish();
						}

					}
				});
		// This view is shown while there is nothing to list; pulling it down retries page 1
		// exactly as the main header does.
		abPullToRefreshView2
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(
							final AbPullToRefreshView view) {
						if (Util.isNet(getActivity())) {

							page = 1;
							pageRecode = 0;
							getCoursesData(true);
							view.onHeaderRefreshFinish();
						} else {
							view.onHeaderRefreshFinish();
						}

					}
				});

		abPullToRefreshView2
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// The empty view has nothing to append to, so its footer pull only ends
						// the loading animation.
						view.onFooterLoadFinish();

					}
				});

	}

	@Override
	protected void initData() {
		if (getArguments() != null) {
			// When arguments are present, their value replaces the field; after the no-argument
			// constructor with no arguments set, typeID stays null.
			typeID = getArguments().getString("typeID");
		}
		if (Util.isNet(getActivity())) {
			getCoursesData(true);
		} else {
			// Without a network at start no request is made, and the empty view is shown instead.
			abPullToRefreshView2.setVisibility(View.VISIBLE);
			abPullToRefreshView.setVisibility(View.GONE);
		}

	}
	
	
	private static final String TAG = CultureCourseFragment.class.getSimpleName();
	/**
	 * 文化课程列表
	 */
	public void getCoursesData(final boolean isRefresh) {
		showProgressBar();
		new OptData<CourseClassifyBean>(getActivity())
				.readData(new QueryData<CourseClassifyBean>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(
								context);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("typeid", typeID);
						values.put("page", page);
						values.put("rows", rows);
						
						// Only the log uses the debug formatter; the request body comes from
						// Urls.setdatas.
						Log.d(TAG, "###文化类课程请求参数###" + "地址:" + "https://op.service.example/hsm/course/queryCourseList" + "参数:" + Urls.setdatasForDebug(values, getActivity()));
						return httpNetRequest.connects(
								Urls.url_main + "/course/queryCourseList",
								Urls.setdatas(values, getActivity()));
					}

					@Override
					public void showData(CourseClassifyBean t) {
						hideProgressBar();
						// The list view is made visible first; the refresh branches below switch
						// back to the empty view when they get nothing to show.
						abPullToRefreshView2.setVisibility(View.GONE);
						abPullToRefreshView.setVisibility(View.VISIBLE);
						if (isRefresh) {
							if (null != t) {
								if (t.isok()) {
									// A refresh with at least one row replaces the whole list.
									if (null != t.getData()
											&& t.getData().getRows().size() > 0) {
										lists.clear();
										lists.addAll(t.getData().getRows());

										if (null == mCultureCoursesAdapter) {
											mCultureCoursesAdapter = new CultureCoursesAdapter(
													getActivity(), lists);
											culture_courses_listview
													.setAdapter(mCultureCoursesAdapter);
										} else {
											mCultureCoursesAdapter
													.notifyDataSetChanged();
										}

									} else {
										// With no data or zero rows, the old rows stay in lists
										// and are only hidden behind the empty view.
										abPullToRefreshView2
												.setVisibility(View.VISIBLE);
										abPullToRefreshView
												.setVisibility(View.GONE);
									}

								} else {
									ShowUtil.showToast(getActivity(),
											t.getMsg());
									abPullToRefreshView2
											.setVisibility(View.VISIBLE);
									abPullToRefreshView.setVisibility(View.GONE);
								}

							}

						} else {
							// A footer load appends rows and sets pageRecode to 0 only on success;
							// a null result, a failed result or a missing or empty page sets it to
							// 1.
							if (null != t) {
								if (t.isok()) {
									if (null != t.getData()
											&& t.getData().getRows().size() > 0) {
										lists.addAll(t.getData().getRows());
										pageRecode = 0;

										if (null == mCultureCoursesAdapter) {
											mCultureCoursesAdapter = new CultureCoursesAdapter(
													getActivity(), lists);
											culture_courses_listview
													.setAdapter(mCultureCoursesAdapter);
										} else {
											mCultureCoursesAdapter
													.notifyDataSetChanged();
										}

									} else {
										if (null != t.getData()
												&& t.getData().getRows().size() == 0) {
											// An empty page shows the courses_loading_tip string,
											// while missing data shows the server's message
											// instead.
											ShowUtil.showToast(
													getActivity(),
													getResources()
															.getString(
																	R.string.courses_loading_tip));
											pageRecode = 1;
										} else {
											ShowUtil.showToast(getActivity(),
													t.getMsg());
											pageRecode = 1;
										}

									}

								} else {
									ShowUtil.showToast(getActivity(),
											t.getMsg());
									pageRecode = 1;
								}

							} else {
								pageRecode = 1;
							}

						}

					}
				}, CourseClassifyBean.class);

	}


	

}
