/*
 * Response bean whose only addition is one public string, data.
 */
package com.zensavan.supermanager.commissionagent.my.bean;

import com.zensavan.common.base.BaseBean;

public class CheckPwdBean extends BaseBean {

    public String data;
}
