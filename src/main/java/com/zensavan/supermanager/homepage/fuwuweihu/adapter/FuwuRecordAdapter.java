/*
 * Lists service maintenance records. Each row shows the service name and title, the object, start
 * time, content, up to four images, and either a finished marker or a pending confirmation area.
 * For a pending record, that area shows a live countdown while createtimeStamp is still ahead of
 * the shared CURRENTTIMESTAMP, and otherwise a remaining-days text. Tapping a row opens
 * FuwuRecordDetailActivity for its serviceid. Tapping the confirm button opens a full-screen popup
 * with a QR code for that serviceid and the same countdown or days display. Countdown expiry and
 * both ways of closing the popup broadcast the same "time_is_finish" action.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.FuwuRecordDetailActivity;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceMaintenanceRecordBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.OrangeDownTimerView;

import java.util.ArrayList;

public class FuwuRecordAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ServiceMaintenanceRecordBean.ServiceMaintenanceRecord> list;
    /**
     * Holds only the image adapter made by the latest bind; each row's grid keeps its own adapter
     * through setAdapter.
     */
    private FuwuRecordDetailImageAdapter adapter;
    private AlertDialog dialog;
    /**
     * Reference time shared by all instances, in the same unit as each record's createtimeStamp;
     * the difference is multiplied by 1000 before it reaches a timer. It starts at 0 and is public
     * and non-final, so any code may reassign it. getView reads it at bind time, and the click
     * handlers read it again at click time.
     */
    public static long CURRENTTIMESTAMP = 0;

    public FuwuRecordAdapter(Activity activity, ArrayList<ServiceMaintenanceRecordBean.ServiceMaintenanceRecord> list) {
        this.activity = activity;
        this.list = list;
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .create();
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ServiceMaintenanceRecordBean.ServiceMaintenanceRecord item = list.get(i);
        ViewHolder holder;
        // Rows are inflated once and reused through the ViewHolder tag, so each branch below sets
        // the visibility of every view it touches.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.homepage_item_fuwuweihu_fuwurecord, null);
            holder = new ViewHolder();
            holder.tv_service_typeandtitle = view.findViewById(R.id.tv_service_typeandtitle);
            holder.tv_service_object = view.findViewById(R.id.tv_service_object);
            holder.tv_finished = view.findViewById(R.id.tv_finished);
            holder.tv_service_time = view.findViewById(R.id.tv_service_time);
            holder.tv_service_content = view.findViewById(R.id.tv_service_content);
            holder.countDownTimerView = view.findViewById(R.id.countDownTimerView);
            holder.gridview_service_image = view.findViewById(R.id.gridview_service_image);
            holder.ll_boss_if_commit = view.findViewById(R.id.ll_boss_if_commit);
            holder.tv_boss_commit = view.findViewById(R.id.tv_boss_commit);
            holder.tv_days = view.findViewById(R.id.tv_days);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_service_typeandtitle.setText(StringUtils.checkString(item.serviceName) + "-" + StringUtils.checkString(item.titleName));
        holder.tv_service_time.setText(StringUtils.checkString(item.starttimeStr));
        holder.tv_service_content.setText(StringUtils.checkString(item.content));
        holder.tv_service_object.setText(StringUtils.checkString(item.serviceObjName));
        // Finished records hide the confirm area completely, so neither the countdown nor the days
        // text is bound for them.
        if (item.isEnd) {
            holder.tv_finished.setVisibility(View.VISIBLE);
            holder.ll_boss_if_commit.setVisibility(View.GONE);
        } else {
            holder.tv_finished.setVisibility(View.GONE);
            holder.ll_boss_if_commit.setVisibility(View.VISIBLE);
            // A createtimeStamp of 0 or less means there is no deadline to count down to, so the
            // days text is shown directly.
            if (item.createtimeStamp > 0) {
                holder.countDownTimerView.setVisibility(View.VISIBLE);
                holder.tv_days.setVisibility(View.GONE);
                // Only a positive remaining time starts the timer. At or past the deadline, the
                // row falls back to the remainDays text instead.
                if (item.createtimeStamp - CURRENTTIMESTAMP > 0) {
                    // Example: createtimeStamp 1000 and CURRENTTIMESTAMP 940 give 60, which is
                    // passed to init as 60000.
                    holder.countDownTimerView.init((item.createtimeStamp - CURRENTTIMESTAMP) * 1000);
                    holder.countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long totalSeconds) {

                        }

                        @Override
                        public void onFinish() {
                            // Only expiry is acted on, and onTick stays empty. The row itself is
                            // not changed here; expiry is only announced by broadcast.
                            activity.sendBroadcast(new Intent("time_is_finish"));
                        }
                    });
                } else {
                    holder.countDownTimerView.setVisibility(View.GONE);
                    holder.tv_days.setVisibility(View.VISIBLE);
                    holder.tv_days.setText(item.remainDays + "天");
                }
            } else {
                holder.countDownTimerView.setVisibility(View.GONE);
                holder.tv_days.setVisibility(View.VISIBLE);
                holder.tv_days.setText(item.remainDays + "天");
            }
        }

        // imgList must be non-null because isEmpty is called on it. Example: a record with 6
        // images shows only the first 4 (indices 0 to 3), copied into a new list.
        if (!item.imgList.isEmpty()) {
            ArrayList<String> tempList = new ArrayList<>();
            if (item.imgList.size() > 4) {
                tempList.addAll(item.imgList.subList(0, 4));
            } else {
                tempList.addAll(item.imgList);
            }
            adapter = new FuwuRecordDetailImageAdapter(activity, tempList);
            holder.gridview_service_image.setAdapter(adapter);
        } else {
            // recycled rows must not keep the images of a previous record
            holder.gridview_service_image.setAdapter(null);
        }

        holder.tv_boss_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup mode follows what this row currently shows: "1" while its countdown is
                // visible and "2" otherwise. The remaining time is recomputed from
                // CURRENTTIMESTAMP at the moment of the click, not taken from bind time.
                if (holder.countDownTimerView.getVisibility() == View.VISIBLE) {
                    showErWeiMa((item.createtimeStamp - CURRENTTIMESTAMP), item.remainDays, item.serviceid, "1");
                } else {
                    showErWeiMa((item.createtimeStamp - CURRENTTIMESTAMP), item.remainDays, item.serviceid, "2");
                }
            }
        });

        // A tap anywhere else on the row opens the detail screen, keyed by serviceid.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FuwuRecordDetailActivity.class);
                intent.putExtra("serviceid", item.serviceid);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tv_service_typeandtitle;
        private TextView tv_service_object;
        private TextView tv_finished;
        private TextView tv_days;
        private TextView tv_service_time;
        private TextView tv_service_content;
        private OrangeDownTimerView countDownTimerView;
        private GridView gridview_service_image;
        private LinearLayout ll_boss_if_commit;
        private TextView tv_boss_commit;
    }

    /**
     * Builds and shows the QR popup. timestamp is the remaining time in createtimeStamp units, and
     * days is shown as text only when type is not "1".
     */
    private void showErWeiMa(long timestamp, String days, String sid, String type) {
        // No popup is built for an activity that is finishing or destroyed, since its window is
        // going away.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // 1.得到最外层的View
        View rootView = activity.findViewById(android.R.id.content);
        // The first child of the content frame serves only as the anchor passed to showAtLocation.
        rootView = ((ViewGroup) rootView).getChildAt(0);
        // 2.得到PopupWindow的布局
        View popView = View.inflate(activity, R.layout.dialog_erweima, null);
        ImageView iv_delete = popView.findViewById(R.id.iv_close);
        ImageView img_erweima = popView.findViewById(R.id.iv_erweima);
        TextView tv_shaohou = popView.findViewById(R.id.tv_shaohou_queren);
        OrangeDownTimerView countDownTimerView = popView.findViewById(R.id.countDownTimerView);
        TextView tv_days = popView.findViewById(R.id.tv_days);
        // 3.将当前布局转化成PopupWindow
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Type "1" is sent only while the row's countdown is visible, and getView shows it only
        // for a remaining time that was positive at bind.
        if (type.equals("1")) {
            countDownTimerView.setVisibility(View.VISIBLE);
            tv_days.setVisibility(View.GONE);
            countDownTimerView.init(timestamp * 1000);
            countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                @Override
                public void onTick(long totalSeconds) {
                }


                @Override
                public void onFinish() {
                    activity.sendBroadcast(new Intent("time_is_finish"));
                    // Expiry performs the same two steps as the close and later buttons: broadcast
                    // first, then dismiss.
                    popWindow.dismiss();
                }
            });
        } else {
            countDownTimerView.setVisibility(View.GONE);
            tv_days.setVisibility(View.VISIBLE);
            tv_days.setText(days + "天");
        }

        // The QR code encodes a fixed address, with the record's serviceid concatenated into the
        // query string.
        Bitmap qrImage = CreatQcodeImageUtils.createQRImage("http://qr.vendor.example?optTypeCode=15&requestString="
                + sid + "&productid=1");
        img_erweima.setImageBitmap(qrImage);

        // 4.关闭按钮的点击监听
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.sendBroadcast(new Intent("time_is_finish"));
                popWindow.dismiss();
            }
        });
        tv_shaohou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sendBroadcast(new Intent("time_is_finish"));
                popWindow.dismiss();
            }
        });

        // 5.为PopupWindow设置弹出动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 6.设置popWindow具有获得焦点的能力
        popWindow.setFocusable(true);
        // 7.设置popWindow 外部不可触摸
        popWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);
        // Shown at bottom centre with zero offset; together with the MATCH_PARENT size set above,
        // the popup fills the activity window.
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
