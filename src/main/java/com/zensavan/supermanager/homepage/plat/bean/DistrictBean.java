/*
 * Carries a public list of DistrictBeanItem entries on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class DistrictBean extends BaseBean {
    public List<DistrictBeanItem> data;

}
