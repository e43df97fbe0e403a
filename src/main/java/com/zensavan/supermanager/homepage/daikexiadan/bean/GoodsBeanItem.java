/*
 * One group with firstCName and firstCid strings and its commodity list of GoodsItem entries.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.util.List;

public class GoodsBeanItem {
    public String firstCName;
    public String firstCid;
    public List<GoodsItem> commodity;
}
