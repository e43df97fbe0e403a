/*
 * Lists organisations by name. Tapping a row starts BranchContactsActivity with that
 * organisation's orgcode under the extra key "orgcode"; the list is held by reference and is never
 * replaced after construction.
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

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.BranchContactsActivity;
import com.zensavan.supermanager.homepage.contacts.bean.BranchPlatformListBean;

import java.util.List;

/**
 * 总部和分公司
 */
public class HeadquartersContactsAdapter extends BaseAdapter {
    private Context context;
    private List<BranchPlatformListBean.BranchPlatform> list;

    public HeadquartersContactsAdapter(Context context, List<BranchPlatformListBean.BranchPlatform> list) {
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
        // The row index doubles as the id.
        return position;
    }

    /**
     * Caches the single name view in the row's tag so recycled rows skip findViewById.
     */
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
        // orgname goes through StringUtils.checkString before display, and the text is set on
        // every bind so a recycled row never shows an earlier organisation.
        holder.tv_contactname.setText(StringUtils.checkString(mContent.orgname));
        // A new listener per bind captures this row's item. Starting an activity from a
        // non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, which is not set here, so the adapter
        // expects an Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, BranchContactsActivity.class);
                intent.putExtra("orgcode", mContent.orgcode);
                context.startActivity(intent);
            }
        });

        return convertView;

    }


}
