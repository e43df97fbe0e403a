/*
 * Response wrapper that adds one string data payload to the inherited base fields.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

import com.zensavan.common.base.BaseBean;

public class AddCountryBean extends BaseBean {
    public String data;
}
