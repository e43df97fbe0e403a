/*
 * Carries a public list of CityBeanItem entries on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class CityBean  extends BaseBean {
    public List<CityBeanItem> data;
}
