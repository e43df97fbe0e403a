/*
 * Builds one detail row for each OrderEntries of a single order, showing its picture, name, unit
 * price and quantity. Rows are recycled through a ViewHolder stored as the view's tag, so each
 * call sets the row's fields again to overwrite what an earlier entry left. The orderFrom passed
 * in decides whether pictures are shown for the whole list; source "6" hides them.
 */
package com.zensavan.supermanager.homepage.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.bean.OrderEntries;

import java.text.DecimalFormat;
import java.util.List;

public class OrderMoreAdapter extends BaseAdapter {
    private List<OrderEntries> lists;
    private Context context;
    private String orderFrom;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * orderFrom is fixed for the adapter, so every row takes the same picture branch.
     */
    public OrderMoreAdapter(Context context, List<OrderEntries> lists,String orderFrom) {
        super();
        this.context = context;
        this.lists = lists;
        this.orderFrom =orderFrom;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates its layout and stores the holder as its tag. A recycled row gets its
        // holder back from the tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_activity_order_detail_more_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder); //绑定ViewHolder对象
            holder.iv_goodsImage_detail = (ImageView) convertView.findViewById(R.id.iv_goodsImage_detail);
            holder.tv_goodsName_detail = (TextView) convertView.findViewById(R.id.tv_goodsName_detail);
            holder.tv_goodsSprice_detail = (TextView) convertView.findViewById(R.id.tv_goodsSprice_detail);
            holder.tv_goodsAccount_detail = (TextView) convertView.findViewById(R.id.tv_goodsAccount_detail);
            holder.line = convertView.findViewById(R.id.line);
        } else {
            holder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象
        }

        // The line view is hidden when the order has exactly one entry and shown otherwise. Both
        // cases are set because a recycled row keeps its last visibility.
        if (lists.size() == 1) {
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // With a null source, the picture view is left as the layout or an earlier row set it.
        if (orderFrom != null) {
            if (orderFrom.equals("6")) {
                holder.iv_goodsImage_detail.setVisibility(View.GONE);
            } else {
                if(lists.get(position).productPicture!=null){
                    Glide.with(context)
                            .load(lists.get(position).productPicture)
                            .error(R.drawable.no_pic)
                            .into(holder.iv_goodsImage_detail);
                }else{
                    holder.iv_goodsImage_detail.setImageResource(R.drawable.no_pic);
                }
            }
        }

        if(lists.get(position).productName!=null){
            holder.tv_goodsName_detail.setText(lists.get(position).productName);
        }else{
            holder.tv_goodsName_detail.setText("");
        }

        // A null or blank price shows "¥ 0.00"; otherwise, for example, "8" shows "¥ 8.00". A
        // non-numeric price throws NumberFormatException.
        if(lists.get(position).salesPrice!=null&&!lists.get(position).salesPrice.trim().equals("")){
            holder.tv_goodsSprice_detail.setText("¥ "+df.format(Double.parseDouble(lists.get(position).salesPrice)));
        }else{
            holder.tv_goodsSprice_detail.setText("¥ 0.00");
        }

        // The quantity is shown as given without parsing, so "3" appears as "x 3".
        if(lists.get(position).quantity!=null){
            holder.tv_goodsAccount_detail.setText("x "+lists.get(position).quantity);//数量
        }else{
            holder.tv_goodsAccount_detail.setText("");
        }

        return convertView;
    }
    static class ViewHolder {
        private ImageView iv_goodsImage_detail;
        private TextView tv_goodsName_detail;
        private TextView tv_goodsSprice_detail;
        private TextView tv_goodsAccount_detail;
        private ImageView line;

    }
}
