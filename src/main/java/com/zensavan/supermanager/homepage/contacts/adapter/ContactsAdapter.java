/*
 * Backs a contact ListView. Each row shows the trimmed name, the position (or a placeholder when
 * there is none) and either a Glide-loaded avatar or a text icon drawn from the name. The first
 * row of each sort-letter group also shows that letter as a header. The SectionIndexer methods map
 * a row to the char code of its first sort letter and back by scanning the list. Tapping a row
 * fills and shows one AlertDialog, built in the constructor and shared by every row; it shows the
 * contact's details, and its dial button hands the raw phone number to the system dialer.
 */
package com.zensavan.supermanager.homepage.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.List;

/**
 * 通讯录的数据适配器
 */
public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;						//上下文
    private List<Contact> list = null;		//通讯录列表
    int strokeWidth = 1; // 边框宽度
    int roundRadius = 10; // 圆角半径
    int strokeColor = Color.parseColor("#F7F7F7");

    /**
     * One dialog per adapter, shared by every row: each tap refills it through showdialog instead
     * of creating a new one.
     */
    private AlertDialog dialog;

    public ContactsAdapter(Context mContext , List<Contact> list) {
        this.mContext = mContext;
        this.list = list;
        // Built non-cancelable, so the back key alone does not close it until showdialog turns on
        // outside-touch cancelling, which also makes the dialog cancelable.
        dialog = new AlertDialog.Builder(mContext).setCancelable(false).create();

    }

    /**
     * 当ListView数据发生变化是,调用此方法来更新ListView
     */
    public void updateListView(List<Contact> list) {
        // The new list is kept by reference, not copied, and notifyDataSetChanged makes the
        // ListView call getCount and getView again; the list must not be null because getCount
        // reads its size.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }


    public long getItemId(int position) {
        // The row index doubles as the id, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        final Contact mContent = list.get(position);
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.phone_constacts_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.icon = (TextView) view.findViewById(R.id.icon);

            holder.tv_zhiwei = (TextView) view.findViewById(R.id.tv_zhiwei);
            holder.iv_headimage = (com.example.estewardslib.util.CircleImageView) view.findViewById(R.id.iv_headimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The section is the char code of the first sort letter, e.g. "B" gives 66. The header
        // shows only on the row that getPositionForSection reports as the first with that code, so
        // for rows A, B, B only indexes 0 and 1 get headers.
        int section = getSectionForPosition(position);

        // 该分类第一次出现的位置才显示首字母标题
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        // Every branch sets the text, including the blank case, because a recycled row would
        // otherwise keep the previous contact's name.
        if (mContent.getName()!=null&&!"".equals(mContent.getName().trim())) {
            holder.tvTitle.setText(mContent.getName().trim());
        } else {
            holder.tvTitle.setText("");
        }
        if (mContent.getGw()!=null&&!"".equals(mContent.getGw().trim())) {

            holder.tv_zhiwei.setText(mContent.getGw().trim());
        } else {
            holder.tv_zhiwei.setText("暂无岗位信息");
        }

        // A non-empty avatar URL shows the Glide image and hides the text icon. Otherwise the icon
        // is cleared first, so a recycled row shows nothing when the name is empty, and
        // TextToImageUtils draws from the name when there is one.
        if (!TextUtils.isEmpty(mContent.getAvatar())) {
            holder.iv_headimage.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            Glide.with(mContext).load(mContent.getAvatar()).into(holder.iv_headimage);
        } else {
            holder.iv_headimage.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setText("");
            if (!TextUtils.isEmpty(mContent.getName())){
                TextToImageUtils.textToImage(holder.icon, mContent.getName());
            }
        }

        // The listener is set on every bind so it captures this row's contact; a recycled row's
        // old listener would open the previous contact.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog(mContent.getAvatar(), mContent.getName(), mContent.getEmpNo(), mContent.getOrgname(), mContent.getGw(), mContent.getMobile());
            }
        });
        return view;

    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first char widened to int; an empty or null sort-letters string throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView call costs O(n). The first match wins, and -1
        // means no row starts with that code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds a row's child views and is stored in the row's tag by getView.
     */
    static final class ViewHolder {

        TextView tvTitle;
        TextView tvLetter;
        TextView tv_zhiwei;
        TextView icon;
        CircleImageView iv_headimage;
    }

    public void showdialog(String avatar, String name, String empno, String danwei, String gangwei, String tel) {
        // show() comes before setContentView because the alert installs its own layout when first
        // shown, and setting the content afterwards replaces it. Each call inflates a fresh
        // dialog_phone, so fields skipped below keep their layout defaults rather than a previous
        // contact's values.
        dialog.show();
        android.view.Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_phone);
        LinearLayout ll_ok = (LinearLayout) window.findViewById(R.id.ll_ok_layout);
        TextView cancel = (TextView) window.findViewById(R.id.cancle_layout);

        TextView tv_tanchuanghead = (TextView) window.findViewById(R.id.tv_tanchuanghead);
        com.example.estewardslib.util.CircleImageView iv_tanchuanghead = (com.example.estewardslib.util.CircleImageView) window.findViewById(R.id.iv_tanchuanghead);


        TextView tv_tanchuangname = (TextView) window.findViewById(R.id.tv_tanchuangname);
        TextView tv_tanchuangempo = (TextView) window.findViewById(R.id.tv_tanchuangempo);
        TextView tv_tanchuangdanwei = (TextView) window.findViewById(R.id.tv_tanchuangdanwei);
        TextView tv_tanchuanggangwei = (TextView) window.findViewById(R.id.tv_tanchuanggangwei);
        TextView tv_tanchuangtel = (TextView) window.findViewById(R.id.tv_tanchuangtel);

        // A missing avatar falls back to the text head drawn from the name.
        if (avatar == null || "".equals(avatar)) {
            iv_tanchuanghead.setVisibility(View.GONE);
            tv_tanchuanghead.setVisibility(View.VISIBLE);
            TextToImageUtils.textToImage(tv_tanchuanghead, name);
        } else {
            iv_tanchuanghead.setVisibility(View.VISIBLE);
            tv_tanchuanghead.setVisibility(View.GONE);
            Glide.with(mContext).load(avatar).into(iv_tanchuanghead);
        }
        if (name != null && !"".equals(name)) {
            tv_tanchuangname.setText(name);
        }
        if (empno != null && !"".equals(empno)) {
            tv_tanchuangempo.setText(empno);
        }
        if (danwei != null && !"".equals(danwei)) {
            tv_tanchuangdanwei.setText(danwei);
        }
        if (gangwei != null && !"".equals(gangwei)) {
            tv_tanchuanggangwei.setText(gangwei);
        } else {
            tv_tanchuanggangwei.setText("暂无岗位信息");
        }
        if (tel != null && !"".equals(tel)) {
            // Only the displayed number goes through formatterStrData(tel, 3, 2); the dial button
            // below uses the raw tel.
            tv_tanchuangtel.setText(DataDesensitizationUtils.formatterStrData(tel, 3, 2));
        } else {
            tv_tanchuangtel.setText("暂无号码");
        }


        //点击拨打电话
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed and no call permission is needed; without a number a toast is shown
                // instead.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (tel != null && !"".equals(tel)) {
                    intent.setData(Uri.parse("tel:" + tel));
                    mContext.startActivity(intent);

                } else {
                    ShowUtil.showToast(mContext, "暂无号码");
                }


            }
        });
        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss only hides the shared dialog, so the next tap can show it again.
                dialog.dismiss();
            }
        });

    }
}
