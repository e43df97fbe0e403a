/*
 * Lists organisations by name. On tap it starts PlatformCompanyContactsActivity with the
 * organisation's orgcode and orgname as the extras "orgcode" and "orgname"; rows reuse their views
 * through a ViewHolder kept in the view tag.
 */
package com.zensavan.supermanager.homepage.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.PlatformCompanyContactsActivity;
import com.zensavan.supermanager.homepage.contacts.bean.BranchPlatformListBean;

import java.util.List;

public class PlatformCompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<BranchPlatformListBean.BranchPlatform> list;

    public PlatformCompanyListAdapter(Context context, List<BranchPlatformListBean.BranchPlatform> list) {
        super();
        this.context = context;
        this.list = list;

    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift if the underlying list changes order.
        return position;
    }

    class ViewHolder {
        TextView tv_contactname;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BranchPlatformListBean.BranchPlatform mContent = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.homepage_item_zongbu, null);
            holder = new ViewHolder();
            holder.tv_contactname = convertView.findViewById(R.id.tv_contactname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // orgname is set as is, and a null name shows as empty text. Setting it on every bind
        // keeps a recycled row from showing an earlier organisation.
        holder.tv_contactname.setText(mContent.orgname);
        // The click listener is replaced per bind so it reads this row's item, and both extras
        // come from that same item, so the started screen gets a matching code and name. No
        // FLAG_ACTIVITY_NEW_TASK is added, so the adapter's Context is expected to be an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PlatformCompanyContactsActivity.class);
                intent.putExtra("orgcode", mContent.orgcode);
                intent.putExtra("orgname", mContent.orgname);
                context.startActivity(intent);
            }
        });

        return convertView;

    }
}
