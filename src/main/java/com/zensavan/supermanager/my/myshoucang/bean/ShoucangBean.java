/*
 * Nests a Page inside the bean, so callers reach the entries through getData().getRows().
 */
package com.zensavan.supermanager.my.myshoucang.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/** 收藏列表的一页 */
public class ShoucangBean extends BaseBean {
    private Page data;

    public Page getData() { return data; }

    public static class Page {
        /**
         * Nothing shown assigns rows, so getRows may return null; check before iterating.
         */
        private ArrayList<Shoucang> rows;

        public ArrayList<Shoucang> getRows() { return rows; }
    }
}
