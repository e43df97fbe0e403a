/*
 * Adds a public data list of AreaQdTongji rows on top of BaseBean; the list stays null until it is
 * assigned.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class AreaQdTongjiListBean extends BaseBean {
    public ArrayList<AreaQdTongji> data;
}
