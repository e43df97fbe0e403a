/*
 * Builds the editable rows of a goods order list, and works only with a DaikexiadanActivity host,
 * since every listener casts the activity to that type. Each getView call inflates a new row and
 * fills it from the GoodsItem at that position: name, distribution price, stock, quantity, sale
 * price and rebate. It then attaches text watchers and click handlers. The quantity, sale price
 * and rebate watchers write into the activity's selectGoodsList at the same index, then call
 * setGoodsTotalAmount to recompute the total. Reads come from this adapter's list while writes go
 * to selectGoodsList, so both must hold matching items at each index.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.DaikexiadanActivity;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;
import com.zensavan.supermanager.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends android.widget.BaseAdapter {
    /**
     * Every non-empty element is cast to GoodsItem; the constructor replaces this default with the
     * caller's list by reference, without copying.
     */
    private List<Object> list = new ArrayList<>();

    public GoodsAdapter(Activity activity, List<Object> data) {
        list = data;
        this.activity = activity;
    }

    /**
     * Used to inflate rows and show toasts, and, cast to DaikexiadanActivity, to update the
     * selected goods and the order total.
     */
    private Activity activity;

    @Override
    public int getCount() {
        if (list.size() != 0) {
            return list.size();
        } else return 0;

    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; otherwise List.get applies, so an out-of-range
        // position throws IndexOutOfBoundsException.
        if (list.size() != 0) {
            return list.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after a deletion every later row gets a new id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a row is inflated on every call, so watchers and listeners
        // never pile up on a reused view; each row gets exactly one of each.
        final View view = View.inflate(activity, R.layout.item_goods, null);
        final ViewHold finalViewHold = new ViewHold();

        finalViewHold.tv_goods_name = view.findViewById(R.id.tv_goods_name);
        finalViewHold.iv_bottom_line = view.findViewById(R.id.iv_bottom_line);
        finalViewHold.iv_delete = view.findViewById(R.id.iv_delete);
        finalViewHold.et_xiadan_goods_num = view.findViewById(R.id.et_xiadan_goods_num);
        finalViewHold.et_xiadan_goods_num.setTag(position);//多个监听标记每一行的position
        finalViewHold.tv_goods_stoke = view.findViewById(R.id.tv_goods_stoke);
        finalViewHold.tv_goods_price = view.findViewById(R.id.tv_goods_price);
        finalViewHold.ll_goods_info = view.findViewById(R.id.ll_goods_info);
        finalViewHold.ll_no_goods = view.findViewById(R.id.ll_no_goods);
        finalViewHold.iv_cut_num = view.findViewById(R.id.iv_cut_num);
        finalViewHold.iv_add_num = view.findViewById(R.id.iv_add_num);
        finalViewHold.et_sale_price = view.findViewById(R.id.et_sale_price);
        finalViewHold.et_sale_price.setTag(position);
        finalViewHold.et_rebate_price = view.findViewById(R.id.et_rebate_price);
        view.setTag(finalViewHold);

        // With an empty list the bare inflated row is returned, with no data and no listeners.
        if (list.size() != 0) {
            final GoodsItem item = (GoodsItem) list.get(position);
            //是否显示删除按钮
            if (item != null && item.showDeletebtn) {
                finalViewHold.iv_delete.setVisibility(View.VISIBLE);
            } else {
                finalViewHold.iv_delete.setVisibility(View.GONE);
            }
            if (item != null && item.itemName != null) {
                finalViewHold.tv_goods_name.setText(item.itemName);
            }
            if (item != null && item.showprice != null) {
                // Left at the layout's default text when showprice is null.
                finalViewHold.tv_goods_price.setText("分销单价: ¥" + FormatUtils.formatPrice(item.showprice));
            }
            //初始化销售视图
            if (!TextUtils.isEmpty(item.salePrice)) {
                // The fields are filled before the watchers are attached below, so these initial
                // values never trigger the watchers or get written back to selectGoodsList.
                finalViewHold.et_sale_price.setText(FormatUtils.formatPrice(item.salePrice));
            }
            //初始化返点视图
            if (item != null && item.rebatePrice != null&&!"0.00".equals(item.rebatePrice)&&!"".equals(item.rebatePrice)) {
                finalViewHold.et_rebate_price.setText(FormatUtils.formatPrice(item.rebatePrice));
            }
            //库存
            if (item != null && item.stock != null&&!"".equals(item.stock)) {
                // Missing, empty or exactly "0" stock shows the out-of-stock block. Any other
                // string is shown as is after the stock label, even one that does not parse as an
                // integer.
                if ("0".equals(item.stock)) {
                    finalViewHold.ll_goods_info.setVisibility(View.GONE);
                    finalViewHold.ll_no_goods.setVisibility(View.VISIBLE);
                } else {
                    finalViewHold.ll_goods_info.setVisibility(View.VISIBLE);
                    finalViewHold.ll_no_goods.setVisibility(View.GONE);
                    finalViewHold.tv_goods_stoke.setText("库存: " + item.stock);
                }
            } else {
                finalViewHold.ll_goods_info.setVisibility(View.GONE);
                finalViewHold.ll_no_goods.setVisibility(View.VISIBLE);
            }
            if (item != null) {
                // The count is set before the quantity watcher is added, so showing it does not
                // store it again.
                finalViewHold.et_xiadan_goods_num.setText(item.count + "");
            }

            //处理最后一项没有底部横线
            if (position == (list.size() - 1)) {
                // In a one-row list, position 0 is also the last, so the line is hidden there too.
                finalViewHold.iv_bottom_line.setVisibility(View.GONE);
            } else {
                finalViewHold.iv_bottom_line.setVisibility(View.VISIBLE);
            }
            finalViewHold.et_xiadan_goods_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the row's position from the tag set when the row was built; it equals
                    // the position captured by this getView call.
                    int pos = (int) finalViewHold.et_xiadan_goods_num.getTag();
                    GoodsItem currentItem = (GoodsItem) list.get(pos);
                    // Button states and the count write-back happen only when stock is non-null
                    // and both stock and text parse as integers. On NumberFormatException nothing
                    // is stored, but the total is still recomputed below.
                    if (currentItem.stock != null) {
                        try {
                            int stockgoods = Integer.parseInt(currentItem.stock);
                            int currentnum;
                            // Blank text counts as 0. That 0 is stored as the count, then the zero
                            // branch sets the text to "1", which re-enters this watcher, stores 1
                            // and disables the minus button.
                            if (s.toString().trim().equals("")) {
                                currentnum = 0;
                            } else {
                                currentnum = Integer.parseInt(String.valueOf(s));
                            }
                            ((GoodsItem) ((DaikexiadanActivity) activity).selectGoodsList.get(pos)).count = currentnum;
                            //更具输入框的数字判断加减号的状态
                            if (currentnum == 0) {
                                //显示1
                                finalViewHold.et_xiadan_goods_num.setText("1");
                            } else if (currentnum == 1) {
                                // With a stock of 1, a count of 1 takes this branch first, so plus
                                // stays enabled. Pressing it gives 2, which the over-stock branch
                                // resets to 1.
                                finalViewHold.iv_cut_num.setImageResource(R.drawable.deletenum_cancle);
                                finalViewHold.iv_cut_num.setClickable(false);
                                finalViewHold.iv_add_num.setImageResource(R.drawable.addnum);
                                finalViewHold.iv_add_num.setClickable(true);
                            } else if (currentnum == stockgoods) {
                                // Count equals stock: minus is enabled and plus is disabled, so
                                // the count cannot be raised past stock with the button.
                                finalViewHold.iv_cut_num.setImageResource(R.drawable.deletenum);
                                finalViewHold.iv_cut_num.setClickable(true);
                                finalViewHold.iv_add_num.setImageResource(R.drawable.addnum_cancle);
                                finalViewHold.iv_add_num.setClickable(false);
                            } else if (currentnum > stockgoods) {
                                //跳出toast提示输入数量超出最大库存
                                Toast toast = Toast.makeText(activity, "数值超出范围~", Toast.LENGTH_SHORT);
                                toast.show();
                                // Passes the toast to the GrowingIO agent as well as showing it.
                                VdsAgent.showToast(toast);
                                //显示库存最大值
                                finalViewHold.et_xiadan_goods_num.setText(stockgoods + "");
                                // Example with stock 5 and typed input 8: 8 is stored first, then
                                // the text reset to 5 re-enters this watcher, which stores 5 and
                                // takes the equal-to-stock branch.
                                finalViewHold.iv_cut_num.setImageResource(R.drawable.deletenum);
                                finalViewHold.iv_cut_num.setClickable(true);
                                finalViewHold.iv_add_num.setImageResource(R.drawable.addnum_cancle);
                                finalViewHold.iv_add_num.setClickable(false);
                            } else {
                                // Any count from 2 up to stock minus 1 enables both buttons.
                                finalViewHold.iv_cut_num.setImageResource(R.drawable.deletenum);
                                finalViewHold.iv_cut_num.setClickable(true);
                                finalViewHold.iv_add_num.setImageResource(R.drawable.addnum);
                                finalViewHold.iv_add_num.setClickable(true);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    ((DaikexiadanActivity) activity).setGoodsTotalAmount();
                }
            });


            finalViewHold.et_sale_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //删除“.”后面超过2位后的数据
                    if (s.toString().contains(".")) {
                        // Keeps at most two digits after the point. For "12.345" the point is at
                        // index 2 and three digits follow, so the text is cut to "12.34" and
                        // setText re-fires this watcher.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            finalViewHold.et_sale_price.setText(s);
                            finalViewHold.et_sale_price.setSelection(s.length());
                        }
                    }
                    //如果第一个字符串输入的是“.”，则会自动补0
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        finalViewHold.et_sale_price.setText(s);
                        finalViewHold.et_sale_price.setSelection(2);
                    }

                    //如果第一个字符串输入的是0，并且后面还有数据输入，则不显示0
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        // A leading zero followed by another digit is dropped, so "05" becomes
                        // "5", while "0.5" is kept because its second character is the point.
                        if (!s.toString().substring(1, 2).equals(".")) {
                            finalViewHold.et_sale_price.setText(s.subSequence(1, s.length()));
                            finalViewHold.et_sale_price.setSelection(finalViewHold.et_sale_price.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text exactly as typed, not reformatted; a cleared field
                    // is stored as "0.00". The write uses the position captured by this getView
                    // call.
                    if (!finalViewHold.et_sale_price.getText().toString().trim().equals("")) {
                        //添加进购物车
                        ((GoodsItem) ((DaikexiadanActivity) activity).selectGoodsList.get(position)).salePrice = finalViewHold.et_sale_price.getText().toString().trim();
                    } else {
                        ((GoodsItem) ((DaikexiadanActivity) activity).selectGoodsList.get(position)).salePrice = "0.00";
                    }
                    //设置总金额
                    ((DaikexiadanActivity) activity).setGoodsTotalAmount();
                }


            });

            finalViewHold.et_rebate_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Applies the same two-decimal, leading-point and leading-zero rules as the sale
                // price watcher, to the rebate field.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //删除“.”后面超过2位后的数据
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            finalViewHold.et_rebate_price.setText(s);
                            finalViewHold.et_rebate_price.setSelection(s.length());
                        }
                    }
                    //如果第一个字符串输入的是“.”，则会自动补0
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        finalViewHold.et_rebate_price.setText(s);
                        finalViewHold.et_rebate_price.setSelection(2);
                    }

                    //如果第一个字符串输入的是0，并且后面还有数据输入，则不显示0
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            finalViewHold.et_rebate_price.setText(s.subSequence(1, s.length()));
                            finalViewHold.et_rebate_price.setSelection(finalViewHold.et_rebate_price.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (!finalViewHold.et_rebate_price.getText().toString().trim().equals("")) {
                        // Unlike the sale price, the rebate is stored as Java's double text form,
                        // so "5" is stored as "5.0" and "0.50" as "0.5".
                        double inputNum = Double.parseDouble(finalViewHold.et_rebate_price.getText().toString().trim());
                        //添加进购物车
                        ((GoodsItem) ((DaikexiadanActivity) activity).selectGoodsList.get(position)).rebatePrice = inputNum + "";
                    } else {
                        ((GoodsItem) ((DaikexiadanActivity) activity).selectGoodsList.get(position)).rebatePrice = "0.00";
                    }
                    //设置总金额
                    ((DaikexiadanActivity) activity).setGoodsTotalAmount();
                }
            });


            //事件监听
            // 删除按钮
            finalViewHold.iv_delete.setOnClickListener(new View.OnClickListener() {
                // The activity removes the item at this row's captured position, then the total is
                // recomputed.
                @Override
                public void onClick(View v) {
                    ((DaikexiadanActivity) activity).deleteGoods(position);
                    ((DaikexiadanActivity) activity).setGoodsTotalAmount();
                }
            });
            //容器里面加
            finalViewHold.iv_add_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String et_num_goods = finalViewHold.et_xiadan_goods_num.getText().toString().trim();
                    try {
                        // Only the quantity text changes here; the quantity watcher then stores
                        // the count and enforces the stock limit. Text that is not an integer
                        // makes the click do nothing.
                        int currentnum = Integer.parseInt(et_num_goods);
                        finalViewHold.et_xiadan_goods_num.setText(currentnum + 1 + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
            //容器里面减
            finalViewHold.iv_cut_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String et_num_goods = finalViewHold.et_xiadan_goods_num.getText().toString().trim();
                    try {
                        // From 1 this gives 0, which the quantity watcher turns back into 1. Text
                        // that is not an integer is ignored.
                        int currentnum = Integer.parseInt(et_num_goods);
                        finalViewHold.et_xiadan_goods_num.setText(currentnum - 1 + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

            });


        }
        return view;
    }

    /**
     * Holds a row's views so the anonymous listeners in getView reach them through one final
     * reference.
     */
    private static class ViewHold {
        private TextView tv_goods_name;//商品名称
        private ImageView iv_bottom_line;//底部横线
        private ImageView iv_delete;//删除按钮
        private TextView tv_goods_stoke;//商品库存
        private TextView tv_goods_price;//商品价格
        private LinearLayout ll_goods_info;//商品信息的线性布局
        private LinearLayout ll_no_goods;//商品信息没有货的时候
        private EditText et_xiadan_goods_num;//输入框可编辑的
        /**
         * Plus button; its image and clickability are set by the quantity watcher.
         */
        private ImageView iv_add_num;
        /**
         * Minus button; the quantity watcher disables it at a count of 1.
         */
        private ImageView iv_cut_num;
        private EditText et_sale_price;//输入销售价格
        private EditText et_rebate_price;//输入返点金额

    }

}
