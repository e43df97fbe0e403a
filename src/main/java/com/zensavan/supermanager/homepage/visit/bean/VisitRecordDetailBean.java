/*
 * Response wrapper that extends BaseBean with one VisitRecordDetailItem payload. The setter stores
 * the reference as given, with no copy or null check.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import com.zensavan.common.base.BaseBean;

public class VisitRecordDetailBean extends BaseBean {

    private VisitRecordDetailItem data;// 返回的数据项

    public VisitRecordDetailItem getData() {
        return data;
    }

    public void setData(VisitRecordDetailItem data) {
        this.data = data;
    }

}
