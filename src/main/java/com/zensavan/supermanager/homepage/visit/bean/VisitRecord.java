package com.zensavan.supermanager.homepage.visit.bean;

/**
 * 签到记录的一行
 */
public class VisitRecord {

    private String signid;
    private String orgname;
    private String address;
    private String createdate;
    private String diffday;
    private String isconfirm;

    public String getSignid() {
        return signid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDiffday() {
        return diffday;
    }

    public String getIsconfirm() {
        return isconfirm;
    }
}
