/*
 * Shows the people picker's contact list grouped by sort letter, with a letter header on the first
 * row of each group, an avatar or generated text image, and a checkbox. Tapping a row flips its
 * checkbox and writes the new state into ChooseFenBuPeopleActivity.peopleList at the row's
 * position. It then recounts every checked entry for the activity's summary label, so the context
 * must be that activity and peopleList must be indexed like this adapter's list. The
 * SectionIndexer methods use the character code of the first sort letter as the section number.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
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

public class ChoosePeopleAdapter extends BaseAdapter implements SectionIndexer {
    private List<Contact> list = null;
    private Context mContext;

    public ChoosePeopleAdapter(Context mContext, List<Contact> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Contact> list) {
        // Keeps the passed list itself rather than a copy, then rebinds all rows from it.
        this.list = list;
        notifyDataSetChanged();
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

        
        final Contact mContent = list.get(position);

        final ViewHolder viewHolder=new ViewHolder();
        // A fresh row is inflated on each call, so the name and number checks below need no else
        // branch to clear text left by another contact.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huiyi_choose_peopele, null);
        viewHolder.tv_huiyi_name = (TextView) convertView.findViewById(R.id.tv_huiyi_name);
        viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
        viewHolder.tv_huiyi_empo = (TextView) convertView.findViewById(R.id.tv_huiyi_empo);
        viewHolder.tv_huiyi_head = (TextView) convertView.findViewById(R.id.tv_huiyi_head);
        viewHolder.iv_huiyi_head = (CircleImageView) convertView.findViewById(R.id.iv_huiyi_head);
        viewHolder.ck_people = (CheckBox) convertView.findViewById(R.id.ck_people);
        viewHolder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);

        // Rows with sort letters A, A, B get section codes 65, 65, 66. getPositionForSection
        // returns 0 and 2, so only rows 0 and 2 show their letter.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) viewHolder.tvLetter, View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) viewHolder.tvLetter, View.GONE);
        }
        if (mContent.getName() != null && !"".equals(mContent.getName().trim())) {
            viewHolder.tv_huiyi_name.setText(mContent.getName().trim());

        }
        if (mContent.getEmpNo() != null && !"".equals(mContent.getEmpNo().trim())) {
            viewHolder.tv_huiyi_empo.setText(mContent.getEmpNo());

        }
        // With an avatar URL, Glide loads it into the round image; without one, the text view
        // shows an image drawn from the name, when a name exists.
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
        // The tag on ll_select mirrors the stored check state, and the click handler reads and
        // flips the tag rather than the checkbox.
        if (mContent.isCheck()){
            viewHolder.ck_people.setChecked(true);
            viewHolder.ll_select.setTag(true);
        }else{
            viewHolder.ck_people.setChecked(false);
            viewHolder.ll_select.setTag(false);
        }

        viewHolder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This is the state before the tap; the checkbox is set to its opposite now, and
                // the tag is flipped last at the end of the handler.
                boolean isSelect = (boolean) view.getTag();
                if (isSelect) {
                    viewHolder.ck_people.setChecked(false);
                }else{
                    viewHolder.ck_people.setChecked(true);
                }
                // When peopleList is null, only the checkbox and the tag change; no stored state
                // or count is updated.
                if (((ChooseFenBuPeopleActivity) mContext).peopleList != null) {

                    // Writes the new checkbox state into the peopleList entry at this row's
                    // position; the loop repeats that same write for each entry.
                    for (int j = 0; j < ((ChooseFenBuPeopleActivity) mContext).peopleList.size(); j++) {
                        if (viewHolder.ck_people.isChecked()) {

                            ((ChooseFenBuPeopleActivity) mContext).peopleList.get(position).setCheck(true);

                        } else {
                            ((ChooseFenBuPeopleActivity) mContext).peopleList.get(position).setCheck(false);
                        }
                    }
                    // The count is rebuilt from every entry on each tap instead of being adjusted
                    // by one, e.g. three checked entries give 3 on the label.
                    int num = 0;
                    for (int j = 0; j < ((ChooseFenBuPeopleActivity) mContext).peopleList.size(); j++) {
                        if (((ChooseFenBuPeopleActivity) mContext).peopleList.get(j).isCheck()) {
                            num++;
                        }
                    }
                    ((ChooseFenBuPeopleActivity) mContext).tv_select_sum.setText("当前已选：" + num);

                }


                view.setTag(!isSelect);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter without upper-casing, e.g. B gives
        // 66; an empty sort letter throws.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan for the first row whose upper-cased first sort character equals the section
        // code, returning -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * Gives the first character of the trimmed string upper-cased when it is A to Z, else #, e.g.
     * " li" gives L and "3x" gives #. An empty or blank string throws from substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    final static class ViewHolder {
        LinearLayout ll_select;
        TextView tvLetter;
        TextView tv_huiyi_name;
        TextView tv_huiyi_empo;
        TextView tv_huiyi_head;
        CircleImageView iv_huiyi_head;
        CheckBox ck_people;

    }
}
