/*
 * Adds to BaseBean a data field holding one BusinessDataItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述：商家数据数据返回结果bean
 */
public class BusinessDataBean extends BaseBean {
    public BusinessDataItem data;
}
