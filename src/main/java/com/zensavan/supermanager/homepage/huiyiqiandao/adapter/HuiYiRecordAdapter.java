/*
 * Shows one meeting sign-in record per list row and handles the actions on it: deleting drafts,
 * opening detail or edit screens, and checking whether a record has been confirmed. getView binds
 * each HuiyqdList by its status and isconfirm fields. It wires clicks to deleteCaogao, to screen
 * launches, and to ifCommit. ifCommit asks the server for the confirmation state and either opens
 * one of two QR-code popups or reports the final result and refreshes the hosting
 * HuiYiRecordActivity. The type and zhanghao_type strings given to the constructor decide,
 * together, which labels, broadcasts, screens and refresh targets are used. Both popups share the
 * single popWindow field.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdList;
import com.zensavan.supermanager.homepage.huiyiqiandao.HuiYiRecordActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.HuiZhiBuHuiYiQIanDaoActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.MeetingDetailActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.MeetingSignActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.ViewMeetingDetailActivity;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.util.ControllClick;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.OrangeDownTimerView;
import com.zensavan.supermanager.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到记录公用的adapter
 */
public class HuiYiRecordAdapter extends BaseAdapter {
    /**
     * Epoch time in seconds, set once when the class is initialized, and used as "now" for every
     * draft countdown. With signdatestamp 5600 and this value 5000, a row counts down 600 seconds,
     * which is 600000 ms.
     */
    public static long CURRENTTIMESTAMP = System.currentTimeMillis() / 1000;
    private Activity activity;
    private ArrayList<HuiyqdList> list;
    /**
     * equals is called on this value in getView and the click handlers, so it must be non-null.
     * Only "1" and "2" select any behaviour; any other value leaves the confirm label unset and
     * row clicks do nothing.
     */
    private String type;//1 分部会议 2 汇小组
    /**
     * Holds whichever QR popup was shown last, by showErWeiMa or showManagerErWeiMa. ifCommit
     * dismisses it once the server reports a confirmed or timed-out result.
     */
    private PopupWindow popWindow;
    /**
     * Paired with type, this picks the countdown broadcast and the list to refresh. "fenbu_huiyi"
     * and "plat_huixiaozu" are the only values checked. Like type, it must be non-null because
     * equals is called on it.
     */
    private String zhanghao_type;//账号类型

    /**
     * The list must be non-null here, even though deleteCaogao checks it for null.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Positions double as ids, so an id changes when deleteCaogao removes an earlier item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list reference is stored as given. When deleteCaogao removes an item, that change also
     * shows in the caller's list.
     */
    public HuiYiRecordAdapter(Activity activity, ArrayList<HuiyqdList> list, String type, String zhanghao_type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.zhanghao_type = zhanghao_type;
    }

