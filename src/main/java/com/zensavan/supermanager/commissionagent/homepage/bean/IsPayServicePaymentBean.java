/*
 * Response whose whole data payload is a single boolean flag.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 是否缴纳服务费
 */

public class IsPayServicePaymentBean extends BaseBean {

    public boolean data;
}
