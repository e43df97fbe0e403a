/*
 * Fills the rows of a list of optional courses, one row per entry in the list passed in. The
 * adapter keeps that list by reference without copying it, so changes to it appear once the list
 * view is asked to refresh. getView reuses a recycled row through its ViewHolder. It then sets the
 * title, pass status, credits, picture, study progress and a badge area chosen by playtype. Each
 * visibility change is made on the view and also reported to VdsAgent. Durations are split from a
 * count of seconds into three parts, each passed through CoursesCenterAdapter.fixLength, as
 * NewCourseOnlineAdapter does.
 */
package com.zensavan.supermanager.college.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.MyOptionalBean;
import com.zensavan.supermanager.college.view.MagicProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class MyOptionalCourseAdapter extends BaseAdapter {
    /**
     * Used as the inflation context and as the owner Glide ties each image request to.
     */
    private Activity activity;
    private ArrayList<MyOptionalBean.OptionalCourse> list;

    public MyOptionalCourseAdapter(Activity activity, ArrayList<MyOptionalBean.OptionalCourse> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts the same list that getView indexes, so valid positions run from 0 to size minus
        // 1.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts whenever entries before it are
        // inserted or removed.
        return position;
    }

    /**
     * Rows are recycled. A field that is empty, or holds a value no case handles, leaves its views
     * as the previous item set them; only the picture and the playtype badges are cleared first.
     * The playtype cases set every view they touch, so a row that changes type is fully reset.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        // The item is read before the recycle check, so the position must lie within the list.
        MyOptionalBean.OptionalCourse item = list.get(position);
        // A new row is inflated and its child views are looked up once; the holder stored as the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_my_study_child, null);
            holder = new ViewHolder();
            holder.tv_my_study_child_title = (TextView) view.findViewById(R.id.tv_my_study_child_title);
            holder.tv_my_study_child_read_num = (TextView) view.findViewById(R.id.tv_my_study_child_read_num);
            holder.tv_my_study_child_xuefen = (TextView) view.findViewById(R.id.tv_my_study_child_xuefen);
            holder.iv_my_study_child = (ImageView) view.findViewById(R.id.iv_my_study_child);
            holder.iv_shipin = (ImageView) view.findViewById(R.id.iv_shipin);
            holder.mask = view.findViewById(R.id.mask);
            holder.ll_kejian = (LinearLayout) view.findViewById(R.id.ll_wenjian);
            holder.video_duration = (TextView) view.findViewById(R.id.video_duration);
            holder.tv_my_study_child_status = (TextView) view.findViewById(R.id.tv_my_study_child_status);
            holder.ll_read_jindu = (LinearLayout) view.findViewById(R.id.ll_read_jindu);
            holder.progress_bar = (MagicProgressBar) view.findViewById(R.id.progress_bar);
            holder.course_duration = (TextView) view.findViewById(R.id.course_duration);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_my_study_child_title.setText(StringUtils.checkString(item.title));

        // The isEmpty guard also keeps a null away from the string switch, which would throw
        // NullPointerException on it. Status "0" shows the progress row and hides the label. "1"
        // shows an orange "未通过" label and "2" a blue "已通过" label, both in place of the progress
        // row.
        if (!TextUtils.isEmpty(item.finishstatus)) {
            switch (item.finishstatus) {
                case "0":
                    holder.ll_read_jindu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_read_jindu, View.VISIBLE);
                    holder.tv_my_study_child_status.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_my_study_child_status, View.GONE);
                    break;
                case "1":
                    holder.ll_read_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_read_jindu, View.GONE);
                    holder.tv_my_study_child_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_my_study_child_status, View.VISIBLE);
                    holder.tv_my_study_child_status.setTextColor(Color.parseColor("#FF7700"));
                    holder.tv_my_study_child_status.setText("未通过");
                    break;
                case "2":
                    holder.ll_read_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_read_jindu, View.GONE);
                    holder.tv_my_study_child_status.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_my_study_child_status, View.VISIBLE);
                    holder.tv_my_study_child_status.setTextColor(Color.parseColor("#4A90E2"));
                    holder.tv_my_study_child_status.setText("已通过");
                    break;
            }
        }


        if (!TextUtils.isEmpty(item.coursepoint)) {
            // A credit value of "0" hides the label; any other text, for example "2", is shown as
            // "2学分" without being checked as a number.
            if (item.coursepoint.equals("0")) {
                holder.tv_my_study_child_xuefen.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_my_study_child_xuefen, View.GONE);
            } else {
                holder.tv_my_study_child_xuefen.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_my_study_child_xuefen, View.VISIBLE);
                holder.tv_my_study_child_xuefen.setText(String.format(Locale.getDefault(), "%s学分", item.coursepoint));

            }
        }

        // With no image url, nothing is loaded and a recycled row's old picture is cleared. A
        // failed load shows no_pic. The picture is cropped first, then given rounded corners.
        if (!TextUtils.isEmpty(item.pirurl)) {
            Glide.with(activity).load(item.pirurl)
                    .error(R.drawable.no_pic)
                    .transform(new CenterCrop(activity),
                            new GlideRoundTransform(activity, 6))
                    .into(holder.iv_my_study_child);
        } else {
            Glide.clear(holder.iv_my_study_child);
        }


        if (!TextUtils.isEmpty(item.process)) {
            // process is a fraction in text form: "0.35" times 100 gives 35.0, shown as "35.0%"
            // because %s prints the float's own text, and the bar animates from 0 to 0.35.
            BigDecimal bigDecimal = new BigDecimal(item.process);
            float v = bigDecimal.multiply(BigDecimal.valueOf(100L)).floatValue();
            holder.tv_my_study_child_read_num.setText(String.format(Locale.getDefault(), "%s%%", v));
            // ObjectAnimator sets the bar's "percent" property by name, so MagicProgressBar needs
            // a matching float setter. The animation restarts from 0 on every bind, including when
            // a row scrolls back into view.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(holder.progress_bar, "percent", 0, v / 100));
            animatorSet.start();
        }


        // These defaults are what a playtype outside 1 to 4 displays: no play icon, mask,
        // ll_kejian or duration.
        holder.iv_shipin.setVisibility(View.GONE);
        holder.ll_kejian.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_kejian, View.GONE);
        holder.video_duration.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.video_duration, View.GONE);
        holder.mask.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.mask, View.GONE);
        holder.course_duration.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
        // As with finishstatus, the guard keeps null and empty values out of the switch.
        if (!TextUtils.isEmpty(item.playtype)) {
            switch (item.playtype) {
                // Type 1 shows only the duration, in course_duration.
                case "1":  //课程
                    holder.iv_shipin.setVisibility(View.GONE);
                    holder.ll_kejian.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.GONE);
                    holder.video_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.GONE);
                    holder.course_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.VISIBLE);
                    // duration is read as whole seconds: "3725" gives hour 1, minute 125 / 60 = 2,
                    // second 5. A null or non-numeric duration throws NumberFormatException, which
                    // is caught and hides the label instead.
                    try {
                        long min = Long.parseLong(item.duration);
                        long hour = min / 3600;
                        long minute = min % 3600 / 60;
                        long second = min % 60;
                        holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
                                CoursesCenterAdapter.fixLength(hour), CoursesCenterAdapter.fixLength(minute),
                                CoursesCenterAdapter.fixLength(second)));
                    } catch (Exception e) {
                        holder.course_duration.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
                    }
                    break;
                case "3":   //视频
                    // Type 3 shows the play icon and the mask over the picture, and puts the
                    // seconds-based time in video_duration instead of course_duration.
                    holder.iv_shipin.setVisibility(View.VISIBLE);
                    holder.ll_kejian.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.GONE);
                    holder.video_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.VISIBLE);
                    holder.course_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
                    try {
                        // Same split as type 1: "59" gives hour 0, minute 0, second 59; a parse
                        // failure hides video_duration.
                        long min = Long.parseLong(item.duration);
                        long hour = min / 3600;
                        long minute = min % 3600 / 60;
                        long second = min % 60;
                        holder.video_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
                                CoursesCenterAdapter.fixLength(hour), CoursesCenterAdapter.fixLength(minute),
                                CoursesCenterAdapter.fixLength(second)));
                    } catch (Exception e) {
                        holder.video_duration.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.video_duration, View.GONE);
                    }
                    break;
                case "4":   //视频
                    // Type 4 uses video_duration for a count of sections instead of a time.
                    holder.iv_shipin.setVisibility(View.VISIBLE);
                    holder.ll_kejian.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.GONE);
                    holder.video_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.VISIBLE);
                    holder.course_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
                    // segmentednum is read as an int with no parsing, so no try block is needed; 5
                    // gives "共5小节".
                    int segmentednum = item.segmentednum;
                    holder.video_duration.setText(String.format(Locale.getDefault(), "共%d小节", segmentednum));
                    break;
                case "2":   //课件
                    holder.iv_shipin.setVisibility(View.GONE);
                    // Type 2 shows ll_kejian in place of the play icon and mask, with the time in
                    // course_duration as in type 1.
                    holder.ll_kejian.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.VISIBLE);
                    holder.video_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.GONE);
                    holder.course_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.VISIBLE);

                    try {
                        // Same seconds split as the other types; a parse failure hides
                        // course_duration.
                        long min = Long.parseLong(item.duration);
                        long hour = min / 3600;
                        long minute = min % 3600 / 60;
                        long second = min % 60;
                        holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
                                CoursesCenterAdapter.fixLength(hour), CoursesCenterAdapter.fixLength(minute),
                                CoursesCenterAdapter.fixLength(second)));
                    } catch (Exception e) {
                        holder.course_duration.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
                    }
                    break;
            }
        }


        // Either the freshly inflated row or the recycled one, now holding this item's data.
        return view;
    }


    /**
     * Caches the child views of one row; it is created once per inflated row and found again
     * through the row's tag.
     */
    class ViewHolder {
        TextView tv_my_study_child_title;
        TextView tv_my_study_child_xuefen;
        TextView video_duration;
        TextView course_duration;
        TextView tv_my_study_child_status;
        TextView tv_my_study_child_read_num;
        LinearLayout ll_kejian;
        LinearLayout ll_read_jindu;
        ImageView iv_my_study_child;
        ImageView iv_shipin;
        View mask;
        private MagicProgressBar progress_bar;

    }
}
