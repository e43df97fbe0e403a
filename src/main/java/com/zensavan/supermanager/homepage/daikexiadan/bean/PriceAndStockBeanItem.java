/*
 * Plain record of productCode, price, showprice and stock, each kept as a string.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

public class PriceAndStockBeanItem {
    public String productCode;
    public String price;
    public String showprice;
    public String stock;
}
