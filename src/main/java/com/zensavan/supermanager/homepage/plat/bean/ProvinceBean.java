/*
 * Carries a public list of ProvinceBeanItem entries on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ProvinceBean extends BaseBean {

    public List<ProvinceBeanItem> data;

}
