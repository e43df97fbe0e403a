/*
 * Wraps one SearchVipShopItem, the total-and-rows pair, in data on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

public class SearchVipShopBean extends BaseBean{
    public SearchVipShopItem data;
}
