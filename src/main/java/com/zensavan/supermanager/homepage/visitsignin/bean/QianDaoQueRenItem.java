/*
 * Holds isconfirm and orgid as strings and remainseconds as a long, each with a plain getter and
 * setter.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

public class QianDaoQueRenItem {
    private String isconfirm;
    private String orgid;
    /**
     * Unlike the same field in SigninIsConfirmBean.DataBean, this one is a long. It reads as 0
     * until it is set.
     */
    private long remainseconds;//剩余秒数

    public long getRemainseconds() {
        return remainseconds;
    }

    public void setRemainseconds(long remainseconds) {
        this.remainseconds = remainseconds;
    }

    public String getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(String isconfirm) {
        this.isconfirm = isconfirm;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
}
