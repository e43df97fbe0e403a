/*
 * Binds each guarantor entry of the form's guarantor list into an editable card row, and writes
 * user edits straight back into the same list objects. onBindViewHolder fills the four text fields
 * and the four picker labels from the item. It then attaches per-row text watchers that copy typed
 * text into the item, but only while the field has focus and its uid tag still matches. The picker
 * rows and the delete row do not change data themselves: they report the click to the listener
 * given to setOnChildItemClickListener, with an id string "1" to "5". Leaving a non-empty name
 * field posts a change event that carries the hosting activity's form data.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.CommitFinanceCreditActivity;
import com.zensavan.supermanager.homepage.financecredit.bean.EB_Event_Guarantee_Changed;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 填写申请，担保人信息
 */

public class CommitDbrxxAdapter extends RecyclerView.Adapter<CommitDbrxxAdapter.ViewHolder> {

    /**
     * Used to inflate rows and, in the name focus listener, as the host activity whose
     * submitFormBeanData is posted. When the Context is not that activity, no event is posted.
     */
    private Context context;
    /**
     * Held by reference, so the watchers change the caller's guarantor objects in place.
     */
    private List<SubmitFormBean.GuarantorListBean> list;
    /**
     * May stay null; every click handler checks for null and then skips the callback.
     */
    private OnChildItemClickListener<SubmitFormBean.GuarantorListBean> onChildItemClickListener;

    public CommitDbrxxAdapter(Context context, List<SubmitFormBean.GuarantorListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself; the parent is passed only so
        // the layout's params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commit_dbrxx, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // When the position is out of range, the recycled holder keeps whatever its previous bind
        // left in it.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // 第一条不显示灰色间隔，其他都显示
        if (position == 0) {
            holder.view_gray.setVisibility(View.GONE);
            // Each visibility change is paired with a VdsAgent call that reports the same view and
            // value.
            VdsAgent.onSetViewVisibility(holder.view_gray, View.GONE);
        } else {
            holder.view_gray.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_gray, View.VISIBLE);
        }
        // 取出数据
        final SubmitFormBean.GuarantorListBean item = list.get(position);
        // 设置数据的唯一性
        holder.et_dbrxx_name.setTag(item.uid);
        // All four editable fields are tagged with the item's uid. Each bind replaces the watchers
        // added on the holder's earlier bind, and each watcher below compares this tag with its
        // own captured item. Only a watcher whose item has the current uid may write.
        holder.et_dbrxx_id_card.setTag(item.uid);
        // The tags must be set before the setText calls below. The previous bind's watchers are
        // still attached at that point, so setText triggers them. Each one sees the new uid, which
        // differs from its own item's, and skips the write.
        holder.et_dbrxx_tel.setTag(item.uid);
        holder.et_detail_address.setTag(item.uid);
        // 1.姓名
        holder.et_dbrxx_name.setText(StringUtils.checkString(item.name, ""));
        // 2.身份证号
        holder.et_dbrxx_id_card.setText(StringUtils.checkString(item.idcardno, ""));
        // 3.性别（1 男 2 女）
        if (!TextUtils.isEmpty(item.sex)) {
            if (item.sex.equals("1")) {
                holder.tv_dbrxx_sex.setText("男");
            } else if (item.sex.equals("2")) {
                holder.tv_dbrxx_sex.setText("女");
            }
        } else {
            holder.tv_dbrxx_sex.setText("");
        }
        // 4.联系方式
        holder.et_dbrxx_tel.setText(StringUtils.checkString(item.mobile, ""));
        // 5.住所-省市区
        holder.tv_province_city_area.setText(StringUtils.checkString(item.personRegion, ""));
        // 6.住所-街道乡镇
        holder.tv_street.setText(StringUtils.checkString(item.personStreet, ""));
        // 7.住所-详细地址
        holder.et_detail_address.setText(StringUtils.checkString(item.personDetailaddress, ""));
        // 8.职业（1 种植、2 养殖、3个体、4工人、5其他）
        if (!TextUtils.isEmpty(item.professional)) {
            if (item.professional.equals("1")) {
                holder.tv_dbrxx_occupation.setText("种植");
            } else if (item.professional.equals("2")) {
                holder.tv_dbrxx_occupation.setText("养殖");
            }  else if (item.professional.equals("3")) {
                holder.tv_dbrxx_occupation.setText("个体");
            } else if (item.professional.equals("4")) {
                holder.tv_dbrxx_occupation.setText("工人");
            } else if (item.professional.equals("5")) {
                holder.tv_dbrxx_occupation.setText("其他");
            }
        } else {
            holder.tv_dbrxx_occupation.setText("");
        }

