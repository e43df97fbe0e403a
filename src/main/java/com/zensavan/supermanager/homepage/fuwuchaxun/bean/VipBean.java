/*
 * Extends BaseBean with one public data field holding a VipItem.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

public class VipBean extends BaseBean {
    public VipItem data;
}