    /**
     * Builds the row from a freshly inflated layout each time. It binds the bean at this position,
     * then attaches the delete, row and confirm click listeners. Those listeners capture bean and
     * position as they were when the row was bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_huiyiqiandao_record, null);
        ViewHolder holder = new ViewHolder();
        HuiyqdList bean = list.get(position);
        holder.tv_qiandao_date = (TextView) view.findViewById(R.id.tv_qiandao_date);
        holder.tv_qiandao_address = (TextView) view.findViewById(R.id.tv_qiandao_address);
        holder.iv_qiandao_status = (ImageView) view.findViewById(R.id.iv_qiandao_status);
        holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        holder.tv_renshu = (TextView) view.findViewById(R.id.tv_renshu);
        holder.tv_zongmanager_comit = (TextView) view.findViewById(R.id.tv_zongmanager_comit);
        holder.iv_if_caogao = (ImageView) view.findViewById(R.id.iv_if_caogao);
        holder.ll_caocao_delete = (LinearLayout) view.findViewById(R.id.ll_caocao_delete);
        holder.ll_huiyistatus = (LinearLayout) view.findViewById(R.id.ll_huiyistatus);
        holder.ll_renyuan = (LinearLayout) view.findViewById(R.id.ll_renyuan);
        holder.countDownTimerView = view.findViewById(R.id.countDownTimerView);
        holder.ll_countDownTimerView = view.findViewById(R.id.ll_countDownTimerView);

        // A status of "1" is a finished record; any other non-empty status is drafted. An empty or
        // null status skips both branches, so the layout's default visibility and text stay in
        // place.
        if (!TextUtils.isEmpty(bean.status)) {
            if (bean.status.equals("1")) {//正常显示
                holder.iv_if_caogao.setImageResource(R.drawable.ptgszl_head_left_icon);
                holder.ll_huiyistatus.setVisibility(View.VISIBLE);
                holder.ll_caocao_delete.setVisibility(View.GONE);
                holder.ll_renyuan.setVisibility(View.VISIBLE);
                holder.ll_countDownTimerView.setVisibility(View.GONE);
                // Finished rows hide the countdown and stop it as well, so no onFinish broadcast
                // fires for them.
                holder.countDownTimerView.stopCountDown();
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                // Empty organization names or people counts leave the layout's default text
                // instead of writing an empty string.
                if (!TextUtils.isEmpty(bean.getOrgname())) {
                    holder.tv_company_name.setText(bean.getOrgname());
                }
                if (!TextUtils.isEmpty(bean.getPeoplenum())) {
                    holder.tv_renshu.setText(bean.getPeoplenum() + "人");

                }

            } else {//草稿显示
                holder.iv_if_caogao.setImageResource(R.drawable.icon_huiyi_qiandao_caogao);
                holder.ll_huiyistatus.setVisibility(View.GONE);
                holder.ll_caocao_delete.setVisibility(View.VISIBLE);
                holder.ll_renyuan.setVisibility(View.GONE);
                holder.ll_countDownTimerView.setVisibility(View.VISIBLE);

                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.fffbf4));
                holder.tv_company_name.setText("会议草稿");
                //设置倒计时
                if (bean.signdatestamp > CURRENTTIMESTAMP) {
                    // The difference is in seconds and the timer takes milliseconds. For example,
                    // 5600 - 5000 = 600 seconds becomes 600000.
                    long disMillis = (bean.signdatestamp - CURRENTTIMESTAMP) * 1000;
                    holder.countDownTimerView.init(disMillis);
                    holder.countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long ms) {

                        }

                        @Override
                        public void onFinish() {
                            // When a draft expires, one of two broadcasts is sent so that
                            // listeners can react. The branch depends on the type / account pair:
                            // "1" with fenbu_huiyi sends the branch action, and "2" with either
                            // account sends the group action. Type "1" with plat_huixiaozu sends
                            // nothing. A destroyed activity is skipped.
                            if (type.equals("1") && zhanghao_type.equals("fenbu_huiyi")) {//分部
                                if (activity != null && !activity.isDestroyed()) {
                                    activity.sendBroadcast(new Intent("meeting_sign_expire_branch"));
                                }

                            } else if (type.equals("2") && zhanghao_type.equals("fenbu_huiyi")) {
                                if (activity != null && !activity.isDestroyed()) {
                                    activity.sendBroadcast(new Intent("meeting_sign_expire_group"));
                                }
                            } else if (type.equals("2") && zhanghao_type.equals("plat_huixiaozu")) {
                                if (activity != null && !activity.isDestroyed()) {
                                    activity.sendBroadcast(new Intent("meeting_sign_expire_group"));
                                }
                            }

                        }
                    });
                }


            }
        }

        if (bean.getSigntime() != null) {
            holder.tv_qiandao_date.setText(bean.getSigntime());
        }
        // A missing address is shown as the location-failure text rather than being left blank.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.tv_qiandao_address.setText(bean.getAddress());
        }else{
            holder.tv_qiandao_address.setText("定位失败");
        }
        // "0" shows the confirm button. "1" and "2" hide it and show the completed or
        // not-confirmed icon. Any other value leaves both views as the layout defines them.
        if (bean.getIsconfirm() != null) {
            if (bean.getIsconfirm().equals("0")) {//未确认
                holder.iv_qiandao_status.setVisibility(View.GONE);
                holder.tv_zongmanager_comit.setVisibility(View.VISIBLE);
            } else if (bean.getIsconfirm().equals("1")) {//已确认
                holder.iv_qiandao_status.setVisibility(View.VISIBLE);
                holder.tv_zongmanager_comit.setVisibility(View.GONE);
                holder.iv_qiandao_status.setImageResource(R.drawable.icon_huiyi_complete);
            } else if (bean.getIsconfirm().equals("2")) {//超时未确认
                holder.iv_qiandao_status.setVisibility(View.VISIBLE);
                holder.tv_zongmanager_comit.setVisibility(View.GONE);
                holder.iv_qiandao_status.setImageResource(R.drawable.icon_huiyi_noqueren);
            }
        }
        // The confirm button wording depends only on type, not on the account type.
        if (type.equals("1")) {//分部会议1   汇小组2
            holder.tv_zongmanager_comit.setText("总经理确认");
        } else if (type.equals("2")) {
            holder.tv_zongmanager_comit.setText("老板确认");
        }


        //草稿删除
        holder.ll_caocao_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete only happens through the dialog's action callback, so nothing is
                // removed until the user agrees.
                new PlainAlertDialog(activity).title("是否删除？")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                // A draft without a signid cannot be deleted on the server, so the
                                // tap closes the dialog without sending a request.
                                if (!TextUtils.isEmpty(bean.signid)) {
                                    // deleteCaogao removes the item that carries this signid,
                                    // wherever it now sits in the list.
                                    deleteCaogao(bean.signid, position);
                                }

                                return true;
                            }
                        })
                        .show();


            }
        });
        // A finished record (status "1") opens a read-only detail screen keyed by "signid".
        // Anything else, including a null status, since TextUtils.equals tolerates null, opens the
        // editing screen keyed by "meetingSignId". Types "1" and "2" each have their own pair of
        // screens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //之前是草稿，点击列表的时候跳到编辑
                if (type.equals("1")) {//分部会议
                    if(TextUtils.equals("1",bean.status)) {
                        Intent intent = new Intent(activity, ViewMeetingDetailActivity.class);
                        if(bean.getSignid()!=null) {
                            intent.putExtra("signid", bean.getSignid());
                        }
                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, HuiZhiBuHuiYiQIanDaoActivity.class);
                        intent.putExtra("meetingSignId",bean.signid);
                        activity.startActivity(intent);
                    }
                } else if (type.equals("2")) {//汇小组
                    if(TextUtils.equals("1",bean.status)) {
                        Intent intent = new Intent(activity, MeetingDetailActivity.class);
                        if(bean.getSignid()!=null) {
                            intent.putExtra("signid", bean.getSignid());
                        }
                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, MeetingSignActivity.class);
                        intent.putExtra("meetingSignId",bean.signid);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        holder.tv_zongmanager_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are filtered out so that only one confirmation query is
                // started per burst.
                if (ControllClick.isNotFastClick()) {
                    ifCommit(bean.getSignid());

                }
            }
        });

        return view;
    }

    /**
     * Deletes the draft on the server. Only on success is the item with signId removed locally,
     * wherever it now sits in the list.
     */
    public void deleteCaogao(final String signId, final int position) {
        // callData builds and sends the delete request, and showData receives the parsed BaseBean.
        // Nothing changes locally unless the server answers ok.
        OptData<BaseBean> data = new OptData<>(activity);
        data.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                String url = Urls.url_main + "/meetingSign/deleteMeetingSign";
                HttpNetRequest request = new HttpNetRequest(activity);
                Urls.Params params = new Urls.Params();
                params.add("meetingsignid", signId);
                Map<String, Object> parm = Urls.prepareParams(params, activity);
                return request.request(url, parm);
            }

