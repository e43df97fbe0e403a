/*
 * Response wrapper that extends BaseBean with one CompanyItem payload, read and written through
 * the data getter and setter.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import com.zensavan.common.base.BaseBean;

public class CompanyBean extends BaseBean {

    private CompanyItem data;// 返回的数据项

    public CompanyItem getData() {
        return data;
    }

    public void setData(CompanyItem data) {
        this.data = data;
    }

}