        // 输入监听
        if (holder.nameWatcher != null) {
            // Removing the watcher this holder got on its previous bind keeps one watcher per
            // field. Without this, a recycled row would gather watchers that each still hold an
            // older item.
            holder.et_dbrxx_name.removeTextChangedListener(holder.nameWatcher);
        }
        // The anonymous watcher captures this bind's holder and item, so it stays tied to one
        // guarantor object until the next bind replaces it.
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_dbrxx_name.getTag() instanceof Long) {
                    // The tag holds a boxed Long, and the cast unboxes it so the uids are compared
                    // by value rather than by box identity.
                    if ((long) holder.et_dbrxx_name.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_dbrxx_name.hasFocus()) {
                            // Only typing in the focused field is copied. Text set in code while
                            // the field is unfocused, as during binding, is ignored.
                            item.name = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_dbrxx_name.addTextChangedListener(holder.nameWatcher);

        // 输入完成后发送出去
        holder.et_dbrxx_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                // The VdsAgent call reports the focus change before this handler's own logic runs.
                VdsAgent.onFocusChange(this, v, hasFocus);
                // 失去焦点
                if (!hasFocus) {
                    // An empty name posts nothing, so clearing the field and leaving it sends no
                    // event.
                    if (!TextUtils.isEmpty(holder.et_dbrxx_name.getText().toString())) {
                        if (context instanceof CommitFinanceCreditActivity) {
                            // 说明输入完毕了，可以更新数据了
                            CommitFinanceCreditActivity activity = (CommitFinanceCreditActivity) context;
                            // The event carries the activity's whole submitFormBeanData, not just
                            // this item. Of the four editable fields, only the name field posts on
                            // focus loss; ID card, phone and address edits are stored in the item
                            // without an event.
                            EventBus.getDefault().post(new EB_Event_Guarantee_Changed<>(activity.submitFormBeanData));
                        }
                    }
                }
            }
        });

        // 输入监听
        if (holder.idCardWatcher != null) {
            // Uses the same per-field replacement as the name watcher. The four watchers differ
            // only in which field they watch and which property they write.
            holder.et_dbrxx_id_card.removeTextChangedListener(holder.idCardWatcher);
        }
        holder.idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_dbrxx_id_card.getTag() instanceof Long) {
                    if ((long) holder.et_dbrxx_id_card.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_dbrxx_id_card.hasFocus()) {
                            // Stores the raw text; no format or length check is done here.
                            item.idcardno = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_dbrxx_id_card.addTextChangedListener(holder.idCardWatcher);

        // 输入监听
        if (holder.telWatcher != null) {
            holder.et_dbrxx_tel.removeTextChangedListener(holder.telWatcher);
        }
        holder.telWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_dbrxx_tel.getTag() instanceof Long) {
                    if ((long) holder.et_dbrxx_tel.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_dbrxx_tel.hasFocus()) {
                            // Stores the typed phone text as it is, including an empty string when
                            // the field is cleared.
                            item.mobile = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_dbrxx_tel.addTextChangedListener(holder.telWatcher);

        // 输入监听
        if (holder.addressWatcher != null) {
            holder.et_detail_address.removeTextChangedListener(holder.addressWatcher);
        }
        holder.addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_detail_address.getTag() instanceof Long) {
                    if ((long) holder.et_detail_address.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_detail_address.hasFocus()) {
                            // The detail address is the only part of the address that is typed
                            // directly.
                            item.personDetailaddress = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_detail_address.addTextChangedListener(holder.addressWatcher);

        // 性别的点击事件
        holder.rl_dbrxx_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The enter and exit calls bracket the listener call, so the exit is recorded
                // after the callback returns.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 回调,1 代表回调的id
                if (onChildItemClickListener != null) {
                    // position and item are the values captured at bind time. The id string lets
                    // one listener tell the five clickable rows apart.
                    onChildItemClickListener.onClick(v, position, item, "1");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 所在地-省市区的点击事件
        holder.rl_province_city_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 回调,2 代表回调的id
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onClick(v, position, item, "2");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 所在地-街道乡镇的点击事件
        holder.rl_street.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 回调,3 代表回调的id
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onClick(v, position, item, "3");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 职业的点击事件
        holder.rl_dbrxx_occupation.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 回调,4 代表回调的id
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onClick(v, position, item, "4");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 删除当前选项的点击事件
        holder.ll_delete_dbrxx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 回调,5 代表回调的id
                if (onChildItemClickListener != null) {
                    // Delete only reports the click. This adapter never removes the entry from
                    // list or notifies itself, so any removal and refresh must happen outside it.
                    onChildItemClickListener.onClick(v, position, item, "5");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so the caller's additions and removals count
        // once it notifies the adapter.
        return list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. The row's views
     * are looked up once, at creation, so binds do no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_delete_dbrxx;
        RelativeLayout rl_dbrxx_sex, rl_province_city_area, rl_street, rl_dbrxx_occupation;
        EditText et_dbrxx_name, et_dbrxx_id_card, et_dbrxx_tel, et_detail_address;
        TextView tv_dbrxx_sex, tv_province_city_area, tv_street, tv_dbrxx_occupation;
        View view_gray;
        /**
         * Null until the holder's first bind; each later bind removes them and replaces them.
         */
        TextWatcher nameWatcher, idCardWatcher, telWatcher, addressWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_delete_dbrxx = itemView.findViewById(R.id.ll_delete_dbrxx);
            rl_dbrxx_sex = itemView.findViewById(R.id.rl_dbrxx_sex);
            rl_province_city_area = itemView.findViewById(R.id.rl_province_city_area);
            rl_street = itemView.findViewById(R.id.rl_street);
            rl_dbrxx_occupation = itemView.findViewById(R.id.rl_dbrxx_occupation);
            et_dbrxx_name = itemView.findViewById(R.id.et_dbrxx_name);
            et_dbrxx_id_card = itemView.findViewById(R.id.et_dbrxx_id_card);
            et_dbrxx_tel = itemView.findViewById(R.id.et_dbrxx_tel);
            et_detail_address = itemView.findViewById(R.id.et_detail_address);
            tv_dbrxx_sex = itemView.findViewById(R.id.tv_dbrxx_sex);
            tv_province_city_area = itemView.findViewById(R.id.tv_province_city_area);
            tv_street = itemView.findViewById(R.id.tv_street);
            tv_dbrxx_occupation = itemView.findViewById(R.id.tv_dbrxx_occupation);
            view_gray = itemView.findViewById(R.id.view_gray);
        }
    }

    /**
     * Click handlers read this field at click time, so rows that are already bound also use the
     * newest listener.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener<SubmitFormBean
            .GuarantorListBean> onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }
}
