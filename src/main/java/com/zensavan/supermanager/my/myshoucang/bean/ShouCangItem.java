/*
 * Wraps one page of ShouCang entries as rows, which stays null unless something assigns it.
 */
package com.zensavan.supermanager.my.myshoucang.bean;

import java.util.ArrayList;

/** 收藏列表的一页 */
public class ShouCangItem {
    private ArrayList<ShouCang> rows;

    public ArrayList<ShouCang> getRows() { return rows; }
}
