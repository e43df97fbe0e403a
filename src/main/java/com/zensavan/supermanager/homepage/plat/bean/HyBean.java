/*
 * Carries a public list of ProductBean entries, each itself a BaseBean.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class HyBean extends BaseBean {
    public List<ProductBean> data;
}
