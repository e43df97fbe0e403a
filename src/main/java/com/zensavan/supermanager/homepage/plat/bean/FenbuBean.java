/*
 * Carries a public list of FenbuBeanItem entries on top of BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class FenbuBean  extends BaseBean {
    public List<FenbuBeanItem> data;
}
