/*
 * Binds a list of StudyMapGuanKaDetail items to rows of a BaseAdapter, one inflated
 * item_study_map_list row per item. getView reuses a recycled row through a ViewHolder kept in the
 * view's tag. It then sets the title, pass status, credit label, cover picture, an animated
 * MagicProgressBar and the play-type badges from the item's fields. Because rows are reused, each
 * status and play-type case sets the visibility of every view it controls, and the badges are
 * reset to hidden before the play-type switch. The list reference is shared with the caller, so
 * counts and items follow that list's current contents.
 */
package com.zensavan.supermanager.college.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.StudyMapGuanKaDetail;
import com.zensavan.supermanager.college.view.MagicProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each row shows either the reading-progress block or the status label, chosen by finishstatus,
 * plus optional credit, picture and badges.
 */
public class StudyMapGuanKaDetailAdapter extends BaseAdapter {
    /**
     * Context used both to inflate rows and to start the Glide requests that load cover pictures.
     */
    private Activity activity;
    /**
     * Stored as given rather than copied, so getCount and getView see the caller's later changes
     * once the list view refreshes.
     */
    private ArrayList<StudyMapGuanKaDetail> list;

    public StudyMapGuanKaDetailAdapter(Activity activity, ArrayList<StudyMapGuanKaDetail> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so removing item 0 shifts every later item's id down by one.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StudyMapGuanKaDetail studyMapGuanKaDetail = list.get(i);
        ViewHolder viewHolder;
        // On first use a row is inflated, each child is looked up once, and the holder is stored
        // in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied, which is why the lint warning is suppressed above.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_study_map_list, null);
            viewHolder.tv_study_map_guanka_detail_title = convertView.findViewById(R.id.tv_study_map_guanka_detail_title);
            viewHolder.tv_study_map_guanka_detail_read_progress_num = convertView.findViewById(R.id.tv_study_map_guanka_detail_read_progress_num);
            viewHolder.tv_study_map_guanka_detail_xuefen = convertView.findViewById(R.id.tv_study_map_guanka_detail_xuefen);
            viewHolder.iv_study_map_guanka_detail = convertView.findViewById(R.id.iv_study_map_guanka_detail);
            viewHolder.iv_shipin = convertView.findViewById(R.id.iv_shipin);
            viewHolder.mask = convertView.findViewById(R.id.mask);
            viewHolder.ll_kejian = convertView.findViewById(R.id.ll_wenjian);
            viewHolder.video_duration = convertView.findViewById(R.id.video_duration);
            viewHolder.tv_study_status = convertView.findViewById(R.id.tv_study_status);
            viewHolder.ll_read_jindu = convertView.findViewById(R.id.ll_read_jindu);
            viewHolder.progress_bar = convertView.findViewById(R.id.progress_bar);
            viewHolder.progress_bar_all = convertView.findViewById(R.id.progress_bar_all);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder stored when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null title is written as empty text so a recycled row does not keep the previous
        // item's title.
        if (studyMapGuanKaDetail.getTitle() != null) {
            viewHolder.tv_study_map_guanka_detail_title.setText(studyMapGuanKaDetail.getTitle());
        } else {
            viewHolder.tv_study_map_guanka_detail_title.setText("");
        }

        if (studyMapGuanKaDetail.getFinishstatus() != null) {
            // Status 0 shows the progress block and hides the label; 1 and 2 hide the block and
            // show the label with their own color and text. Each setVisibility is followed by a
            // VdsAgent call with the same view and value.
            switch (studyMapGuanKaDetail.getFinishstatus()) {
                //0课程未学完 1课程未通过 2课程已通过
                case "0":
                    viewHolder.ll_read_jindu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.ll_read_jindu, View.VISIBLE);
                    viewHolder.tv_study_status.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_study_status, View.GONE);
                    break;
                case "1":
                    viewHolder.ll_read_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.ll_read_jindu, View.GONE);
                    viewHolder.tv_study_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_study_status, View.VISIBLE);
                    viewHolder.tv_study_status.setTextColor(Color.parseColor("#FF7700"));
                    viewHolder.tv_study_status.setText("未通过");
                    break;
                case "2":
                    viewHolder.ll_read_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.ll_read_jindu, View.GONE);
                    viewHolder.tv_study_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_study_status, View.VISIBLE);
                    viewHolder.tv_study_status.setTextColor(Color.parseColor("#4A90E2"));
                    viewHolder.tv_study_status.setText("已通过");
                    break;
            }
        }
        // Credit value "0" hides the credit label; any other value is shown with the 学分 suffix, so
        // "3" becomes "3学分".
        if (studyMapGuanKaDetail.getCoursepoint() != null) {
            if (studyMapGuanKaDetail.getCoursepoint().equals("0")) {
                viewHolder.tv_study_map_guanka_detail_xuefen.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_study_map_guanka_detail_xuefen, View.GONE);
            } else {
                viewHolder.tv_study_map_guanka_detail_xuefen.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_study_map_guanka_detail_xuefen, View.VISIBLE);
                viewHolder.tv_study_map_guanka_detail_xuefen.setText(String.format("%s学分", studyMapGuanKaDetail.getCoursepoint()));
            }
        }
        // A failed load shows no_pic. CenterCrop runs before GlideRoundTransform with 7. A null
        // URL skips loading and clears a recycled row's old picture.
        if (studyMapGuanKaDetail.getPirurl() != null) {
            Glide.with(activity).load(studyMapGuanKaDetail.getPirurl())
                    .error(R.drawable.no_pic)
                    .transform(new CenterCrop(activity), new GlideRoundTransform(activity, 7))
                    .into(viewHolder.iv_study_map_guanka_detail);
        } else {
            Glide.clear(viewHolder.iv_study_map_guanka_detail);
        }
        if (studyMapGuanKaDetail.getProcess() != null) {
            // process holds a fraction as a string and is scaled by BigDecimal("100.0") before
            // turning to float: "0.35" gives 35.000, so progress is 35.0.
            float progress = (new BigDecimal(studyMapGuanKaDetail.getProcess())).multiply(new BigDecimal(Float.toString(100)))
                    .floatValue();
            // At or above 100, for example "1.2" giving 120, the text is fixed at 100% and the
            // separate full bar is shown and animated instead of the partial one.
            if (progress == 100 || progress > 100) {
                viewHolder.tv_study_map_guanka_detail_read_progress_num.setText(String.format(Locale.CHINA, "%d%%", 100));
                viewHolder.progress_bar_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.progress_bar_all, View.VISIBLE);
                viewHolder.progress_bar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.progress_bar, View.GONE);
                AnimatorSet animatorSetAll = new AnimatorSet();
                // ObjectAnimator drives the "percent" property through the bar's setter, so
                // MagicProgressBar must keep a float setPercent for this animation to run.
                animatorSetAll.playTogether(ObjectAnimator.ofFloat(viewHolder.progress_bar_all, "percent", 0, 1));
                animatorSetAll.start();
            } else {
                // %s prints the float as is, so 35.0 shows as "35.0%" and 12.5 as "12.5%".
                viewHolder.tv_study_map_guanka_detail_read_progress_num.setText(String.format("%s%%", progress));
                viewHolder.progress_bar_all.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.progress_bar_all, View.GONE);
                viewHolder.progress_bar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.progress_bar, View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                // The partial bar animates from 0 to the fraction, e.g. 35.0 / 100 = 0.35.
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewHolder.progress_bar, "percent", 0, progress / 100));
                animatorSet.start();
            }

        }
        // Every badge is hidden at the start of each bind, so a row recycled from a video item
        // cannot keep its icon, mask or duration.
        viewHolder.iv_shipin.setVisibility(View.GONE);
        viewHolder.ll_kejian.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.ll_kejian, View.GONE);
        viewHolder.video_duration.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.GONE);
        viewHolder.mask.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.mask, View.GONE);
        if (studyMapGuanKaDetail.getPlaytype() != null) {
            // A blank or all-space playtype is skipped and leaves the badges hidden. The switch
            // uses the untrimmed value, so " 2" matches no case.
            if (!"".equals(studyMapGuanKaDetail.getPlaytype().trim())) {
                switch (studyMapGuanKaDetail.getPlaytype()) {
                    // Type 1 keeps all four badge views hidden.
                    case "1":
                        viewHolder.iv_shipin.setVisibility(View.GONE);
                        viewHolder.ll_kejian.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.ll_kejian, View.GONE);
                        viewHolder.video_duration.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.GONE);
                        viewHolder.mask.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.mask, View.GONE);
                        break;
                    // Type 2 shows the play icon, the mask and a duration label.
                    case "2":
                        viewHolder.iv_shipin.setVisibility(View.VISIBLE);
                        viewHolder.ll_kejian.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.ll_kejian, View.GONE);
                        viewHolder.video_duration.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.VISIBLE);
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.mask, View.VISIBLE);
                        try {
                            // totalduration is whole seconds split into hours, minutes and
                            // seconds: 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5.
                            // Each part goes through CoursesCenterAdapter.fixLength before the
                            // parts are joined with colons.
                            long duration = Long.parseLong(studyMapGuanKaDetail.totalduration);
                            viewHolder.video_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
                                    CoursesCenterAdapter.fixLength(duration / 3600),
                                    CoursesCenterAdapter.fixLength(duration % 3600 / 60),
                                    CoursesCenterAdapter.fixLength(duration % 60)));
                        } catch (Exception e) {
                            // A null or non-numeric totalduration makes parseLong throw, which
                            // hides only the duration label; the icon and mask stay visible.
                            viewHolder.video_duration.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.GONE);
                        }
                        break;
                    // Type 3 shows only the ll_kejian block.
                    case "3":
                        viewHolder.iv_shipin.setVisibility(View.GONE);
                        viewHolder.ll_kejian.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.ll_kejian, View.VISIBLE);
                        viewHolder.video_duration.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.GONE);
                        viewHolder.mask.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.mask, View.GONE);
                        break;
                    // Type 4 shows the same icon, mask and label as type 2, but the label holds
                    // segmentednum in the 共%d小节 pattern instead of a time.
                    case "4":
                        viewHolder.iv_shipin.setVisibility(View.VISIBLE);
                        viewHolder.ll_kejian.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewHolder.ll_kejian, View.GONE);
                        viewHolder.video_duration.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.video_duration, View.VISIBLE);
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewHolder.mask, View.VISIBLE);
                        viewHolder.video_duration.setText(String.format(Locale.getDefault(),
                                "共%d小节",
                                studyMapGuanKaDetail.segmentednum));
                        break;
                }
            }
        }
        // The recycled or newly inflated row is returned, now filled for position i.
        return convertView;
    }

    /**
     * Holds a row's child views, found once at inflation; the two progress bars are swapped by
     * visibility depending on whether progress reaches 100.
     */
    class ViewHolder {
        TextView tv_study_map_guanka_detail_title;
        TextView tv_study_map_guanka_detail_read_progress_num;
        TextView tv_study_map_guanka_detail_xuefen;
        ImageView iv_study_map_guanka_detail;
        ImageView iv_shipin;
        View mask;
        LinearLayout ll_kejian;
        TextView video_duration;
        TextView tv_study_status;
        LinearLayout ll_read_jindu;
        private MagicProgressBar progress_bar;
        private MagicProgressBar progress_bar_all;
    }
}
