/*
 * BaseBean subclass whose public data field lists GoodsBeanItem groups.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class GoodsBean extends BaseBean {
    public List<GoodsBeanItem> data;
}
