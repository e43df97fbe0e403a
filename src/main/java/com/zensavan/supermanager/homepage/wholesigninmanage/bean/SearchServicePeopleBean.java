/*
 * Wraps one SearchServicePeopleItem, the total-and-rows pair, in data on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

public class SearchServicePeopleBean extends BaseBean{
    public SearchServicePeopleItem data;
}
