/*
 * Response whose data is a single String.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

public class SafeCenterUrlBean extends BaseBean {

    /**
     * Left null when the response carries no data value.
     */
    public String data;
}
