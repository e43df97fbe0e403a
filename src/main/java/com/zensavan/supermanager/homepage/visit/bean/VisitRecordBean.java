/*
 * Response wrapper that extends BaseBean with one VisitRecordItem payload, read and written
 * through the data getter and setter.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import com.zensavan.common.base.BaseBean;

public class VisitRecordBean extends BaseBean {

    private VisitRecordItem data;// 返回的数据项

    public VisitRecordItem getData() {
        return data;
    }

    public void setData(VisitRecordItem data) {
        this.data = data;
    }

}
