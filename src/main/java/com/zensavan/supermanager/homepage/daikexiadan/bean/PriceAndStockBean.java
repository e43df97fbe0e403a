/*
 * BaseBean subclass whose public data field lists PriceAndStockBeanItem entries.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class PriceAndStockBean extends BaseBean {
    public List<PriceAndStockBeanItem> data;
}
