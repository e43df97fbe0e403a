/*
 * One row of the sign-in record list. All ten values, from the sign id, organization, address and
 * date to the user's name, number, role and avatar, are strings with getters only, so any
 * formatting or parsing of dates, flags or counts happens in the code that reads them.
 */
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
    private String username;
    private String empNo;
    private String userrolename;
    private String useravatar;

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

    public String getUsername() {
        return username;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getUserrolename() {
        return userrolename;
    }

    public String getUseravatar() {
        return useravatar;
    }
}
