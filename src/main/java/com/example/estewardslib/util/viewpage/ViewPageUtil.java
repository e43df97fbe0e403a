/*
 * Turns a list of image URLs into an auto-rotating ViewPager banner with indicator dots.
 * setviewpage stores the views and calls initdata. initdata builds one ImageView per image, loaded
 * asynchronously by ImageLoader, sizes the BottomPointView, installs the adapter and starts a
 * Handler loop that advances one page every 5000 ms. onPageSelected keeps currentIndex and the lit
 * dot in step with swipes, and an attach listener pauses the loop while the pager is off the
 * window.
 */
package com.example.estewardslib.util.viewpage;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensavan.supermanager.util.viewpager.Imglist;
import com.zensavan.supermanager.util.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtil implements ViewPager.OnPageChangeListener {
	private static ViewPageUtil viewPageUtil;
	private ViewPagerAdapter viewPagerAdapter;
	// 轮播的viewPager
	private ViewPager viewPager;
	private int currentIndex = 0;
	// 轮播的图片view
	private List<View> viewPagerModels;
	private List<String> imgModels;
	// 底部的点
	private BottomPointView pointView;
	// 轮播的handler
	private Handler handler;
	private Context context;
	// 异步加载器
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<Imglist> imglist;
	/**
	 * Returns a fresh instance on every call and overwrites the static field, so each caller gets
	 * its own state.
	 */
	public static ViewPageUtil getinstance() {
		viewPageUtil = new ViewPageUtil();
		return viewPageUtil;
	}
	public void setviewpage(Context context, ViewPager viewPager,BottomPointView pointView, ArrayList<Imglist> imglist) {
		this.imglist = imglist;
		this.context = context;
		this.viewPager = viewPager;
		this.pointView = pointView;
		initdata();

	}

	public void initdata() {
		viewPagerModels = new ArrayList<View>();
		for (int i = 0; i < imglist.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(imglist.get(i).getImgurl(), imageView);
			viewPagerModels.add(imageView);
		}
		// 设置底部的点
		if (viewPagerModels.size() > 0) {
			pointView.setPointCount(viewPagerModels.size());

			pointView.setSelectedIndex(0);
		}
		viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
		viewPager.setAdapter(viewPagerAdapter);
		// Cancels the loop from any earlier initdata call before the handler is replaced, so
		// repeated setup never runs two loops.
		if (handler != null) {
			handler.removeCallbacks(turnRunnable);
		}
		// The no-argument Handler binds to the calling thread's Looper, so initdata must run on
		// the main thread.
		handler = new Handler();
		viewPager.setCurrentItem(0);
		handler.postDelayed(turnRunnable, 5000);
		viewPager.setOnPageChangeListener(this);
		// Removing first keeps a repeated initdata from registering the same listener twice.
		viewPager.removeOnAttachStateChangeListener(pagerAttachListener);
		viewPager.addOnAttachStateChangeListener(pagerAttachListener);
	}

	// Stops advancing while the pager is off the window and starts again when it returns.
	private final View.OnAttachStateChangeListener pagerAttachListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			handler.removeCallbacks(turnRunnable);
			handler.postDelayed(turnRunnable, 5000);
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			handler.removeCallbacks(turnRunnable);
		}
	};

	private Runnable turnRunnable = new Runnable() {
		@Override
		public void run() {
			// Wraps to the first page after the last: with 3 images and currentIndex 2, the test 2
			// < 2 fails and page 0 is shown. With no images the count is 0, so it keeps setting
			// item 0.
			if (currentIndex < viewPagerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(currentIndex + 1);
			} else {
				viewPager.setCurrentItem(0);
			}
			// Reschedules itself, so the loop runs until its callbacks are removed.
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		pointView.setSelectedIndex(index);
		// Also updated by the automatic advance, because setCurrentItem to a new page triggers
		// this callback.
		currentIndex = index;
	}








}
