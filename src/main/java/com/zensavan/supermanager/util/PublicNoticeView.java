/*
 * Lays out a ViewFlipper that shows one single-line title per TrainRows entry and slides
 * vertically between them. The constructors inflate the container and start flipping. bindNotices
 * later replaces the flipper's children with the given titles and starts or stops flipping based
 * on how many there are.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.TrainRows;

import java.util.List;

/**
 * 公告，异常信息提示封装类
 */

public class PublicNoticeView extends LinearLayout {
    /**
     * Set only by the one-argument constructor; it stays null when the view is inflated from XML.
     */
    PublicNoticeView notice;

    public static ImageView close;
    private ViewFlipper mViewFlipper;
    private Context mContext;

    private View mScrollTitleView;

    public PublicNoticeView(Context context) {
        super(context);
        this.mContext = context;
        init();
        notice=this;
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        bindLinearLayout();
    }

    // 绑定布局资源文件
    private void bindLinearLayout() {

        // With a null parent the inflated root gets no layout params from XML, so MATCH_PARENT
        // params are passed explicitly to addView.
        mScrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.item_jianzhang, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mScrollTitleView, layoutParams);

        mViewFlipper = (ViewFlipper) mScrollTitleView.findViewById(R.id.id_scrollNoticeTitle);

        // This applies only to children declared in the layout XML, and needs more than two of
        // them, while bindNotices animates from two children up.
        if (mViewFlipper.getChildCount() > 2) {
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_in_bottom));
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
        }
        mViewFlipper.startFlipping();

    }


    /**
     * 将通知内容绑定至控件上
     */
    public void bindNotices(List<TrainRows> mTrainList) {

        // Old notices are removed first, so each call replaces the content; an empty list leaves
        // the flipper empty and stopped.
        mViewFlipper.removeAllViews();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        for (int i = 0; i < mTrainList.size(); i++) {

            View notice = LayoutInflater.from(mContext).inflate(
                    R.layout.item_jianzhang_viewflipper, null);
            TextView mTextView = (TextView) notice.findViewById(R.id.tv_tongzhi_one);
            mTextView.setText(mTrainList.get(i).getTitle());

            // Single line with a trailing ellipsis keeps every long title at one row height while
            // it flips.
            mTextView.setSingleLine();
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mViewFlipper.addView(notice, layoutParams);
        }

        // Example: three titles animate in from the bottom and out at the top in turn; a single
        // title stays still.
        if (mViewFlipper.getChildCount() > 1) {
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_in_bottom));
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_out_top));
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.stopFlipping();
        }

    }


}
