/*
 * Adds to BaseBean one IronArmyKpiDetailItem holding the total and the rows.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述：协助铁军自营商城业绩指标明细数据返回结果bean
 */
public class IronArmyKpiDetailBean extends BaseBean {
    public IronArmyKpiDetailItem data;
}
