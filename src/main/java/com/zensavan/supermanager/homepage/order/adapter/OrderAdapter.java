/*
 * Builds the rows of an order list, one row per OrderRows, for an Android list view. getView picks
 * one of four layouts from two tests: whether the order's source code orderFrom is "6", and
 * whether the order has more than one entry (isMoreMsg). It then fills the parts every row shares:
 * customer name, coloured status, summed quantity, formatted total and source label. Last it fills
 * the entry area, with names only for source "6" and with pictures loaded through Glide otherwise.
 * Each visibility change on a row is paired with a VdsAgent.onSetViewVisibility call that gets the
 * same view and value.
 */
package com.zensavan.supermanager.homepage.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.order.bean.OrderRows;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy. Every OrderRows in it, and its entries list, must be
     * non-null, because isMoreMsg reads entries without a check before getView's own null test is
     * reached.
     */
    private List<OrderRows> lists;
    private Context context;
    /**
     * Formats totals with exactly two decimals; for example 12.5 becomes "12.50" and 3 becomes
     * "3.00". One instance is shared by all rows of this adapter.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stores both arguments for later use. The context inflates the layouts, resolves the status
     * colours and is handed to Glide.
     */
    public OrderAdapter(Context context, List<OrderRows> lists) {
        super();
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    /**
     * Returns type 0 for an order with two or more entries and 1 for one or none. The order source
     * plays no part, so the text-only and the picture layout with the same entry count share a
     * type.
     */
    @Override
    public int getItemViewType(int position) {

        if (isMoreMsg(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Matches the two values getItemViewType can return; the list view expects each type to lie in
     * 0 to count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * True only when the order has at least two entries, so an empty entries list counts as a
     * single-entry order.
     */
    private boolean isMoreMsg(int position) {
        return lists.get(position).entries.size()>1;
    }
    /**
     * Returns the raw source code string, which may be null. getView compares it with "1", "4" and
     * "6".
     */
    private String OrderFrom(int position) {
        return lists.get(position).orderFrom;
    }
    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after an insert or a removal the same order gets a different
        // id.
        return position;
    }

    /**
     * Holds the views of one row. Which fields are set depends on the layout chosen in getView,
     * and fields the chosen layout lacks stay null. Each later step therefore touches only the
     * fields filled for its own branch. For example, image1 to image4 exist only in the
     * multi-entry picture layout, and ll_shopName1 to ll_shopName3 exist only in the multi-entry
     * source "6" layout.
     */
    static class ViewHolder {
        private TextView tvCompany;
        private TextView tvStatues;
        //有图片
        private ImageView image1, image2, image3, image4;

        /**
         * Count label in the multi-entry picture layout, where it holds the text "等N种商品".
         */
        private TextView tv_more_shop_num;
        /**
         * Containers around image1 to image4. Slots are shown or hidden through these containers,
         * not through the image views.
         */
        private RelativeLayout relative_image1, relative_image2, relative_image3, relative_image4;

        /**
         * Picture and name of the first entry in the single-entry layouts. iv_goodsImage exists
         * only in the picture variant.
         */
        private ImageView iv_goodsImage;
        private TextView tvGoods;

        //来自超级经理人
        private LinearLayout ll_shopName1;
        private LinearLayout ll_shopName2;
        private LinearLayout ll_shopName3;
        private TextView tv_goodsName1;
        private TextView tv_goodsName2;
        private TextView tv_goodsName3;
        /**
         * Count label and its container in the multi-entry source "6" layout. The container is
         * shown only when there are more than three entries.
         */
        private TextView tv_noimage_shop_num;
        private LinearLayout ll_noimage_shop_num;
        /**
         * These three views exist in all four layouts and are filled for every row.
         */
        private TextView tv_order_from;
        private TextView tvCount;
        private TextView tvAllMoney;
    }

    /**
     * Each call inflates a new row and builds a new holder. convertView is not used and the holder
     * is not stored as a tag, so the holder lives only for this call. The layout inflated in each
     * branch must contain every view the later steps use for that branch, or the field will be
     * null. The order of work is: choose the layout, fill the common fields, then fill the entry
     * area.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        boolean isMore = isMoreMsg(position);
        View loginView;
        // Read once and reused for the layout choice, the source label and the entry branch, so
        // all three always agree.
        String From =OrderFrom(position);
        // Any source other than "6", including null, gets one of the picture layouts.
        if (From!=null&&From.equals("6")) {
            if (isMore) {
                holder = new ViewHolder();
                //来自经理人多个商品
                loginView = LayoutInflater.from(context).inflate(R.layout.homepage_fragment_order_noimage_more_item, parent, false);
                holder.tvCompany = (TextView) loginView.findViewById(R.id.company_order);
                holder.tvStatues = (TextView) loginView.findViewById(R.id.status_order);
                holder.ll_shopName1 = (LinearLayout) loginView.findViewById(R.id.ll_shopName1);
                holder.ll_shopName2 = (LinearLayout) loginView.findViewById(R.id.ll_shopName2);
                holder.ll_shopName3 = (LinearLayout) loginView.findViewById(R.id.ll_shopName3);
                holder.tv_goodsName1 = (TextView) loginView.findViewById(R.id.tv_goodsName1);
                holder.tv_goodsName2 = (TextView) loginView.findViewById(R.id.tv_goodsName2);
                holder.tv_goodsName3 = (TextView) loginView.findViewById(R.id.tv_goodsName3);
                holder.tv_noimage_shop_num = (TextView) loginView.findViewById(R.id.tv_noimage_shop_num);
                holder.ll_noimage_shop_num = (LinearLayout) loginView.findViewById(R.id.ll_noimage_shop_num);
                holder.tv_order_from = (TextView) loginView.findViewById(R.id.tv_order_from);
                // No cast here: findViewById's generic return type is inferred from the TextView
                // field.
                holder.tvCount =  loginView.findViewById(R.id.tv_count);
                holder.tvAllMoney =  loginView.findViewById(R.id.tv_money);
            } else {
                //来自经理人单个商品
                holder = new ViewHolder();
                loginView = LayoutInflater.from(context).inflate(R.layout.homepage_fragment_order_noimage_one_item, parent, false);
                holder.tvCompany = (TextView) loginView.findViewById(R.id.company_order);
                holder.tvStatues = (TextView) loginView.findViewById(R.id.status_order);
                holder.tvGoods = (TextView) loginView.findViewById(R.id.tv_goodsName);
                holder.tv_order_from = (TextView) loginView.findViewById(R.id.tv_order_from);
                holder.tvCount = (TextView) loginView.findViewById(R.id.tv_count);
                holder.tvAllMoney = (TextView) loginView.findViewById(R.id.tv_money);
            }
        } else {
            if (isMore) {
                holder = new ViewHolder();
                //多个商品
                loginView = LayoutInflater.from(context).inflate(R.layout.homepage_fragment_order_more_item, parent, false);
                holder.tvCompany = (TextView) loginView.findViewById(R.id.company_order);
                holder.tvStatues = (TextView) loginView.findViewById(R.id.status_order);
                holder.image1 = (ImageView) loginView.findViewById(R.id.image1);
                holder.relative_image1 = (RelativeLayout) loginView.findViewById(R.id.relative_image1);
                holder.image2 = (ImageView) loginView.findViewById(R.id.image2);
                holder.relative_image2 = (RelativeLayout) loginView.findViewById(R.id.relative_image2);
                holder.image3 = (ImageView) loginView.findViewById(R.id.image3);
                holder.relative_image3 = (RelativeLayout) loginView.findViewById(R.id.relative_image3);
                holder.image4 = (ImageView) loginView.findViewById(R.id.image4);
                holder.relative_image4 = (RelativeLayout) loginView.findViewById(R.id.relative_image4);
                holder.tv_more_shop_num = (TextView) loginView.findViewById(R.id.tv_more_shop_num);
                holder.tv_order_from = (TextView) loginView.findViewById(R.id.tv_order_from);
                holder.tvCount = (TextView) loginView.findViewById(R.id.tv_count);
                holder.tvAllMoney = (TextView) loginView.findViewById(R.id.tv_money);
            } else {
                //单个商品
                holder = new ViewHolder();
                loginView = LayoutInflater.from(context).inflate(R.layout.homepage_fragment_order_item, parent, false);
                holder.tvCompany = (TextView) loginView.findViewById(R.id.company_order);
                holder.tvStatues = (TextView) loginView.findViewById(R.id.status_order);
                holder.iv_goodsImage = loginView.findViewById(R.id.iv_goodsImage);
                holder.tvGoods = (TextView) loginView.findViewById(R.id.tv_goodsName);
                holder.tv_order_from = (TextView) loginView.findViewById(R.id.tv_order_from);
                holder.tvCount = (TextView) loginView.findViewById(R.id.tv_count);
                holder.tvAllMoney = (TextView) loginView.findViewById(R.id.tv_money);
            }

        }
        // The same element that isMoreMsg and OrderFrom read, fetched again to fill the row.
        OrderRows order = lists.get(position);
        //客户名称
        if (order.customerName != null) {
            holder.tvCompany.setText(order.customerName);
        }
        //订单状态
        if (order.orderStatusName != null) {
            holder.tvStatues.setText(order.orderStatusName);
            // The first five status names turn orange, 已完成 uses jichulei_background, and 已取消 and
            // 已关闭 use line_color. Any other name keeps the layout's text colour.
            if (order.orderStatusName.equals("待支付")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.orange));
            }else if (order.orderStatusName.equals("待审核")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.orange));
            }else if (order.orderStatusName.equals("待确认")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.orange));
            }else if (order.orderStatusName.equals("待发货")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.orange));
            }else  if (order.orderStatusName.equals("已发货")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.orange));
            } else if (order.orderStatusName.equals("已完成")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.jichulei_background));
            } else if (order.orderStatusName.equals("已取消")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.line_color));
            } else if (order.orderStatusName.equals("已关闭")) {
                holder.tvStatues.setTextColor(context.getResources().getColor(R.color.line_color));
            }
        }
//        商品数量
        int num = 0;
        for (int i = 0; i < order.entries.size(); i++) {
            num += Integer.parseInt(order.entries.get(i).quantity);
        }
        holder.tvCount.setText("共 "+num+" 件商品,合计: ");
//      总价
        if (order.orderAmt!=null&&!order.orderAmt.trim().equals("")) {
            holder.tvAllMoney.setText("¥ "+df.format(Double.parseDouble(order.orderAmt)));
        }else{
            holder.tvAllMoney.setText("¥ 0.00");
        }

        //订单来源
        if (From != null) {
            if (From.equals("1")) {//线上订单
                holder.tv_order_from.setText("来自商城");
            }
            else if (From.equals("4")) {//老板APP
                holder.tv_order_from.setText("来自超级老板");
            }
            else if (From.equals("6")) {
                holder.tv_order_from.setText("来自超级经理人");
            }
        }

        // Single-entry rows, which here means zero or one entry.
        if (!isMore) {
            // The text-only layout has no picture view, so only the name of the first entry is
            // shown. This path reads entries.get(0) only when at least one entry exists.
            if (From != null && From.equals("6")) {
                if (order.entries.size() > 0) {
                    holder.tvGoods.setText(order.entries.get(0).productName);
                }
            } else {
                // In the picture layout, an order with no entries gets neither a picture nor a
                // name. Glide loads the picture URL and falls back to no_pic if the load fails; a
                // null URL sets no_pic at once.
                if (order.entries != null && order.entries.size() > 0) {
                    if (order.entries.get(0).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(0).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.iv_goodsImage);
                    } else {
                        holder.iv_goodsImage.setImageResource(R.drawable.no_pic);
                    }
                    holder.tvGoods.setText(order.entries.get(0).productName);

                }
            }
        } else {
            // Multi-entry rows always have two or more entries, so the size cases below cover
            // every count.
            if (From != null && From.equals("6")) {
                // With two entries, the first two name lines are shown. The third line and the
                // count are hidden with GONE, so they take no space.
                if (order.entries.size() == 2){
                    holder.ll_shopName1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName1, View.VISIBLE);
                    holder.ll_shopName2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName2, View.VISIBLE);
                    holder.ll_shopName3.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName3, View.GONE);
                    holder.tv_goodsName1.setText(order.entries.get(0).productName);
                    holder.tv_goodsName2.setText(order.entries.get(1).productName);
                    holder.ll_noimage_shop_num.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_noimage_shop_num, View.GONE);
                }else if (order.entries.size() == 3){
                    holder.ll_shopName1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName1, View.VISIBLE);
                    holder.ll_shopName2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName2, View.VISIBLE);
                    holder.ll_shopName3.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName3, View.VISIBLE);
                    holder.tv_goodsName1.setText(order.entries.get(0).productName);
                    holder.tv_goodsName2.setText(order.entries.get(1).productName);
                    holder.tv_goodsName3.setText(order.entries.get(2).productName);
                    holder.ll_noimage_shop_num.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_noimage_shop_num, View.GONE);
                }else if (order.entries.size() > 3){
                    holder.ll_shopName1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName1, View.VISIBLE);
                    holder.ll_shopName2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName2, View.VISIBLE);
                    holder.ll_shopName3.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_shopName3, View.VISIBLE);
                    holder.tv_goodsName1.setText(order.entries.get(0).productName);
                    holder.tv_goodsName2.setText(order.entries.get(1).productName);
                    holder.tv_goodsName3.setText(order.entries.get(2).productName);
                    holder.ll_noimage_shop_num.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_noimage_shop_num, View.VISIBLE);
                    holder.tv_noimage_shop_num.setText("等" + order.entries.size() + "种商品");
                }
            } else {
                // Picture rows have up to four slots, filled in order from entries 0 to 3. Unused
                // slots are INVISIBLE rather than GONE, so the pictures shown keep their positions
                // in the row. Each slot loads its picture through Glide and shows no_pic when the
                // URL is null or the load fails.
                if (order.entries.size() == 2) {
                    holder.relative_image1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image1, View.VISIBLE);
                    holder.relative_image2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image2, View.VISIBLE);
                    holder.relative_image3.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image3, View.INVISIBLE);
                    holder.relative_image4.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image4, View.INVISIBLE);
                    if (order.entries.get(0).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(0).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image1);
                    } else {
                        holder.image1.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(1).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(1).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image2);
                    } else {
                        holder.image2.setImageResource(R.drawable.no_pic);
                    }
                    holder.tv_more_shop_num.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_more_shop_num, View.INVISIBLE);
                } else if (order.entries.size() == 3) {
                    holder.relative_image1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image1, View.VISIBLE);
                    holder.relative_image2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image2, View.VISIBLE);
                    holder.relative_image3.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image3, View.VISIBLE);
                    holder.relative_image4.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image4, View.INVISIBLE);
                    if (order.entries.get(0).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(0).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image1);
                    } else {
                        holder.image1.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(1).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(1).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image2);
                    } else {
                        holder.image2.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(2).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(2).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image3);
                    } else {
                        holder.image3.setImageResource(R.drawable.no_pic);
                    }
                    holder.tv_more_shop_num.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_more_shop_num, View.INVISIBLE);
                } else if (order.entries.size() == 4) {
                    holder.relative_image1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image1, View.VISIBLE);
                    holder.relative_image2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image2, View.VISIBLE);
                    holder.relative_image3.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image3, View.VISIBLE);
                    holder.relative_image4.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image4, View.VISIBLE);
                    if (order.entries.get(0).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(0).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image1);
                    } else {
                        holder.image1.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(1).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(1).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image2);
                    } else {
                        holder.image2.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(2).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(2).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image3);
                    } else {
                        holder.image3.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(3).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(3).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image4);
                    } else {
                        holder.image4.setImageResource(R.drawable.no_pic);
                    }
                    holder.tv_more_shop_num.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_more_shop_num, View.INVISIBLE);
                    holder.tv_more_shop_num.setText("等" + order.entries.size() + "种商品");
                }else if (order.entries.size() > 4) {
                    holder.relative_image1.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image1, View.VISIBLE);
                    holder.relative_image2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image2, View.VISIBLE);
                    holder.relative_image3.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image3, View.VISIBLE);
                    holder.relative_image4.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.relative_image4, View.VISIBLE);
                    if (order.entries.get(0).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(0).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image1);
                    } else {
                        holder.image1.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(1).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(1).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image2);
                    } else {
                        holder.image2.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(2).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(2).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image3);
                    } else {
                        holder.image3.setImageResource(R.drawable.no_pic);
                    }
                    if (order.entries.get(3).productPicture != null) {
                        Glide.with(context)
                                .load(order.entries.get(3).productPicture)
                                .error(R.drawable.no_pic)
                                .into(holder.image4);
                    } else {
                        holder.image4.setImageResource(R.drawable.no_pic);
                    }
                    holder.tv_more_shop_num.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_more_shop_num, View.VISIBLE);
                    holder.tv_more_shop_num.setText("等" + order.entries.size() + "种商品");
                }
            }
        }

        // Returns the newly inflated row; the holder goes with it and is not kept anywhere else.
        return loginView;
    }
}
