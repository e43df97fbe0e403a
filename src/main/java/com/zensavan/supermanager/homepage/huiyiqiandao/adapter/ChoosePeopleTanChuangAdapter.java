/*
 * Lists the contacts currently selected in the people picker, each with name, employee number,
 * avatar or text image, and a delete button. Rows are recycled through a ViewHolder stored as the
 * view's tag, so each text field is set on every bind, including to empty. Deleting a row unchecks
 * every peopleList entry in ChooseFenBuPeopleActivity that has the same employee number and
 * removes the row from this list. It then updates both selection-count labels and refreshes the
 * activity's main adapter, so the context must be that activity.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.ChooseFenBuPeopleActivity;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ChoosePeopleTanChuangAdapter extends BaseAdapter {
    private List<Contact> list = null;
    private Context mContext;

    public ChoosePeopleTanChuangAdapter(Context mContext, List<Contact> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Captured as final so the delete handler acts on the contact bound at this position.
        final Contact mContent = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huiyi_choose_people_tanchuang, null);
            viewHolder.tv_huiyi_name = (TextView) convertView.findViewById(R.id.tv_huiyi_name);
            viewHolder.tv_huiyi_empo = (TextView) convertView.findViewById(R.id.tv_huiyi_empo);
            viewHolder.tv_huiyi_head = (TextView) convertView.findViewById(R.id.tv_huiyi_head);
            viewHolder.iv_huiyi_head = (CircleImageView) convertView.findViewById(R.id.iv_huiyi_head);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The else branches blank the text so a recycled row never shows the previous contact's
        // name or number.
        if (mContent.getName() != null && !"".equals(mContent.getName().trim())) {
            viewHolder.tv_huiyi_name.setText(mContent.getName().trim());

        } else {
            viewHolder.tv_huiyi_name.setText("");
        }
        if (mContent.getEmpNo() != null && !"".equals(mContent.getEmpNo().trim())) {
            viewHolder.tv_huiyi_empo.setText(mContent.getEmpNo());

        } else {
            viewHolder.tv_huiyi_empo.setText("");
        }
        if (!TextUtils.isEmpty(mContent.getAvatar())) {
            viewHolder.iv_huiyi_head.setVisibility(View.VISIBLE);
            viewHolder.tv_huiyi_head.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) viewHolder.tv_huiyi_head, View.GONE);
            Glide.with(mContext).
                    load(mContent.getAvatar()).into(viewHolder.iv_huiyi_head);
        } else {
            viewHolder.iv_huiyi_head.setVisibility(View.GONE);
            viewHolder.tv_huiyi_head.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) viewHolder.tv_huiyi_head, View.VISIBLE);
            if (!TextUtils.isEmpty(mContent.getName())) {
                TextToImageUtils.textToImage(viewHolder.tv_huiyi_head, mContent.getName());
            }
        }

        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);

                if (((ChooseFenBuPeopleActivity) mContext).peopleList != null) {
                    for (int j = 0; j < ((ChooseFenBuPeopleActivity) mContext).peopleList.size(); j++) {
                        // Matched by employee number, not position, so the entry is found wherever
                        // it sits in peopleList; this contact's getEmpNo must be non-null.
                        if (mContent.getEmpNo().equals(((ChooseFenBuPeopleActivity) mContext).peopleList.get(j).getEmpNo())) {
                            ((ChooseFenBuPeopleActivity) mContext).peopleList.get(j).setCheck(false);
                        }
                    }
                    // position is the one captured at bind time, and notifyDataSetChanged rebinds
                    // rows so later taps use fresh positions. The popup label shows this list's
                    // size after removal, e.g. 4 selected become 3.
                    list.remove(position);
                    ChooseFenBuPeopleActivity.tv_select_tanchuang.setText("当前已选：" + list.size());
                    notifyDataSetChanged();

                    // The main summary counts checked entries in peopleList on its own, separately
                    // from this list's size.
                    int num = 0;
                    for (int j = 0; j < ((ChooseFenBuPeopleActivity) mContext).peopleList.size(); j++) {
                        if (((ChooseFenBuPeopleActivity) mContext).peopleList.get(j).isCheck()) {
                            num++;
                        }
                    }
                    ((ChooseFenBuPeopleActivity) mContext).tv_select_sum.setText("当前已选：" + num);
                    ((ChooseFenBuPeopleActivity) mContext).adapter.notifyDataSetChanged();

                }

                NBSActionInstrumentation.onClickEventExit();
            }


        });

        return convertView;
    }

    final static class ViewHolder {

        TextView tv_huiyi_name;
        TextView tv_huiyi_empo;
        TextView tv_huiyi_head;
        CircleImageView iv_huiyi_head;
        ImageView iv_delete;

    }
}
