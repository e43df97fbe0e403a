/*
 * Binds a list of Client objects to rows that show only the company name. initView caches the
 * row's text view in a field, so initView must run before initData for the same row, which writes
 * to the last view found.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.Client;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends BaseAdapter {
    private TextView tv_client_name;
    /**
     * The constructor replaces this default with the caller's list, which is also passed to the
     * base class; every element is cast to Client when bound.
     */
    private List<Object> clientData = new ArrayList<>();

    public ClientAdapter(Activity mContext, List<Object> datas) {
        super(mContext, datas);
        clientData = datas;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_client_name;
    }

    @Override
    public void initView(int index, View view) {
        tv_client_name = ViewHolder.get(view, R.id.tv_clientName);
    }

    @Override
    public void initData(int index, View view) {
        // An empty list skips binding and leaves the row's text as inflated.
        if (clientData.size() != 0) {
            Client client = (Client) clientData.get(index);
            tv_client_name.setText(client.getCompanyName());
        }

    }

    @Override
    public void setListener(int index, View view) {

    }
}
