/*
 * Runs an auto-scrolling image banner. setviewpage stores the pager, the dot row and the entry
 * list, then initdata builds one ImageView per entry and hands them to a ViewPagerAdapter. It also
 * starts a Handler loop that moves forward one page every 5 seconds and wraps back to the first.
 * The class is the pager's page listener, so every page change updates the dots and currentIndex,
 * which the loop reads to choose the next page. A tap on a picture is routed by its link: course
 * links open a course screen, http links open BannerWebActivity, and anything else shows a toast.
 */
package com.zensavan.supermanager.util.viewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtil implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private  ArrayList<Imglist> imglist;
    private List<String> imgModels;
    private ViewPagerAdapter viewPagerAdapter;
    private List<View> viewPagerModels;
    private BottomPointView pointView;
    private Handler handler;
    private Context context;
    /**
     * The page last reported by onPageSelected; turnRunnable moves on from it.
     */
    private int currentIndex = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private static ViewPageUtil viewPageUtil;

    /**
     * A new object is created on every call and overwrites the static field, so separate callers
     * never share state through it.
     */
    public static ViewPageUtil getinstance() {
        viewPageUtil = new ViewPageUtil();
        return viewPageUtil;
    }

    public void setviewpage(Context context, ViewPager viewPager, BottomPointView pointView, ArrayList<Imglist> imglist) {
        this.imglist = imglist;
        this.context = context;
        this.viewPager = viewPager;
        this.pointView = pointView;
        initdata();
    }

    public void initdata() {
        viewPagerModels = new ArrayList<View>();
        // A null or empty list produces no views, and an adapter over an empty list is still
        // installed below.
        if (imglist != null && imglist.size() > 0) {
            for (int i = 0; i < imglist.size(); i++) {
                ImageView view = new ImageView(context);
                // A final copy of the loop index, so each click listener refers to its own entry.
                final int numb = i;
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (imglist != null && imglist.get(numb) != null && imglist.get(numb).getLinkurl() != null &&!"".equals(imglist.get(numb).getLinkurl())) {
                            String urls = imglist.get(numb).getLinkurl();
                            String isUrl = urls.trim();
                            if (isUrl.contains("htdjsbridge")) {
                                Intent intent = new Intent(context, CoursesDetailsActivity.class);
                                // The course id is cut from between "idfiled=" and "&title", and
                                // the type from between "type=" and "&idfiled". For
                                // "...type=2&idfiled=77&title=x" this gives "77" and "2". The link
                                // must contain all three markers in that order.
                                String courseId = isUrl.substring(
                                        isUrl.lastIndexOf("idfiled=") + 8,
                                        isUrl.indexOf("&title"));
                                String courseType = isUrl.substring(
                                        isUrl.lastIndexOf("type=") + 5,
                                        isUrl.indexOf("&idfiled"));
                                intent.putExtra("courseID", courseId);
                                // Type codes other than 1, 2 and 3 are passed on unchanged.
                                if ("1".equals(courseType)) {
                                    courseType = "courses";
                                } else if ("2".equals(courseType)) {
                                    courseType = "courses_share";
                                } else if ("3".equals(courseType)) {
                                    courseType = "courses_train";
                                }
                                intent.putExtra("Course", courseType);
                                context.startActivity(intent);
                            } else if (isUrl.length() > 4 && "http".equals(isUrl.substring(0, 4))) {
                                Intent intent = new Intent(context,
                                        BannerWebActivity.class);
                                intent.putExtra("linkurl", urls);
                                context.startActivity(intent);
                            } else {
                                ShowUtil.showToast(context, "暂无有效跳转地址");
                            }
                        } else {
                            ShowUtil.showToast(context, "暂无有效跳转地址");
                        }

                    }
                });
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // displayImage loads asynchronously, so the view is added before its picture
                // arrives.
                imageLoader.displayImage(imglist.get(i).getImgurl(),view);
                viewPagerModels.add(view);
            }
        }
        // Dots are created only when there are pages; setSelectedIndex(0) lights the first one.
        if (viewPagerModels.size() > 0) {
            pointView.setPointCount(viewPagerModels.size());
            pointView.setSelectedIndex(0);
        }
        viewPagerAdapter = new ViewPagerAdapter(viewPagerModels);
        viewPager.setAdapter(viewPagerAdapter);
        // A second initdata on the same instance stops the previous auto-scroll loop first.
        if (handler != null) {
            handler.removeCallbacks(turnRunnable);
        }
        // The new Handler is bound to the calling thread's Looper, so initdata must run on a
        // thread that has one, such as the main thread.
        handler = new Handler();
        viewPager.setCurrentItem(0);
        handler.postDelayed(turnRunnable, 5000);//启动自滑动
        //设置监听
        viewPager.setOnPageChangeListener(this);
        // Removing the listener before adding it keeps repeated initdata calls from registering it
        // twice.
        viewPager.removeOnAttachStateChangeListener(pagerAttachListener);
        viewPager.addOnAttachStateChangeListener(pagerAttachListener);
    }

    // Stops advancing while the pager is off the window and starts again when it returns.
    private final View.OnAttachStateChangeListener pagerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Removing pending callbacks first makes sure a re-attach never starts a second loop.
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
            // Example: with getCount() of 3 and currentIndex 2, the else branch goes back to page
            // 0. The resulting page change updates currentIndex through onPageSelected.
            if (currentIndex < viewPagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(currentIndex + 1);
            } else {
                viewPager.setCurrentItem(0);
            }
            // The runnable posts itself again, so only removeCallbacks stops the loop.
            handler.postDelayed(turnRunnable, 5000);
        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Runs for both manual swipes and loop-driven moves, keeping the dots and currentIndex in
     * step.
     */
    @Override
    public void onPageSelected(int arg0) {
        pointView.setSelectedIndex(arg0);
        currentIndex = arg0;
    }

}
