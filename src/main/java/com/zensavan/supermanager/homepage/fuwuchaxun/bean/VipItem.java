/*
 * Extends BaseBean itself and adds an int total and an ArrayList of VipRows.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class VipItem extends BaseBean{
    public int total;
    public ArrayList<VipRows> rows;
}
