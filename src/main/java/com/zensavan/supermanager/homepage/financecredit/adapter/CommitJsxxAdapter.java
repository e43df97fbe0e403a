/*
 * Shows an editable list of household-member cards for a submission form, one card per
 * SubmitFormBean.MemberListBean, and writes typed name and mobile text straight back into the bean
 * the card is showing. Sex, relationship and occupation are kept as numeric string codes and shown
 * as Chinese labels. Choosing those values, and deleting a card, is handed to the caller through
 * the child-item listener, which gets the tapped view, the position, the item and a type string
 * from "1" to "4". The caller's list is used directly, so its edits and this adapter's writes land
 * in the same objects, and RecyclerView shows a change only after the adapter is notified.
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

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;

import java.util.List;

public class CommitJsxxAdapter extends RecyclerView.Adapter<CommitJsxxAdapter.ViewHolder> {
    private Context context;
    private List<SubmitFormBean.MemberListBean> list;
    /**
     * Null until setOnChildItemClickListener is called; each click handler reads this field at
     * click time, so clicks before then do nothing and the listener can be set after binding.
     */
    private OnChildItemClickListener<SubmitFormBean.MemberListBean> onChildItemClickListener;


    /**
     * The list is stored by reference, not copied, so getItemCount and binding always read its
     * current contents.
     */
    public CommitJsxxAdapter(Context context, List<SubmitFormBean.MemberListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commit_jsxx, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A position outside the list leaves the holder's views as they were.
        if (position >= 0 && position < list.size()) {
            // The gray divider is hidden only on the first card, so every later card shows it.
            if (position == 0) {
                holder.view_gray.setVisibility(View.GONE);
            } else {
                holder.view_gray.setVisibility(View.VISIBLE);
            }
            final SubmitFormBean.MemberListBean item = list.get(position);
            // Both fields are tagged with the item's uid so a watcher can tell whether its views
            // still belong to the item it was made for.
            holder.et_jsxx_name.setTag(item.uid);
            holder.et_jsxx_tel.setTag(item.uid);
            holder.et_jsxx_name.setText(StringUtils.checkString(item.name, ""));
            // Sex codes: "1" shows male and "2" shows female; an empty code clears the field.
            if (TextUtils.isEmpty(item.sex)) {
                holder.tv_jsxx_sex.setText("");
            } else {
                if (item.sex.equals("1")) {
                    holder.tv_jsxx_sex.setText("男");
                } else if (item.sex.equals("2")) {
                    holder.tv_jsxx_sex.setText("女");
                }
            }
            // Relationship codes 1 to 4 map to spouse, parents, children and other; an empty code
            // clears the field.
            if (TextUtils.isEmpty(item.relationship)) {
                holder.tv_jsxx_relation.setText("");
            } else {
                if (item.relationship.equals("1")) {
                    holder.tv_jsxx_relation.setText("配偶");
                } else if (item.relationship.equals("2")) {
                    holder.tv_jsxx_relation.setText("父母");
                } else if (item.relationship.equals("3")) {
                    holder.tv_jsxx_relation.setText("子女");
                } else if (item.relationship.equals("4")) {
                    holder.tv_jsxx_relation.setText("其他");
                }

            }
            holder.et_jsxx_tel.setText(StringUtils.checkString(item.mobile, ""));
            // Occupation codes 1 to 5 map to planting, breeding, self-employed, worker and other;
            // an empty code clears the field.
            if (TextUtils.isEmpty(item.professional)) {
                holder.tv_jsxx_occupation.setText("");
            } else {
                if (item.professional.equals("1")) {
                    holder.tv_jsxx_occupation.setText("种植");
                } else if (item.professional.equals("2")) {
                    holder.tv_jsxx_occupation.setText("养殖");
                } else if (item.professional.equals("3")) {
                    holder.tv_jsxx_occupation.setText("个体");
                } else if (item.professional.equals("4")) {
                    holder.tv_jsxx_occupation.setText("工人");
                } else if (item.professional.equals("5")) {
                    holder.tv_jsxx_occupation.setText("其他");
                }
            }
            // The watcher from the holder's previous bind is removed before a new one is added.
            // The uid tag check lets only the watcher for the item now shown
            // write back. The focus check keeps setText during binding from counting as typing.
            if (holder.nameWatcher != null) {
                holder.et_jsxx_name.removeTextChangedListener(holder.nameWatcher);
            }
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The instanceof check guards the unboxing cast, so a tag that is not a Long
                    // skips the write.
                    if (holder.et_jsxx_name.getTag() instanceof Long) {
                        long tag = (long) holder.et_jsxx_name.getTag();
                        // Example: a holder last bound to uid 3 is rebound to uid 7. The setText
                        // above still fires the old watcher, which sees tag 7, not 3, and writes
                        // nothing. Only then is that watcher removed and the new one added.
                        if (tag == item.uid) {
                            if (holder.et_jsxx_name.hasFocus()) {
                                item.name = s.toString();
                            }
                        }
                    }

                }
            };
            holder.et_jsxx_name.addTextChangedListener(holder.nameWatcher);
            // The mobile field follows the same detach, replace and attach steps as the name
            // field, with its own watcher stored in telWatcher.
            if (holder.telWatcher != null) {
                holder.et_jsxx_tel.removeTextChangedListener(holder.telWatcher);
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
                    if (holder.et_jsxx_tel.getTag() instanceof Long) {
                        long tag = (long) holder.et_jsxx_tel.getTag();

                        if (tag == item.uid) {
                            if (holder.et_jsxx_tel.hasFocus()) {
                                // The raw text is stored as typed, with no format or length check,
                                // so an empty field sets mobile to "".
                                item.mobile = s.toString();
                            }
                        }
                    }

                }
            };
            holder.et_jsxx_tel.addTextChangedListener(holder.telWatcher);
            // Each click handler passes the position and item from this bind, and a type string
            // that tells the listener which field was tapped: "1" sex, "2" relationship, "3"
            // occupation.
            holder.rl_jsxx_sex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "1");
                    }
                }
            });
            holder.rl_jsxx_relation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "2");
                    }
                }
            });
            holder.rl_jsxx_occupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "3");
                    }
                }
            });
            // Type "4" is the delete action; this adapter removes nothing itself, so removing the
            // item and notifying the adapter are the listener's job.
            holder.ll_delete_jsxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildItemClickListener != null) {
                        onChildItemClickListener.onClick(v, position, item, "4");
                    }
                }
            });
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener<SubmitFormBean.MemberListBean> onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class that caches the card's views and the watchers last attached to its two text
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_delete_jsxx;
        private RelativeLayout rl_jsxx_sex;
        private RelativeLayout rl_jsxx_relation;
        private RelativeLayout rl_jsxx_occupation;
        private EditText et_jsxx_name;
        private EditText et_jsxx_tel;
        private TextView tv_jsxx_sex;
        private TextView tv_jsxx_relation;
        private TextView tv_jsxx_occupation;
        private View view_gray;
        /**
         * The last watchers added by onBindViewHolder, null before the first bind; keeping them
         * lets the next bind detach them, so each field only ever has one watcher from this
         * adapter.
         */
        private TextWatcher nameWatcher;
        private TextWatcher telWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_delete_jsxx = itemView.findViewById(R.id.ll_delete_jsxx);
            rl_jsxx_sex = itemView.findViewById(R.id.rl_jsxx_sex);
            rl_jsxx_relation = itemView.findViewById(R.id.rl_jsxx_relation);
            rl_jsxx_occupation = itemView.findViewById(R.id.rl_jsxx_occupation);
            et_jsxx_name = itemView.findViewById(R.id.et_jsxx_name);
            et_jsxx_tel = itemView.findViewById(R.id.et_jsxx_tel);
            tv_jsxx_sex = itemView.findViewById(R.id.tv_jsxx_sex);
            tv_jsxx_relation = itemView.findViewById(R.id.tv_jsxx_relation);
            tv_jsxx_occupation = itemView.findViewById(R.id.tv_jsxx_occupation);
            view_gray = itemView.findViewById(R.id.view_gray);
        }
    }
}