            @Override
            public void showData(BaseBean t) {
                // A null result means the request or parse failed, and a generic failure toast is
                // shown. A non-ok result shows the server's own message.
                if (t != null) {
                    if (t.isok()) {
                        if (list != null) {
                            // Only the first item with a matching signid is removed, and the loop
                            // stops right after. Removing inside an index loop is safe here
                            // because of that break. If no item matches, the list and view stay
                            // unchanged.
                            for (int i = 0; i < list.size(); i++) {
                                if (TextUtils.equals(signId, list.get(i).signid)) {
                                    list.remove(i);
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        ShowUtil.showToast(activity, t.getMsg());
                    }

                } else {
                    ShowUtil.showToast(activity, "请求失败");
                }
            }
        }, BaseBean.class);

    }

    /**
     * Only groups the views found for one binding pass. getView never stores it on the row, so
     * each call builds a new one.
     */
    class ViewHolder {
        private ImageView iv_if_caogao;//是否是草稿
        private LinearLayout ll_caocao_delete;
        private LinearLayout ll_renyuan;
        private LinearLayout ll_huiyistatus;

        private TextView tv_qiandao_date;//签到日期
        private TextView tv_company_name;//参会单位名称
        private TextView tv_renshu;//人数
        private TextView tv_qiandao_address;//签到地址
        private ImageView iv_qiandao_status;// 代表的是 已完成,已超时,当前状态，未确认 等状态
        private TextView tv_zongmanager_comit;//生成二维码的显示
        public LinearLayout ll_countDownTimerView;
        public OrangeDownTimerView countDownTimerView;

    }

