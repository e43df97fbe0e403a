/*
 * Shows a list of image addresses full screen in a swipeable pager, with an "n/total" counter at
 * the top. onCreate reads the address list and the start index from the launching intent, builds a
 * black FrameLayout holding the ViewPager and the counter, and gives the pager an adapter that
 * makes one ImageView per page and loads it with Glide. Tapping any image finishes the activity.
 * Subclasses can fill the two extras before calling super.onCreate.
 */
package com.zensavan.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图浏览：ImageArrayList里的图片地址左右翻看，从ImagePositionForImageShow那张开始，点图片关闭
 */
public class ImageShowActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("ImageArrayList");
        // A missing list counts as zero pages, so the pager stays empty and the counter is blank.
        final int total = images == null ? 0 : images.size();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 32, 0, 32);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide is tied to this activity, so pending loads stop when it is destroyed.
                Glide.with(ImageShowActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + total);
            }
        });
        int position = getIntent().getIntExtra("ImagePositionForImageShow", 0);
        // Set directly because the page listener only reports a change of page; starting at index
        // 2 of 5 pages shows "3/5".
        indicator.setText(total == 0 ? "" : (position + 1) + "/" + total);
        pager.setCurrentItem(position);
    }
}
