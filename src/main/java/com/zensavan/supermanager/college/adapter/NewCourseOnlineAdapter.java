/*
 * Binds course items into a RecyclerView, one item_newcourse_online row per list entry, and
 * reports taps on a row to an optional listener. onCreateViewHolder inflates the row, and its
 * ViewHolder looks up the child views once. onBindViewHolder then sets the title, cover picture,
 * credits and the badge area chosen by playtype, and attaches a click handler. The list is kept by
 * reference, so whoever changes it must notify the adapter afterwards. Durations use the same
 * seconds split and CoursesCenterAdapter.fixLength as MyOptionalCourseAdapter.
 */
package com.zensavan.supermanager.college.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.MyOptionalBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Locale;

public class NewCourseOnlineAdapter extends RecyclerView.Adapter<NewCourseOnlineAdapter.ViewHolder> {
    private Context mContext;
    private List<MyOptionalBean.OptionalCourse> mList;
    /**
     * Null until setOnItemClickListener is called; taps on a row are ignored while it is null.
     */
    private OnItemClickListener<MyOptionalBean.OptionalCourse> onItemClickListener;

    public NewCourseOnlineAdapter(Context context, List<MyOptionalBean.OptionalCourse> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching it lets the row take layout params from the
        // RecyclerView, which adds the view itself later.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_newcourse_online, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bind position argument is used. Rows outside the list are skipped rather than
        // indexing the list with a bad value.
        final int pos = position;
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        final MyOptionalBean.OptionalCourse myCoursesBean = mList.get(pos);
        // Title and credits are cleared when missing, so a recycled holder does not keep the
        // previous text.
        if (!TextUtils.isEmpty(myCoursesBean.title)) {
            holder.tv_name.setText(myCoursesBean.title);
        } else {
            holder.tv_name.setText("");
        }

        // The cover is only center-cropped, with no rounded corners. A missing url cancels any
        // pending load on the recycled view and shows no_pic directly, while a failed load shows
        // no_pic through error().
        if (!TextUtils.isEmpty(myCoursesBean.pirurl)) {
            Glide.with(mContext).load(myCoursesBean.pirurl)
                    .transform(new CenterCrop(mContext))
                    .error(R.drawable.no_pic)
                    .into(holder.iv_image);
        } else {
            Glide.clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.no_pic);
        }
        if (!TextUtils.isEmpty(myCoursesBean.coursepoint)) {
            // Unlike MyOptionalCourseAdapter, a value of "0" is not hidden here and shows as
            // "0学分".
            holder.tv_score.setText(myCoursesBean.coursepoint + "学分");
        } else {
            holder.tv_score.setText("");
        }


        // Nothing is reset before this switch, so an empty or unknown playtype keeps the icon,
        // mask and duration views from the holder's previous item. The isEmpty guard also keeps
        // null out of the string switch.
        if (!TextUtils.isEmpty(myCoursesBean.playtype)) {
            switch (myCoursesBean.playtype) {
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
                    try {
                        // duration is whole seconds: "3725" gives hour 1, minute 2, second 5. A
                        // null or non-numeric value throws NumberFormatException, which is caught
                        // and hides course_duration.
                        long min = Long.parseLong(myCoursesBean.duration);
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
                    // Type 3 shows the play icon and mask, and puts the time in video_duration
                    // instead of course_duration.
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
                        // Same seconds split as type 1; a parse failure hides video_duration.
                        long min = Long.parseLong(myCoursesBean.duration);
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
                    // Type 4 uses video_duration for a section count, so no parse and no try block
                    // are needed.
                    holder.iv_shipin.setVisibility(View.VISIBLE);
                    holder.ll_kejian.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.GONE);
                    holder.video_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.VISIBLE);
                    holder.mask.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.VISIBLE);
                    holder.course_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.GONE);
                    // An int read directly; for example, 5 gives "共5小节".
                    int segmentednum = myCoursesBean.segmentednum;
                    holder.video_duration.setText(String.format(Locale.getDefault(), "共%d小节", segmentednum));
                    break;
                case "2":   //课件
                    holder.iv_shipin.setVisibility(View.GONE);
                    // Type 2 shows ll_kejian instead of the play icon and mask, with the time in
                    // course_duration.
                    holder.ll_kejian.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_kejian, View.VISIBLE);
                    holder.video_duration.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.video_duration, View.GONE);
                    holder.mask.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mask, View.GONE);
                    holder.course_duration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.course_duration, View.VISIBLE);

                    try {
                        // Same seconds split as type 1; a parse failure hides course_duration.
                        long min = Long.parseLong(myCoursesBean.duration);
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


        // A new click handler is attached on every bind, replacing the one set for the holder's
        // previous item. It captures pos and the bean, so a tap reports the position and item from
        // the most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Both analytics agents are notified before the listener runs; the
                // NBSActionInstrumentation enter and exit calls bracket the listener call.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The field is read when the tap happens, so a listener set after rows were bound
                // still receives their taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, pos, myCoursesBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder indexes.
        return mList.size();
    }

    /**
     * Can be called at any time, since each click handler reads the field when it runs; passing
     * null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener<MyOptionalBean.OptionalCourse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Holds the child views of one row, looked up once when the row is created and reused on every
     * later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_shipin;
        View mask;
        LinearLayout ll_kejian;
        TextView tv_name, tv_score, video_duration, course_duration;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            iv_shipin = (ImageView) itemView.findViewById(R.id.iv_shipin);
            mask = itemView.findViewById(R.id.mask);
            ll_kejian = (LinearLayout) itemView.findViewById(R.id.ll_wenjian);
            video_duration = (TextView) itemView.findViewById(R.id.video_duration);
            course_duration = (TextView) itemView.findViewById(R.id.course_duration);
        }
    }
}
