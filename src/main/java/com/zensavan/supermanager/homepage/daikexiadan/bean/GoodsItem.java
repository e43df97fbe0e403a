/*
 * Serializable goods entry: the server fields are plain strings, while select, the two index
 * fields, showDeletebtn, count and the two price strings start with the defaults set here.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class GoodsItem implements Serializable{
    public String skuCode;
    public String showprice;
    public String price;
    public String itemId;
    public String itemName;
    public String spuCode;
    public String stock;
    public String select="0";// 是否选择
    /**
     * Stays -1 until a caller records an index, so -1 marks an entry whose position was never set.
     */
    public int typeIndex = -1;// 用于记录原始TypeIndex
    public int goodsIndex = -1;// 用于记录原始在对应组的位置
    public boolean showDeletebtn = false;
    public int count = 1;
    public String salePrice = "0.00";// 单行订单商品的实价
    public String rebatePrice = "0.00";
}
