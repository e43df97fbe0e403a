/*
 * total is its own string, separate from rows, and need not equal rows.size().
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.util.ArrayList;

public class SearchVipShopItem {
    public String total;
    public ArrayList<SearchVipShop> rows;
}
