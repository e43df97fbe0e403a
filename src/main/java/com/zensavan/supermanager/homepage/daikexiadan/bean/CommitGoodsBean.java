package com.zensavan.supermanager.homepage.daikexiadan.bean;

/**
 * Everything is a string as sent. The three defaulted fields are non-null even when never set, and
 * the rest stay null.
 */
public class CommitGoodsBean {

    public String spuCode;//spu编码
    public String skuCode;//sku编码
    public String goodsCount;//购买件数
    public String goodsPrice;//购买价格
    public String availableInventory;//可用库存
    public String costPrice;//成本价

    public String agreementCode = "";    //协议仓编码 默认传空
    public String rebateUsedAmount;//使用返利金额

    public String isAgreementSku = "0"; //是否为协议仓下的sku 0(默认)：不是协议仓下商品；  1：是协议仓下商品
    public String isBoxFlag = "0";      //是否可整箱提报 0（默认）：不可整箱提报；  1：可整箱提报
}
