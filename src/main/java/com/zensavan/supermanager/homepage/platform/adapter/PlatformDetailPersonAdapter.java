/*
 * Shows a company's people as RecyclerView rows: an avatar or text head, the name, an optional ID
 * card line, a phone number and a call icon. onBindViewHolder sets each optional view to visible
 * or gone on every bind, so a recycled row keeps none of the previous person's state. It also
 * reports each visibility change to VdsAgent. Tapping the call icon opens a PlainAlertDialog whose
 * action starts a dial intent.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.PlatformDetailBean;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class PlatformDetailPersonAdapter extends RecyclerView.Adapter<PlatformDetailPersonAdapter.ViewHolder> {
    /**
     * Needed for Glide loads, for building the dialog and for starting the dial activity.
     */
    private Activity activity;
    private List<PlatformDetailBean.Personal> list ;

    public PlatformDetailPersonAdapter(Activity activity, List<PlatformDetailBean.Personal> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.fragment_company_info_person_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The adapter position can be -1 while an update is pending, and the range check skips
        // binding in that case.
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            final PlatformDetailBean.Personal item = list.get(position);
            //头像
            if (!TextUtils.isEmpty(item.avatar)) {
                viewHolder.iv_pt_person_img.setVisibility(View.VISIBLE);
                viewHolder.tv_pt_person_img_head.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_pt_person_img_head, View.GONE);
                // Loads the avatar through GlideCircleTransform, with no_pic as the error
                // drawable.
                Glide.with(activity).load(item.avatar).error(R.drawable.no_pic).transform(new GlideCircleTransform(activity)).into(viewHolder.iv_pt_person_img);
            } else {
                viewHolder.iv_pt_person_img.setVisibility(View.GONE);
                viewHolder.tv_pt_person_img_head.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_pt_person_img_head, View.VISIBLE);
                // Cleared first, so a recycled head does not keep the previous person's text when
                // this name is empty.
                viewHolder.tv_pt_person_img_head.setText("");
                // The text head is drawn only from a non-empty name.
                if (!TextUtils.isEmpty(item.name)) {
                    TextToImageUtils.textToImage(viewHolder.tv_pt_person_img_head,item.name);
                }
            }
            //姓名
            viewHolder.tv_pt_person_name.setText(item.name);
            //身份证
            if (!TextUtils.isEmpty(item.idCard)) {
                viewHolder.ll_pt_person_id.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.ll_pt_person_id, View.VISIBLE);
                viewHolder.tv_pt_person_id.setText(item.idCard);
            } else {
                viewHolder.ll_pt_person_id.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.ll_pt_person_id, View.GONE);
            }
            //号码
            if (!TextUtils.isEmpty(item.tel)) {
                viewHolder.iv_pt_person_call_tel.setVisibility(View.VISIBLE);
                // The label and the dialog title both show formatterStrData(tel, 3, 2), while the
                // dial URI below uses the raw tel.
                viewHolder.tv_pt_person_phone.setText(DataDesensitizationUtils.formatterStrData(item.tel,3,2));
            } else {
                viewHolder.iv_pt_person_call_tel.setVisibility(View.GONE);
                // An empty tel hides the call icon, so the click handler below can run only for a
                // row whose tel is non-empty.
                viewHolder.tv_pt_person_phone.setText("--");
            }
            //拨打电话
            viewHolder.iv_pt_person_call_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    PlainAlertDialog dialog = new PlainAlertDialog(activity)
                            .title("呼叫：" + DataDesensitizationUtils.formatterStrData(item.tel,3,2))
                            .actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View v) {
                                    // Any exception from starting the intent, such as no activity
                                    // handling ACTION_DIAL, is printed. The action returns true in
                                    // both cases.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        // A tel of 13812345678 gives the URI tel:13812345678.
                                        // ACTION_DIAL opens the dialer with that number filled in
                                        // but does not place the call.
                                        Uri data = Uri.parse("tel:" + item.tel);
                                        intent.setData(data);
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * All seven views are looked up once per holder and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pt_person_img_head;
        private ImageView iv_pt_person_img;
        private TextView tv_pt_person_name;
        private TextView tv_pt_person_phone;
        private LinearLayout ll_pt_person_id;
        private TextView tv_pt_person_id;
        private ImageView iv_pt_person_call_tel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_pt_person_img_head =itemView.findViewById(R.id.tv_pt_person_img_head);
            iv_pt_person_img =itemView.findViewById(R.id.iv_pt_person_img);
            tv_pt_person_name = itemView.findViewById(R.id.tv_pt_person_name);
            tv_pt_person_phone = itemView.findViewById(R.id.tv_pt_person_phone);
            ll_pt_person_id = itemView.findViewById(R.id.ll_pt_person_id);
            tv_pt_person_id = itemView.findViewById(R.id.tv_pt_person_id);
            iv_pt_person_call_tel = itemView.findViewById(R.id.iv_pt_person_call_tel);
        }
    }
}
