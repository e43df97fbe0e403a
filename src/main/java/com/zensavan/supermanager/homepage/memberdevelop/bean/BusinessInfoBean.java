/*
 * Adds to BaseBean a data field holding one BusinessInfoItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述：商家信息数据返回结果bean
 */
public class BusinessInfoBean extends BaseBean {
    public BusinessInfoItem data;
}
