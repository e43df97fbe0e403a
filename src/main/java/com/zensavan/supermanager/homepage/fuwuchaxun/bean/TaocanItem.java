/*
 * Combines one TaocanSetmealItem detail with a list of TaocanSetmealProccess entries.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import java.util.List;

public class TaocanItem {
    public TaocanSetmealItem orgsetmealdetail;
    public List<TaocanSetmealProccess> orgsetmealproccess;
}
