/*
 * Binds QianDaoObject rows into item_baifang_duxiiang, with a ViewHolder cached in the row tag.
 * The org name is drawn in main_blue with iv_gou shown when it equals content, and in six2 with
 * the icon hidden otherwise. The tv_guishu line depends on both the user's role and the
 * searchobject string. For headquarters users, "plat" shows the branch name and "fenbu" hides the
 * line; for branch users, "plat" hides it. Any other role or searchobject value leaves tv_guishu
 * as the layout or a previous bind left it.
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

public class BaiFangDuiXiangMoreAdapter extends BaseAdapter {

    private ArrayList<QianDaoObject> list;
    private Activity activity;
    private String content;
    /**
     * Dereferenced only inside the headquarters and branch checks, so it must be non-null whenever
     * the user has either role; it is compared against "plat" and "fenbu".
     */
    private String searchobject;

    public BaiFangDuiXiangMoreAdapter(Activity activity, ArrayList<QianDaoObject> list, String content, String searchobject) {
        this.activity = activity;
        this.list = list;
        this.content = content;
        this.searchobject = searchobject;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QianDaoObject bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_baifang_duxiiang, null);
            holder = new ViewHolder();
            holder.tv_guishu = (TextView) convertView.findViewById(R.id.tv_guishu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_gou = (ImageView) convertView.findViewById(R.id.iv_gou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // content.equals makes a null content throw, while a null org name simply counts as
        // unselected.
        if (content.equals(bean.getOrgname())) {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.main_blue));
            holder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.six2));
            holder.iv_gou.setVisibility(View.GONE);
        }

        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            // When searching platforms, headquarters users see the branch name, e.g. fbname "A"
            // gives "归属:A"; a null fbname clears the text but keeps the line visible.
            if (searchobject.equals("plat")) {
                holder.tv_guishu.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_guishu, View.VISIBLE);
                if (bean.getFbname() != null)
                    holder.tv_guishu.setText("归属:" + bean.getFbname());
                else
                    holder.tv_guishu.setText("");
            } else if (searchobject.equals("fenbu")) {
                holder.tv_guishu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_guishu, View.GONE);
            }

        }
        // Branch users searching platforms get no ownership line; with "fenbu", or any other
        // value, the line is left as it was.
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            if (searchobject.equals("plat")) {
                holder.tv_guishu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_guishu, View.GONE);
            }
        }

        if (bean.getOrgname() != null) {
            holder.tv_name.setText(bean.getOrgname());
        } else {
            holder.tv_name.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_gou;
        TextView tv_guishu;
    }
}
