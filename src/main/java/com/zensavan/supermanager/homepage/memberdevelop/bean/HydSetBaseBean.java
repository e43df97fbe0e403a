/*
 * Adds to BaseBean one HydSetBeanItem, reached through getData and setData rather than a public
 * field as in the sibling beans.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述：物流上门拜访详情返回的数据格式
 */
public class HydSetBaseBean  extends BaseBean {
    private HydSetBeanItem data;

    public HydSetBeanItem getData() {
        return data;
    }

    public void setData(HydSetBeanItem data) {
        this.data = data;
    }
}
