/*
 * Lists visit sign-in records, showing date, company name and service name for each, plus a
 * visit-type label and, for visitType "0", the address and a boss-confirmation state. Binding
 * first resets the type text, address, status icon and confirm button to empty or hidden, then
 * reveals only what the record's visitType and isconfirm call for, so recycled rows never keep
 * state from an earlier record. Two optional listeners receive the position and record: one for
 * taps on the whole row and one for the confirm button, which is visible only while isconfirm is
 * "0".
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninRecordBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class VisitRecordAdapter extends RecyclerView.Adapter<VisitRecordAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Called for taps anywhere on the row; while null, row taps are ignored.
     */
    private OnItemClickListener<VisitSigninRecordBean.VisitRecord> onItemClickListener;
    /**
     * Called only from the confirm button, which bind shows just for visitType "0" with isconfirm
     * "0".
     */
    private OnItemClickListener<VisitSigninRecordBean.VisitRecord> confirmOnItemClickListener;
    /**
     * Held by reference; getItemCount and the range check in bind read its current size.
     */
    private ArrayList<VisitSigninRecordBean.VisitRecord> list;

    public VisitRecordAdapter(Activity activity, ArrayList<VisitSigninRecordBean.VisitRecord> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_baifang_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VisitRecordAdapter.ViewHolder viewHolder, int position) {
        // Uses the holder's adapter position rather than the argument; it is -1 (NO_POSITION) when
        // the holder is not tied to an item, and the range check below then skips the bind.
        int index = viewHolder.getAdapterPosition();
        if (index >= 0 && index < list.size()) {
            VisitSigninRecordBean.VisitRecord dataBean = list.get(index);
            // These resets give every branch below a blank start, so a record with an empty or
            // unrecognised visitType shows no type label, no address and no confirmation widgets.
            viewHolder.tv_visit_type.setText("");
            viewHolder.tv_qiandao_address.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_qiandao_address, View.GONE);
            viewHolder.iv_boss_qiandao_status.setVisibility(View.GONE);
            viewHolder.tv_boss_comit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.GONE);
            if (!TextUtils.isEmpty(dataBean.visitType)) {
                // TextUtils.isEmpty above has already ruled out null, so equals is never called on
                // a null visitType.
                if (dataBean.visitType.equals("0")) {
                    //线下拜访
                    viewHolder.tv_visit_type.setText("上门拜访");
                    // Only this branch makes the address line visible, with the record's address
                    // appended after the label text.
                    viewHolder.tv_qiandao_address.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_qiandao_address, View.VISIBLE);
                    viewHolder.tv_qiandao_address.setText("地址："+StringUtils.checkString(dataBean.address));
                    //线下拜访需要显示老板签到状态
                    if(!TextUtils.isEmpty(dataBean.isconfirm)){
                        // An isconfirm outside "0" to "3" matches no case and leaves the icon and
                        // button hidden from the reset above.
                        switch (dataBean.isconfirm){
                            case "0":
                                //待确认-显示老板确认按钮
                                viewHolder.iv_boss_qiandao_status.setVisibility(View.GONE);
                                viewHolder.tv_boss_comit.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.VISIBLE);
                                break;
                            // "1" and "3" draw the same complete icon, while "2" draws a different
                            // one.
                            case "1":
                                //已确认-老板已签到-显示已确认
                                viewHolder.iv_boss_qiandao_status.setVisibility(View.VISIBLE);
                                viewHolder.tv_boss_comit.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.GONE);
                                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_complete);
                                break;
                            case "2":
                                //未确认-显示未确认图标
                                viewHolder.iv_boss_qiandao_status.setVisibility(View.VISIBLE);
                                viewHolder.tv_boss_comit.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.GONE);
                                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_noqueren);
                                break;
                            case "3":
                                //已完成-老板已签到-显示已确认
                                viewHolder.iv_boss_qiandao_status.setVisibility(View.VISIBLE);
                                viewHolder.tv_boss_comit.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.GONE);
                                viewHolder.iv_boss_qiandao_status.setImageResource(R.drawable.icon_boss_complete);
                                break;
                        }
                    }
                } else if (dataBean.visitType.equals("1")) {
                    //电话拜访
                    viewHolder.iv_boss_qiandao_status.setVisibility(View.GONE);
                    viewHolder.tv_boss_comit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_boss_comit, View.GONE);
                    //电话拜访不需要显示老板签到状态
                    viewHolder.tv_visit_type.setText("电话拜访");
                    viewHolder.tv_qiandao_address.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_qiandao_address, View.GONE);
                }
            }
            // These three fields are filled for every record, whatever its visitType.
            viewHolder.tv_qiandao_date.setText(StringUtils.checkString(dataBean.signdate));
            viewHolder.tv_company_name.setText(StringUtils.checkString(dataBean.orgname));
            viewHolder.tv_fuwu_type.setText(StringUtils.checkString(dataBean.serviceName));
            //条目点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, index, dataBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            //老板确认点击事件
            viewHolder.tv_boss_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (confirmOnItemClickListener != null) {
                        confirmOnItemClickListener.onClick(v, index, dataBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //拜访方式 上门拜访0  电话拜访 1
        TextView tv_visit_type;
        //签到日期
        TextView tv_qiandao_date;
        //签到公司名称
        TextView tv_company_name;
        //签到地址
        TextView tv_qiandao_address;
        //服务类型
        TextView tv_fuwu_type;
        //老板确认按钮
        TextView tv_boss_comit;

        ImageView iv_boss_qiandao_status;

        public ViewHolder(View view) {
            super(view);
            tv_visit_type = view.findViewById(R.id.tv_visit_type);
            tv_qiandao_date = view.findViewById(R.id.tv_qiandao_date);
            tv_company_name = view.findViewById(R.id.tv_company_name);
            tv_qiandao_address = view.findViewById(R.id.tv_qiandao_address);
            tv_fuwu_type = view.findViewById(R.id.tv_fuwu_type);
            tv_boss_comit = view.findViewById(R.id.tv_boss_comit);
            iv_boss_qiandao_status = view.findViewById(R.id.iv_boss_qiandao_status);

        }

    }

    /**
     * Ids equal positions, so an id follows the slot rather than the record; RecyclerView consults
     * them only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener<VisitSigninRecordBean.VisitRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The click handlers read this field at tap time, so it can be set after the adapter is
     * attached.
     */
    public void setConfirmOnItemClickListener(OnItemClickListener<VisitSigninRecordBean.VisitRecord> confirmOnItemClickListener) {
        this.confirmOnItemClickListener = confirmOnItemClickListener;
    }
}