    /**
     * Asks the server whether the record with this signid is confirmed and acts on the answer. "0"
     * with time left opens a QR popup: the manager one for type "1", the group one for type "2".
     * "1" or "2" shows a toast, refreshes the matching list, and closes any open popup. It is
     * called from the confirm button and again from the group popup's countdown when it ends.
     */
    public void ifCommit(final String signid) {
        OptData<SigninIsConfirmBean> data = new OptData<>(activity);
        data.readData(new QueryData<SigninIsConfirmBean>() {
            @Override
            public String callData() {
                String url = Urls.url_main + "/meetingSign/queryIsConfirm";
                HttpNetRequest request = new HttpNetRequest(activity);
                Map<String, Object> map = new HashMap<>();
                map.put("signid", signid);
                // Logs the debug form of the same query before it is sent.
                Log.i("是否确认", Urls.url_main + "/meetingSign/queryIsConfirm" + Urls.setdatasForDebug(map, activity));
                // This query is sent through connects with setdatas, unlike deleteCaogao, which
                // uses request with prepareParams.
                return request.connects(url, Urls.setdatas(map, activity));
            }

            @Override
            public void showData(SigninIsConfirmBean t) {
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null) {
                            if (!TextUtils.isEmpty(t.data.isconfirm)) {
                                if ("0".equals(t.data.isconfirm)) {//未确认
                                    // remainseconds arrives as a string. An empty or non-numeric
                                    // value shows nothing, and a non-numeric one is caught and
                                    // printed. A value of zero or below also shows nothing. For
                                    // example, "90" with type "2" opens the group QR popup with a
                                    // 90-second countdown.
                                    if(!TextUtils.isEmpty(t.data.remainseconds)) {
                                        try {
                                            if (Long.parseLong(t.data.remainseconds) > 0) {
                                                // For type "1", remainseconds only gates whether the
                                                // popup opens; the manager popup has no countdown.
                                                if (type.equals("1")) {//分部会议总经理扫一扫
                                                    showManagerErWeiMa(signid, t.data.orgid);
                                                } else if (type.equals("2")) {
                                                    showErWeiMa(Long.parseLong(t.data.remainseconds), signid);
                                                }

                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("1".equals(t.data.isconfirm)) {//已确认
                                    // Refreshing goes through casts to HuiYiRecordActivity, so
                                    // these branches require the adapter's activity to be that
                                    // class. Each type / account pair refreshes a different list:
                                    // the branch fragment, the group fragment, or the activity
                                    // itself.
                                    if (type.equals("1") && zhanghao_type.equals("fenbu_huiyi")) {
                                        ToastUtil.showBig(activity, "总经理已确认");
                                        ((HuiYiRecordActivity) activity).huizhibuFragment.reFreshList();

                                    } else if (type.equals("2")  && zhanghao_type.equals("fenbu_huiyi")) {
                                        ToastUtil.showBig(activity, "老板已确认");
                                        ((HuiYiRecordActivity) activity).huixiaozuFragment.reFreshList();
                                    } else if (type.equals("2")  && zhanghao_type.equals("plat_huixiaozu")) {
                                        ToastUtil.showBig(activity, "老板已确认");
                                        ((HuiYiRecordActivity) activity).reFreshList();

                                    }
                                    // A final answer closes the QR popup if one is open, including
                                    // a popup whose countdown just triggered this call.
                                    if (popWindow != null && popWindow.isShowing()) {
                                        popWindow.dismiss();
                                    }
                                } else if ("2".equals(t.data.isconfirm)) {//超时未确认
                                    if (type.equals("1")&& zhanghao_type.equals("fenbu_huiyi")) {
                                        ToastUtil.showBig1(activity, "已超时", "总经理未确认");
                                        ((HuiYiRecordActivity) activity).huizhibuFragment.reFreshList();

                                    } else if (type.equals("2") && zhanghao_type.equals("fenbu_huiyi")) {
                                        ToastUtil.showBig1(activity, "已超时", "老板未确认");
                                        ((HuiYiRecordActivity) activity).huixiaozuFragment.reFreshList();
                                    } else if (type.equals("2") && zhanghao_type.equals("plat_huixiaozu")) {
                                        ToastUtil.showBig1(activity, "已超时", "老板未确认");
                                        ((HuiYiRecordActivity) activity).reFreshList();

                                    }
                                    if (popWindow != null && popWindow.isShowing()) {
                                        popWindow.dismiss();
                                    }
                                }
                            }
                        }

                    } else {
                        // A non-ok answer shows the server's message. A null answer shows nothing
                        // at all.
                        ShowUtil.showToast(activity, t.getMsg());
                    }
                }
            }
        }, SigninIsConfirmBean.class);
    }


    //汇小组签到的二维码
    public void showErWeiMa(long remainSeconds, String signid) {
        // The first child of the content view serves as the anchor the popup is shown against.
        View top = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View layexternal = View.inflate(activity, R.layout.qiandao_erweima, null);
        ImageView iv_close = (ImageView) layexternal.findViewById(R.id.iv_close);
        ImageView iv_erweima = layexternal.findViewById(R.id.iv_erweima);
        TextView tv_shaohou_queren = layexternal.findViewById(R.id.tv_shaohou_queren);
        OrangeDownTimerView countDownTimerView = layexternal.findViewById(R.id.countDownTimerView);

        // Any popup still showing is closed before popWindow is replaced. Without this, a popup
        // opened again from the countdown would stack on the old one and leave it with no
        // reference.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = new PopupWindow(layexternal, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The server gives seconds, and the timer takes milliseconds; for example, 90 becomes
        // 90000.
        countDownTimerView.init(remainSeconds * 1000);
        countDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
            @Override
            public void onTick(long ms) {

            }

            @Override
            public void onFinish() {//进行判断是否确认
                // When the countdown ends, the server is asked again. If the record is still
                // unconfirmed with time left, this method runs again and replaces the popup.
                // Otherwise ifCommit reports the result and dismisses it.
                ifCommit(signid);
            }
        });

