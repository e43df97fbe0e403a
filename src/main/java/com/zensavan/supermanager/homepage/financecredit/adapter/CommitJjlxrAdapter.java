/*
 * Shows each emergency contact of the form as a row with a type label and an editable name and
 * phone, and writes typed text back into the list's own objects. onBindViewHolder maps the contact
 * type code to a label and fills both fields. It then swaps in fresh watchers that save an edit
 * only when the field's uid tag matches the watcher's item and the field has focus. The contact
 * type is display-only in this adapter.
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
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;

import java.util.List;

/**
 * Desc: 填写申请，紧急联系人信息
 */

public class CommitJjlxrAdapter extends RecyclerView.Adapter<CommitJjlxrAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the watchers edit these objects directly, so the caller sees typed values
     * without any callback.
     */
    private List<SubmitFormBean.EmergencyListBean> list;
    private OnItemClickListener<SubmitFormBean.EmergencyListBean> onItemClickListener;

    public CommitJjlxrAdapter(Context context, List<SubmitFormBean.EmergencyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commit_jjlxr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Out-of-range positions return before any tag, text or watcher is touched.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // 取出数据
        final SubmitFormBean.EmergencyListBean item = list.get(position);
        // 设置数据的唯一性
        holder.et_jjlxr_name.setTag(item.uid);
        // Both EditTexts are tagged with the item's uid, which their watchers check before writing
        // into this row's item.
        holder.et_jjlxr_tel.setTag(item.uid);
        // 1.紧急联系人类型（6 配偶 7 父母 8 子女 3 村干部 2 朋友）
        if (!TextUtils.isEmpty(item.contacttype)) {
            // Only the five listed codes set a label. Any other non-empty code clears the label.
            switch (item.contacttype) {
                case "6":
                    // 配偶
                    holder.tv_type_name.setText("配偶");
                    break;
                case "7":
                    // 父母
                    holder.tv_type_name.setText("父母");
                    break;
                case "8":
                    // 子女
                    holder.tv_type_name.setText("子女");
                    break;
                case "3":
                    // 村干部
                    holder.tv_type_name.setText("村干部");
                    break;
                case "2":
                    // 朋友
                    holder.tv_type_name.setText("朋友");
                    break;
                default:
                    holder.tv_type_name.setText("");
                    break;
            }
        } else {
            holder.tv_type_name.setText("");
        }
        // 2.紧急联系人姓名
        holder.et_jjlxr_name.setText(StringUtils.checkString(item.name));
        // 3.紧急联系人电话
        holder.et_jjlxr_tel.setText(StringUtils.checkString(item.mobile));

        // 输入监听
        holder.et_jjlxr_name.removeTextChangedListener(holder.nameWatcher);
        // Replaces the watcher from this holder's previous bind, so each field has only one
        // watcher and recycled rows do not also write into older items. The removal comes after
        // setText, so the old watcher still runs during setText. By then the uid tag set above no
        // longer matches its item, so it writes nothing.
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check ignores text set during binding. Unlike guarantor edits, these
                // edits post no event.
                if (holder.et_jjlxr_name.getTag() instanceof Long) {
                    if ((long) holder.et_jjlxr_name.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_jjlxr_name.hasFocus()) {
                            item.name = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_jjlxr_name.addTextChangedListener(holder.nameWatcher);

        // 输入监听
        holder.et_jjlxr_tel.removeTextChangedListener(holder.telWatcher);
        // Follows the same pattern as the name watcher, but writes into mobile.
        holder.telWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.et_jjlxr_tel.getTag() instanceof Long) {
                    if ((long) holder.et_jjlxr_tel.getTag() == item.uid) {
                        // 说明是要改变的item（uid相同）
                        if (holder.et_jjlxr_tel.hasFocus()) {
                            // Stored as typed, with no format check.
                            item.mobile = s.toString();
                        }
                    }
                }
            }
        };
        holder.et_jjlxr_tel.addTextChangedListener(holder.telWatcher);
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type_name;
        EditText et_jjlxr_name, et_jjlxr_tel;
        /**
         * Null until the first bind, after which each bind replaces them.
         */
        TextWatcher nameWatcher, telWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            et_jjlxr_name = itemView.findViewById(R.id.et_jjlxr_name);
            et_jjlxr_tel = itemView.findViewById(R.id.et_jjlxr_tel);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<SubmitFormBean.EmergencyListBean>
                                               onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
