/*
 * Builds the category list of the goods-picking screen: each row shows a category name above an
 * inner grid of that category's goods, and tapping a goods item toggles its select flag between
 * "0" and "1". Picks go to the front of selectGoodsList. When the addGoodsCountinue list is
 * non-empty, selectGoodsList is replaced by it, so both names refer to one list. Each toggle is
 * reported to the AddGoodsActivity host through setTypenum for the category and setSumnum for the
 * running total. The host can reset the total with setSumnum and swap the pick list with
 * setSelectGoodsList.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.AddGoodsActivity;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsBeanItem;
import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;
import com.zensavan.supermanager.homepage.daikexiadan.view.ListViewForScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    /**
     * The click handler casts this to AddGoodsActivity, so the adapter must be created with that
     * activity.
     */
    private Activity context;
    private List<GoodsBeanItem> homeList;
    /**
     * Full category list, read only in search mode to find where a searched item sits on the home
     * page.
     */
    private List<GoodsBeanItem> allGoodsData;
    /**
     * Pick list carried over from an earlier selection; when non-empty it becomes selectGoodsList
     * and is edited in place.
     */
    private List<Object> addGoodsCountinue;
    private int typenum = 0;//标记gridview 选作个数
    /**
     * Running count of picks made through this adapter: +1 per select and -1 per deselect, then
     * pushed to the host after each click.
     */
    private int sumnum = 0;//用于标记总gridView 选作个数
    /**
     * When true, homeList holds search results, so an item's category and item positions are
     * looked up in allGoodsData instead of taken from the tapped row and cell.
     */
    private boolean search = false;//判断搜索页面进来
    /**
     * Holds GoodsItem objects, newest first; the deselect code casts each entry to GoodsItem.
     */
    private List<Object> selectGoodsList = new ArrayList<>();

    public HomeAdapter(Activity context, List<GoodsBeanItem> homeList, List<GoodsBeanItem> allGoodsData, boolean search, List<Object> addGoodsCountinue) {
        this.context = context;
        this.homeList = homeList;
        this.allGoodsData = allGoodsData;
        this.search = search;
        this.addGoodsCountinue = addGoodsCountinue;
    }

    @Override
    public int getCount() {
        if (homeList != null) {
            return homeList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return homeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row, holder and inner adapter are built on every call; convertView is not reused.
        convertView = View.inflate(context, R.layout.item_home, null);
        ViewHold viewHold = new ViewHold();
        viewHold.gridView = convertView.findViewById(R.id.gridView);
        viewHold.blank = convertView.findViewById(R.id.blank);
        if (homeList != null && homeList.size() != 0) {

            final GoodsBeanItem clothingItem = homeList.get(i);
            final List<GoodsItem> dataList = clothingItem.commodity;
            final HomeItemAdapter homeItemadapter = new HomeItemAdapter(context, dataList);
            viewHold.blank.setText(clothingItem.firstCName);
            viewHold.gridView.setAdapter(homeItemadapter);
            // Row index copied into a final local so the click listener can report which category
            // was tapped.
            final int type = i;
            viewHold.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int goodsIndex, long id) {
                    VdsAgent.onItemClick(this, parent, view, goodsIndex, id);
                    NBSActionInstrumentation.onItemClickEnter(view, goodsIndex, this);
                    // Any select value other than "0", null included, takes the deselect branch.
                    if ("0".equals(dataList.get(goodsIndex).select)) {
                        dataList.get(goodsIndex).select = "1";//进入购物车的判断标志
                        if (!search) {
                            dataList.get(goodsIndex).typeIndex = type;//typeIndex：用于标记TYPE
                            dataList.get(goodsIndex).goodsIndex = goodsIndex;//goodsIndex：用于标记商品Index
                        } else {
                            //处理搜索的商品在首页对应的类别
                            if (allGoodsData != null && allGoodsData.size() != 0) {
                                // Scans every category for an item with the same spuCode and
                                // records where it was found; for example, a match at category 2,
                                // item 5 sets typeIndex 2 and goodsIndex 5.
                                for (int w = 0; w < allGoodsData.size(); w++) {
                                    List<GoodsItem> homeItem = allGoodsData.get(w).commodity;
                                    for (int s = 0; s < homeItem.size(); s++) {
                                        if (homeItem.get(s).spuCode.equals(dataList.get(goodsIndex).spuCode)) {
                                            dataList.get(goodsIndex).typeIndex = w;//typeIndex：用于标记TYPE
                                            dataList.get(goodsIndex).goodsIndex = s;//goodsIndex：用于标记商品Index
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                        // With a non-empty carried-over list, selectGoodsList becomes that same
                        // list, so the add below finds the item already present and the host
                        // receives the shared list.
                        if (addGoodsCountinue != null && addGoodsCountinue.size() != 0) {
                            selectGoodsList = addGoodsCountinue;
                            if (!addGoodsCountinue.contains(dataList.get(goodsIndex))) {
                                addGoodsCountinue.add(0, dataList.get(goodsIndex));
                            }
                        }
                        // contains relies on GoodsItem.equals, so a pick is inserted at the front
                        // at most once.
                        if (!selectGoodsList.contains(dataList.get(goodsIndex))) {
                            selectGoodsList.add(0, dataList.get(goodsIndex));
                            ((AddGoodsActivity)context).addGoodsContinu = selectGoodsList;
                        }
                        ((AddGoodsActivity) context).setTypenum("1", type);
                        sumnum = sumnum + 1;
                    } else {
                        dataList.get(goodsIndex).select = "0";//点击取消
                        //继续添加商品 List集合也同步更新
                        if (addGoodsCountinue != null && addGoodsCountinue.size() != 0) {
                            // Removes the first entry whose spuCode matches, so an entry with the
                            // same code is dropped even if it is a different object.
                            selectGoodsList = addGoodsCountinue;
                            if (addGoodsCountinue.size() != 0) {
                                for (int z = 0; z < addGoodsCountinue.size(); z++) {
                                    if (((GoodsItem) addGoodsCountinue.get(z)).spuCode.equals(dataList.get(goodsIndex).spuCode)) {
                                        addGoodsCountinue.remove(z);
                                        break;
                                    }
                                }
                            }
                        }
                        // Skipped when both names refer to the same list, because the entry was
                        // already removed above.
                        if (selectGoodsList != addGoodsCountinue && selectGoodsList.size() != 0) {
                            for (int z = 0; z < selectGoodsList.size(); z++) {
                                if (((GoodsItem) selectGoodsList.get(z)).spuCode.equals(dataList.get(goodsIndex).spuCode)) {
                                    selectGoodsList.remove(z);
                                    break;
                                }
                            }
                        }
                        ((AddGoodsActivity) context).setTypenum("0", type);
                        // Example: picking three items and cancelling one leaves sumnum at 2,
                        // which setSumnum then passes to the host.
                        sumnum = sumnum - 1;
                    }

                    // Only the tapped row's inner grid is redrawn to show the new select state.
                    homeItemadapter.notifyDataSetChanged();
                    ((AddGoodsActivity) context).setSumnum(sumnum);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }

        return convertView;

    }

    /**
     * Lets the host realign the total, for example after an item is deleted from the
     * selected-goods list.
     */
    public void setSumnum(int sumnum) {
        this.sumnum = sumnum;
    }

    public List<GoodsBeanItem> getAllMenuData() {
        return homeList;
    }

    public List<Object> getSelectGoodsList() {
        return selectGoodsList;
    }

    /**
     * Replaces the list that later picks are added to and removed from.
     */
    public void setSelectGoodsList(List<Object> selectGoodsList) {
        this.selectGoodsList = selectGoodsList;
    }

    private static class ViewHold {
        private ListViewForScrollView gridView;
        private TextView blank;
    }
}