        // The QR code encodes a fixed query string with this signid inserted.
        iv_erweima.setImageBitmap(CreatQcodeImageUtils.createQRImage("http://app.example?optTypeCode=20&requestString=" + signid + "&productid=1"));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing refreshes the group list only for type "2". It then dismisses whichever
                // popup popWindow refers to when the tap happens.
                if (type.equals("2") && zhanghao_type.equals("fenbu_huiyi")) {
                    ((HuiYiRecordActivity) activity).huixiaozuFragment.reFreshList();

                } else if (type.equals("2") && zhanghao_type.equals("plat_huixiaozu")) {
                    ((HuiYiRecordActivity) activity).reFreshList();

                }
                popWindow.dismiss();
            }
        });
        // "Confirm later" behaves exactly like the close icon: it refreshes the matching list and
        // dismisses the popup.
        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("2") && zhanghao_type.equals("fenbu_huiyi")) {
                    ((HuiYiRecordActivity) activity).huixiaozuFragment.reFreshList();

                } else if (type.equals("2") && zhanghao_type.equals("plat_huixiaozu")) {
                    ((HuiYiRecordActivity) activity).reFreshList();

                }
                popWindow.dismiss();
            }
        });

        // The popup fills the window, takes focus, and is shown at the bottom with the bottom
        // animation style.
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);
        popWindow.showAtLocation(top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    //分部会议总经理确认的二维码
    public void showManagerErWeiMa(String signid,String orgid) {
        View top = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View layexternal = View.inflate(activity, R.layout.manager_commit_erweima, null);
        ImageView iv_close = (ImageView) layexternal.findViewById(R.id.iv_close);
        ImageView iv_erweima = layexternal.findViewById(R.id.iv_erweima);
        TextView tv_shaohou_queren = layexternal.findViewById(R.id.tv_shaohou_queren);

        popWindow = new PopupWindow(layexternal, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This code carries both the signid and the orgid returned by the confirmation query.
        iv_erweima.setImageBitmap(CreatQcodeImageUtils.createQRImage("http://app.example?optTypeCode=21&requestString="+signid+"&orgid="+orgid+"&productid=2"));

        // Both buttons here always refresh the branch fragment, whatever the account type, which
        // again requires the activity to be HuiYiRecordActivity.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HuiYiRecordActivity) activity).huizhibuFragment.reFreshList();
                popWindow.dismiss();
            }
        });
        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HuiYiRecordActivity) activity).huizhibuFragment.reFreshList();

                popWindow.dismiss();
            }
        });


        // The popup setup matches showErWeiMa: full window, focusable, bottom-anchored, with the
        // same animation.
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);
        popWindow.showAtLocation(top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
