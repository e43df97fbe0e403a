/*
 * BaseBean subclass whose public data field lists RebateBeanItem entries.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class RebateBean extends BaseBean {
    public List<RebateBeanItem> data;
}
