/*
 * Wraps one HeadquartersSigninCountItem in the public data field on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

public class HeadquartersSigninCountBean extends BaseBean{
    public HeadquartersSigninCountItem data;
}
