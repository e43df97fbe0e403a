/*
 * Lists platform companies by name and opens FuwuchaxunVipShopActivity for the tapped one, passing
 * its orgCode under the "pt_code" extra. Rows come from the caller's list, used by reference, and
 * are recycled through a single-field ViewHolder kept in the view tag. The click listener is
 * attached in getView rather than at inflation, so each bind captures the item now shown in that
 * row.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunVipShopActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.PlatListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class FuwuchaxunPingtaicompanyListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PlatListBean.PlatList> list;

    public FuwuchaxunPingtaicompanyListAdapter(Activity activity, ArrayList<PlatListBean.PlatList> list) {
        this.activity=activity;
        this.list=list;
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

        // Declared final so the anonymous click listener below can capture it.
        final PlatListBean.PlatList item=list.get(position);
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.homepage_item_zongbu,null);
            viewHolder=new ViewHolder();
            // The holder field is filled from the tv_contactname view of the homepage_item_zongbu
            // layout; the field name and the view id differ.
            viewHolder.tv_fuwuchaxun_companyname=(TextView)convertView.findViewById(R.id.tv_contactname);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.tv_fuwuchaxun_companyname.setText(StringUtils.checkString(item.orgName));

        // open the VIP shop list of the tapped platform company
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // GrowingIO and NetworkBench click hooks: the enter call here is paired with
                // onClickEventExit after startActivity, so any code added in between must still
                // reach the exit call.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The Activity given to the constructor serves both as the inflation context and
                // to start the next screen.
                Intent intent=new Intent(activity, FuwuchaxunVipShopActivity.class);
                intent.putExtra("pt_code",item.orgCode);
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView  tv_fuwuchaxun_companyname;
    }
}
