/*
 * Carries a public list of MenuLimitsBeanItem entries on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MenuLimitsBean extends BaseBean {
    public List<MenuLimitsBeanItem> data;
}
