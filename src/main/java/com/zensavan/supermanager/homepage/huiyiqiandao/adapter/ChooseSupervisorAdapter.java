/*
 * Feeds contacts to a ListView as rows showing name, employee number, an avatar or a text head,
 * and an alphabetical catalog header, and serves as the list's SectionIndexer. For each row,
 * getView takes the section code from the contact's first sort letter and asks
 * getPositionForSection for the first row with that letter; the header appears only on that row.
 * Rows with one letter therefore share a single header only when the list is already sorted by
 * sort letters. Every contact needs a non-empty sort-letters string, because both section methods
 * read its first character.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.List;

public class ChooseSupervisorAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Kept by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<Contact> list = null;

    public ChooseSupervisorAdapter(Context mContext, List<Contact> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // The row is rebuilt from scratch on each call, so no state from a previously shown
        // contact is carried over.
        Contact mContact = list.get(position);
        ViewHolder viewHolder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_supervisor, null);
        viewHolder.tv_huiyi_name = (TextView) view.findViewById(R.id.tv_huiyi_name);
        viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
        viewHolder.tv_huiyi_empo = (TextView) view.findViewById(R.id.tv_huiyi_empo);
        viewHolder.tv_huiyi_head = (TextView) view.findViewById(R.id.tv_huiyi_head);
        viewHolder.iv_huiyi_head = (ImageView) view.findViewById(R.id.iv_huiyi_head);

        // 根据position获取首字母作为目录catalog
        int section = getSectionForPosition(position);
        // Show the catalog letter only on the first item of its section
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContact.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tv_huiyi_name.setText(StringUtils.checkString(mContact.getName()));
        viewHolder.tv_huiyi_empo.setText(StringUtils.checkString(mContact.getEmpNo()));
        // A non-empty avatar URL shows the image view and hides the text head; otherwise the
        // opposite pair is shown, so exactly one of the two is visible per row.
        if (!TextUtils.isEmpty(mContact.getAvatar())) {
            viewHolder.iv_huiyi_head.setVisibility(View.VISIBLE);
            viewHolder.tv_huiyi_head.setVisibility(View.GONE);
            // Glide loads the URL, crops it to a circle, and falls back to the no_pic drawable if
            // the load fails.
            Glide.with(mContext).load(mContact.getAvatar())
                    .error(R.drawable.no_pic)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.iv_huiyi_head);
        } else {
            viewHolder.iv_huiyi_head.setVisibility(View.GONE);
            viewHolder.tv_huiyi_head.setVisibility(View.VISIBLE);
            // With no avatar and an empty name, the text head is left visible but nothing is drawn
            // into it.
            if (!TextUtils.isEmpty(list.get(position).getName())) {
                TextToImageUtils.textToImage(viewHolder.tv_huiyi_head, list.get(position).getName());
            }
        }
        return view;

    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter as-is, for example 66 for "B".
        // getView compares this value with the first row of the same section.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first matching row wins; cost grows with list length
        // and runs once per getView.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // The stored letter is upper-cased before comparing, so "b" and "B" fall into section
            // 66.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no row starts with this section code; getView then never matches the position
        // and the header stays hidden.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private String getAlpha(String str) {
        // Takes the first character after trimming and upper-cases it; an empty or blank string
        // makes substring throw.
        String s = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (s.matches("[A-Z]")) {
            return s;
        } else {
            return "#";
        }
    }

    /**
     * Holds the row's child views. Every getView call fills a new holder and does not store it on
     * the view.
     */
    static final class ViewHolder {
        TextView tvLetter;
        TextView tv_huiyi_name;
        TextView tv_huiyi_empo;
        ImageView iv_huiyi_head;
        TextView tv_huiyi_head;
    }
}
