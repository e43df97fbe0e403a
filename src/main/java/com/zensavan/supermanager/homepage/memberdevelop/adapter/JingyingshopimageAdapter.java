/*
 * Binds a list of Splist items to list rows, one row per item showing a name, a price and an
 * image. getView inflates a row only when no recycled view is passed in. It caches the row's three
 * views in a ViewHolder stored as the view's tag, so recycled rows skip the view lookups.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.Splist;

import java.util.ArrayList;

public class JingyingshopimageAdapter  extends BaseAdapter{
    private Context context;
    private ArrayList<Splist> list;
    /**
     * The list is held by reference: the count and the items are read from it at each call.
     */
    public JingyingshopimageAdapter(Context context, ArrayList<Splist> list) {
        this.list = list;
        this.context = context;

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
        // Row ids are simply positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jingying_item_shopimage, null);
            holder = new ViewHolder();
             holder.iv_shoplimage=(ImageView) convertView.findViewById(R.id.iv_shopimage);
             holder.tv_shopname=(TextView)convertView.findViewById(R.id.tv_shopname);
             holder.tv_shopprice=(TextView)convertView.findViewById(R.id.tv_shopprice);
            convertView.setTag(holder);
        } else {
            holder = (JingyingshopimageAdapter.ViewHolder) convertView.getTag();
        }
        // Each field is set when non-blank and cleared otherwise, so a recycled row shows nothing
        // of the previous row where the new item's field is blank.
        if(list.get(position).getSpxxname()!=null&&!"".equals(list.get(position).getSpxxname().trim())){
            holder.tv_shopname.setText(list.get(position).getSpxxname());
        } else {
            holder.tv_shopname.setText("");
        }
        if(list.get(position).getPrice()!=null&&!"".equals(list.get(position).getPrice().trim())){
            // The price is shown with a "￥" prefix, so "12.5" becomes "￥12.5".
            holder.tv_shopprice.setText("￥"+list.get(position).getPrice());
        } else {
            holder.tv_shopprice.setText("");
        }
        if(list.get(position).getJpgorder()!=null&&!"".equals(list.get(position).getJpgorder().trim())){
            // Jpgorder is the image source passed to the library ImageLoader. With no source, any
            // pending Glide load on the recycled view is cleared and its image emptied, so the
            // previous row's picture does not remain.
            ImageLoader.getinstence(context).DisplayImage(list.get(position).getJpgorder(),holder.iv_shoplimage,false);
        } else {
            Glide.clear(holder.iv_shoplimage);
            holder.iv_shoplimage.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView iv_shoplimage;
        TextView tv_shopname;
        TextView tv_shopprice;
    }
}
