/*
 * Binds Customer rows to a list item with a name, a dial icon and a check box, and keeps a running
 * count of ticked rows. initView looks the row's views up into fields that setListener and
 * initData then use, so both rely on initView having run for the same row first. A tick writes "1"
 * or "0" back into the Customer, so the list itself holds the selection, and each tick or untick
 * pushes the new count to the host activity chosen by type.
 */
package com.zensavan.supermanager.homepage.customercommunicate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.customercommunicate.CustomerCommunicateActivity;
import com.zensavan.supermanager.homepage.customercommunicate.MemberShopSearchKhgtActivity;
import com.zensavan.supermanager.homepage.customercommunicate.bean.Customer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * @ClassName：CustomerCommunicateAdapter
 * @Description：客户沟通适配器
 */

public class CustomerCommunicateAdapter extends BaseAdapter {

    /**
     * Hold the views of the row bound most recently; each initView call overwrites them.
     */
    private TextView tv_khgt_name;
    private ImageView iv_khgt_phone;
    private CheckBox cb_khgt_check;
    /**
     * "CustomerCommunicateActivity" routes count updates to that activity and any other value
     * routes them to MemberShopSearchKhgtActivity; the host must be of the matching class or the
     * cast fails.
     */
    private String type;
    private Customer communicateBean;
    private List<Object> list;
    /**
     * Running number of ticked rows, seeded by the caller and changed only by check-box clicks,
     * never recomputed from the list.
     */
    private int num;

    public CustomerCommunicateAdapter(Activity activity, List<Object> list, int num, String type) {
        super(activity, list);
        this.list = list;
        this.num = num;
        this.type = type;
    }

    @Override
    public void initView(int position, View view) {
        cb_khgt_check = (CheckBox) ViewHolder.get(view, R.id.cb_khgt_check);
        tv_khgt_name = (TextView) ViewHolder.get(view, R.id.tv_khgt_mane);
        iv_khgt_phone = (ImageView) ViewHolder.get(view, R.id.iv_khgt_phone);
    }

    @Override
    public void setListener(int position, View view) {
        if (list == null || list.size() == 0)
            return;
        // A local per row, so each listener keeps its own Customer even after the field is
        // overwritten by later rows.
        Customer communicateBean = (Customer) list.get(position);
        //打电话监听
        iv_khgt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null or empty phone makes the tap do nothing.
                if (!TextUtils.isEmpty(communicateBean.wl_conphone)) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; a failure here is caught and only printed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + communicateBean.wl_conphone);
                        intent.setData(data);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //CheckBox监听
        cb_khgt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                boolean isChecked = ((CheckBox) v).isChecked();
                // Keeping the state in the Customer lets a reused row restore its tick and lets
                // callers read the selection from the list.
                communicateBean.check = isChecked ? "1" : "0";
                // Example: num seeded at 2, ticking a row gives 3 and unticking it again gives 2.
                if (isChecked) {
                    num++;
                } else {
                    num--;
                }
                //type为CustomerCommunicateActivity时回调该界面，否则回调MemberShopSearchKhgtActivity
                if ("CustomerCommunicateActivity".equals(type)) {
                    ((CustomerCommunicateActivity) activity).updateMessageNum(num);
                    ((CustomerCommunicateActivity) activity).setBtnColor();
                } else {
                    ((MemberShopSearchKhgtActivity) activity).updateMessageNum(num);
                    ((MemberShopSearchKhgtActivity) activity).setBtnColor();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only a user click fires the click listener, so setting the state here leaves num
        // unchanged.
        cb_khgt_check.setChecked("1".equals(communicateBean.check));
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_khgt;
    }

    @Override
    public void initData(int position, View view) {
        if (list == null || list.size() == 0)
            return;
        communicateBean = (Customer) list.get(position);
        if (communicateBean != null && communicateBean.wl_name != null) {
            tv_khgt_name.setText(communicateBean.wl_name);
        }
        // A null check flag leaves the box in whatever state the reused view had.
        if (communicateBean != null && communicateBean.check != null) {
            if ("1".equals(communicateBean.check)) {
                cb_khgt_check.setChecked(true);
            } else {
                cb_khgt_check.setChecked(false);
            }

        }

    }

    public List<Object> sendList() {
        // An empty or absent list yields null, not an empty list, so callers must test for null.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }
}
