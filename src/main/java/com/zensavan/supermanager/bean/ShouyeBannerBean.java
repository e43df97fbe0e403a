/*
 * Carries a public list of ShouyeBannerItem entries in a BaseBean subclass, with no accessors.
 */
package com.zensavan.supermanager.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ShouyeBannerBean extends BaseBean {
    public List<ShouyeBannerItem> data;
}
