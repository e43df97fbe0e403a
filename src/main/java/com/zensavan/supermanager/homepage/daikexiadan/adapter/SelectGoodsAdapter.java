/*
 * Shows the goods already picked, each row with its name and a delete icon, by filling the hook
 * methods of a library base adapter. Deleting an entry removes it from the shared list. The
 * AddGoodsActivity host is then told to update its total, the home adapter's total, the item's
 * category count and the item's select state in the home grid, and it receives the updated list.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.AddGoodsActivity;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsAdapter extends BaseAdapter{
    private List<Object> list = new ArrayList<>();
    /**
     * Shared across rows: initView fills these for the row being drawn, and setListener and
     * initData use them afterwards, so initView must run first for each row.
     */
    private TextView tv_goods_name;//商品名称
    private ImageView iv_delete_icon;//删除图标

    public SelectGoodsAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        this.list = list;
    }

    @Override
    public void initView(int position, View view) {
        tv_goods_name = (TextView) ViewHolder.get(view,R.id.tv_goods_name);
        iv_delete_icon = (ImageView) ViewHolder.get(view, R.id.iv_delete_icon);

    }

    @Override
    public void setListener(int position, View view) {
        iv_delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The item is read before removal so its recorded home-page positions are still
                // available.
                GoodsItem goodsItem =  (GoodsItem) list.get(position);
                list.remove(position);
                // Both totals below are set to the new size; for example, deleting one of three
                // picks sets them to 2.
                SelectGoodsAdapter.this.notifyDataSetChanged();
                ((AddGoodsActivity) activity).setSumnum(list.size());
                ((AddGoodsActivity) activity).homeAdapter.setSumnum(list.size());
                // A typeIndex or goodsIndex of -1 means no home-page position was recorded, so the
                // matching host update is skipped.
                if (goodsItem.typeIndex!=-1){
                ((AddGoodsActivity) activity).setTypenum("0",goodsItem.typeIndex);//TYPE
                }
                if (goodsItem.typeIndex!=-1&&goodsItem.goodsIndex!=-1){
                ((AddGoodsActivity) activity).deleteSelectGoods("0",goodsItem.typeIndex,goodsItem.goodsIndex);//goods
                }
                ((AddGoodsActivity) activity).setSelectItemList(list);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData(int position, View view) {
        // With a null or empty list the name view keeps its layout text.
        if(list != null && list.size() != 0){
            GoodsItem goodsItem = (GoodsItem)list.get(position);
            tv_goods_name.setText(goodsItem.itemName);
        }

    }

    /**
     * Returns the same list the delete handler edits, not a copy.
     */
    public List<Object> getSelectGoodsData(){
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_goods;
    }
}
