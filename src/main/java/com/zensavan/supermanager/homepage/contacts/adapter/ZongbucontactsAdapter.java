/*
 * Lists organisations by orgname. Tapping a row starts FenBuContactsActivity with that row's
 * orgcode and orgname as string extras, which identify the organisation whose contacts open next.
 */
package com.zensavan.supermanager.homepage.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.FenBuContactsActivity;
import com.zensavan.supermanager.homepage.contacts.bean.FenbuPingtai;

import java.util.List;

/**
 * 每行一个组织名，点击打开其通讯录
 */
public class ZongbucontactsAdapter extends BaseAdapter {
    private Context context;
    private List<FenbuPingtai> list;

    public ZongbucontactsAdapter(Context context, List<FenbuPingtai> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so it moves with reordering.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a fresh row; recycled rows reuse their view and are
            // rebound here.
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_item_zongbu, parent, false);
        }
        // Captured as final for use inside the click listener.
        final FenbuPingtai item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_contactname)).setText(item.orgname);
        // Rebinding replaces the listener each time, so a reused row always starts the activity
        // for its current item, never for the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FenBuContactsActivity.class);
                // Values go in unchecked, so null fields reach the started activity as null
                // extras.
                intent.putExtra("orgcode", item.orgcode);
                intent.putExtra("orgname", item.orgname);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
