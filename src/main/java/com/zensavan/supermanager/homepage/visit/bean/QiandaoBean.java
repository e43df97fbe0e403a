/*
 * Response wrapper that adds a public QiandaoItem payload field to BaseBean.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import com.zensavan.common.base.BaseBean;

public class QiandaoBean extends BaseBean {
    public QiandaoItem data;
}
