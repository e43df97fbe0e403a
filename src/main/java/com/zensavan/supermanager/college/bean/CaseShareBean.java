/*
 * Wraps a CaseShareData payload on top of BaseBean; CaseShareFragment checks isok and getMsg, then
 * reads getData().getRows().
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class CaseShareBean extends BaseBean {
    private CaseShareData data;

    public CaseShareData getData() {
        return data;
    }

    public void setData(CaseShareData data) {
        this.data = data;
    }
}
