/*
 * Shows a horizontally scrolling strip of HomeBannerData items, drawn by HotCommunityAdapter
 * inside HotHorizontalScrollView. onCreateView builds the adapter over mDatas and passes it to the
 * scroll view through initDatas. setdata later swaps the list and initialises the strip again, so
 * it needs onCreateView to have run first. A tap routes on the item's linkedurl: course bridge
 * links open the course detail screen, http links open a web page, and anything else shows a
 * toast.
 */
package com.zensavan.supermanager.college.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.college.adapter.HotCommunityAdapter;
import com.zensavan.supermanager.college.bean.HomeBannerData;
import com.zensavan.supermanager.util.HotHorizontalScrollView;
import com.zensavan.supermanager.util.viewpager.BannerWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门社群“横屏”滚动面板。
 */
@SuppressLint("NewApi")
public class HotCommunityHorizontalFragment extends Fragment {
	private HotHorizontalScrollView mHorizontalScrollView;
	private HotCommunityAdapter mAdapter;
	private List<HomeBannerData> mDatas = new ArrayList<HomeBannerData>();

	public HotCommunityHorizontalFragment() {
	}

	@SuppressLint("ValidFragment")
	public HotCommunityHorizontalFragment(List<HomeBannerData> mDatas) {

		// The caller's list is kept as the data source; a fragment recreated through the
		// no-argument constructor starts with an empty list, because nothing is stored in
		// arguments.
		this.mDatas = mDatas;
	}

	/**
	 * 设置数据源。
	 * 
	 * @param mDatas
	 */
	public void setdata(List<HomeBannerData> mDatas) {
		this.mDatas = mDatas;
		// mAdapter and mHorizontalScrollView are set in onCreateView, so this call relies on the
		// view having been created.
		mAdapter.setdata(this.mDatas);
		mHorizontalScrollView.initDatas(mAdapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hot_community_horizontal,
				container, false);
		mHorizontalScrollView = (HotHorizontalScrollView) view
				.findViewById(R.id.id_horizontalScrollView);
		mAdapter = new HotCommunityAdapter(getActivity(), mDatas);
		mHorizontalScrollView
				.setOnItemClickListener(new HotHorizontalScrollView.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// Taps do nothing when the list is empty or when the item has an empty
						// linkedurl.
						if (mDatas.size() > 0) {
							if (!TextUtils.isEmpty(mDatas.get(position).linkedurl)) {
								String urls = mDatas.get(position).linkedurl;
								String isUrl = urls.trim();
								if (isUrl.contains("htdjsbridge")) { // 判断是不是点击后跳转到课程页面的轮播图
									Intent intent = new Intent(getActivity(),
											CoursesDetailsActivity.class);
									
									// Example: "…type=2&idfiled=57&title=x" gives type "2" (after
									// "type=", up to "&idfiled") and id "57" (after "idfiled=", up
									// to "&title"). A missing key or delimiter gives -1, or a
									// delimiter lying before its value start, and either fails
									// this check and shows a toast.
									int idStart = isUrl.lastIndexOf("idfiled=");
									int typeStart = isUrl.lastIndexOf("type=");
									if (idStart < 0 || isUrl.indexOf("&title") < idStart + 8
											|| typeStart < 0 || isUrl.indexOf("&idfiled") < typeStart + 5) {
										ShowUtil.showToast(getActivity(), "暂无有效跳转地址");
										return;
									}
									String courseid = isUrl.substring(isUrl.lastIndexOf("idfiled=") + 8, isUrl.indexOf("&title"));  // 得到课程id
									
									String courseType = isUrl.substring(isUrl.lastIndexOf("type=") + 5, isUrl.indexOf("&idfiled"));  // 判断课程不同页面
									
									intent.putExtra("courseID", courseid);  // 课程id
									// Type codes 1, 2 and 3 map to the three detail modes; any
									// other value is passed on unchanged.
									if ("1".equals(courseType)) {
										courseType = "courses";
									} else if ("2".equals(courseType)) {
										courseType = "courses_share";
									} else if ("3".equals(courseType)) {
										courseType = "courses_train";
									}
									
									intent.putExtra("Course", courseType); // 课程类型
									getActivity().startActivity(intent);
								} else if (isUrl.length() > 4
										&& "http".equals(isUrl.substring(0, 4))) {
									// This test matches any link beginning with "http", https
									// included, and the original untrimmed string is passed on as
									// "linkurl".
									Intent intent = new Intent(getActivity(),
											BannerWebActivity.class);
									intent.putExtra("linkurl",urls); // BannerUrl
									startActivity(intent);
								} else {
									ShowUtil.showToast(getActivity(), "暂无有效跳转地址");
								}

							}
						}

					}
				});
		mHorizontalScrollView.initDatas(mAdapter);
		return view;
	}

}
