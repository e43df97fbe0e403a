/*
 * Extends BaseBean with one public data field holding a FwjlItem.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

public class FwjlBean extends BaseBean {
    public FwjlItem data;
}
