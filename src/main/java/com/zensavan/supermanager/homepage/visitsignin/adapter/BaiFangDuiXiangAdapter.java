/*
 * Binds a list of QianDaoObject entries to list rows, inflating item_baifang_duxiiang once per row
 * and caching its three views in a ViewHolder kept in the row's tag. Each row shows the entry's
 * org name. When that name equals the content string given to the constructor, it is drawn in
 * main_blue with iv_gou visible; otherwise it is drawn in six2 with iv_gou gone. The tv_guishu
 * line follows the logged-in user's role, read from ManagerApplication on every bind. The
 * headquarters, branch and platform checks run in that order, so a later matching check overrides
 * an earlier one.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;

import java.util.ArrayList;

public class BaiFangDuiXiangAdapter extends BaseAdapter {

    private ArrayList<QianDaoObject> list;
    private Activity activity;
    /**
     * Compared against each row's org name with content.equals, so it must not be null or getView
     * throws.
     */
    private String content;

    public BaiFangDuiXiangAdapter(Activity activity, ArrayList<QianDaoObject> list, String content) {
        this.activity = activity;
        this.list = list;
        this.content = content;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QianDaoObject bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_baifang_duxiiang, null);
            holder = new ViewHolder();
            holder.tv_guishu = (TextView) convertView.findViewById(R.id.tv_guishu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null org name never matches, so such a row is drawn unselected with an empty name.
        if (content.equals(bean.getOrgname())) {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.main_blue));
            holder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.six2));
            holder.iv_gou.setVisibility(View.GONE);
        }
        if (bean.getOrgname() != null) {
            holder.tv_name.setText(bean.getOrgname());
        } else {
            holder.tv_name.setText("");
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            holder.tv_guishu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_guishu, View.VISIBLE);
            // A headquarters user sees branch and platform joined, e.g. fbname "A" and ptname "B"
            // give "归属:A-B". The text is set only when both are present, and cleared otherwise.
            if (bean.getFbname() != null && bean.getPtname() != null)
                holder.tv_guishu.setText("归属:" + bean.getFbname() + "-" + bean.getPtname());
            else
                holder.tv_guishu.setText("");
        }
        // Branch users see only the platform name, e.g. ptname "B" gives "归属:B", and a null ptname
        // clears the text.
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            holder.tv_guishu.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_guishu, View.VISIBLE);
            if (bean.getPtname() != null)
                holder.tv_guishu.setText("归属:" + bean.getPtname());
            else
                holder.tv_guishu.setText("");
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
            holder.tv_guishu.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_guishu, View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_gou;
        TextView tv_guishu;
    }
}
