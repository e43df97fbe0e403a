/*
 * Shows an editable list of assistant phone entries, each row holding a contact name, a
 * relationship and a number. Typed text is written straight back into the bound
 * EditAssistTelephoneBean, so the caller's list carries the current input. Each bind tags both
 * EditTexts with the item's uid and swaps in fresh watchers, so a recycled row writes only to the
 * item it currently shows. Relationship taps and delete taps are not handled here; they go to one
 * OnChildItemClickListener with a code that tells them apart.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;

import java.util.List;

/**
 * 编辑辅助电话适配器
 */
public class EditAssistTelephoneAdapter extends RecyclerView.Adapter<EditAssistTelephoneAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list, held by reference; the text watchers change its items in place, and
     * getItemCount reads its current size.
     */
    private List<EditAssistTelephoneBean> list;
    /**
     * Optional; both row clicks do nothing while it is null.
     */
    private OnChildItemClickListener<EditAssistTelephoneBean> onChildItemClickListener;

    public EditAssistTelephoneAdapter(Context context, List<EditAssistTelephoneBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_assist_telephone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A position outside the list skips binding, so the row keeps whatever it showed before.
        if (position >= 0 && position < list.size()) {
            final EditAssistTelephoneBean item = list.get(position);
            // the uid tag lets recycled watchers ignore edits meant for another item
            holder.et_assist_telephone_name.setTag(item.uid);
            holder.et_assist_telephone_tel.setTag(item.uid);
            // Text is set before the old watchers are removed, so a previous watcher still sees
            // this change. It drops the change because the tag now holds the new item's uid, or
            // because the field lacks focus.
            holder.et_assist_telephone_name.setText(StringUtils.checkString(item.contacterName, ""));
            holder.tv_assist_telephone_relation.setText(StringUtils.checkString(item.relationship, ""));
            holder.et_assist_telephone_tel.setText(StringUtils.checkString(item.tel, ""));
            // Removing the previous watcher before adding a new one keeps each field at one
            // watcher; otherwise every rebind would add another, and each keystroke would write to
            // several items.
            holder.et_assist_telephone_name.removeTextChangedListener(holder.nameWatcher);
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Three checks gate the write: the tag must be a Long, it must match this
                    // item's uid, and the field must have focus. Text set by onBindViewHolder on
                    // an unfocused field is therefore not written back.
                    if (holder.et_assist_telephone_name.getTag() instanceof Long) {
                        if ((Long) holder.et_assist_telephone_name.getTag() == item.uid) {
                            if (holder.et_assist_telephone_name.hasFocus()) {
                                item.contacterName = s.toString();
                            }
                        }
                    }
                }
            };
            holder.et_assist_telephone_name.addTextChangedListener(holder.nameWatcher);
            holder.et_assist_telephone_tel.removeTextChangedListener(holder.telWatcher);
            // Works like the name watcher but writes into item.tel.
            holder.telWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.et_assist_telephone_tel.getTag() instanceof Long) {
                        if ((Long) holder.et_assist_telephone_tel.getTag() == item.uid) {
                            if (holder.et_assist_telephone_tel.hasFocus()) {
                                item.tel = s.toString();
                            }
                        }
                    }
                }
            };
            holder.et_assist_telephone_tel.addTextChangedListener(holder.telWatcher);

            // Relationship choice is left to the listener: it gets code "1" with the item and the
            // position captured when this row was bound.
            holder.rl_assist_telephone_relation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "1");
                    }
                }
            });

            // Delete is also delegated: the listener gets code "2" with the same position and
            // item, and removing the entry from the list and notifying the adapter is up to it.
            holder.ll_delete_assist_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "2");
                    }
                }
            });
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener<EditAssistTelephoneBean> onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_delete_assist_telephone;
        RelativeLayout rl_assist_telephone_relation;
        EditText et_assist_telephone_name;
        EditText et_assist_telephone_tel;
        TextView tv_assist_telephone_relation;
        /**
         * The watchers now attached to the two EditTexts, kept so the next bind can detach them.
         */
        TextWatcher nameWatcher;
        TextWatcher telWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_delete_assist_telephone = (LinearLayout) itemView.findViewById(R.id.ll_delete_assist_telephone);
            rl_assist_telephone_relation = (RelativeLayout) itemView.findViewById(R.id.rl_assist_telephone_relation);
            et_assist_telephone_name = (EditText) itemView.findViewById(R.id.et_assist_telephone_name);
            et_assist_telephone_tel = (EditText) itemView.findViewById(R.id.et_assist_telephone_tel);
            tv_assist_telephone_relation = (TextView) itemView.findViewById(R.id.tv_assist_telephone_relation);
        }
    }
}
