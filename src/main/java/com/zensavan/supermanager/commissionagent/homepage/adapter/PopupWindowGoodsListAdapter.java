/*
 * Feeds a list-style popup of goods with one row per GoodsListBean.DataBean showing its product
 * name. The row whose name equals the content string is drawn in the main blue color, and every
 * other row is drawn in the six2 color.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.GoodsListBean;

import java.util.List;

public class PopupWindowGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsListBean.DataBean> list;
    /**
     * Name of the currently selected product. getView calls equals on it against each row's
     * productName, so it must be non-null.
     */
    private String content;

    public PopupWindowGoodsListAdapter(Context context, List<GoodsListBean.DataBean> list, String content) {
        this.context = context;
        this.list = list;
        this.content = content;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id stays tied to a row only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View vi= LayoutInflater.from(context).inflate(R.layout.item_popup_window_product,null);
        GoodsListBean.DataBean bean = list.get(i);
        TextView tv_product_name = (TextView) vi.findViewById(R.id.tv_product_name);
        tv_product_name.setText(StringUtils.checkString(bean.productName));
        if (content.equals(bean.productName)){
            tv_product_name.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
        }else{
            tv_product_name.setTextColor(ContextCompat.getColor(context, R.color.six2));
        }
        return vi;
    }
}
