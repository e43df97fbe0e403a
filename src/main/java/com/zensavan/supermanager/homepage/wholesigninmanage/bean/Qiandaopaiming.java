/*
 * Carries one person in a sign-in ranking: rank, ids, name and staff number, role, organisation,
 * avatar address and a total count. Every field is a string with a getter and no setter, so
 * nothing in this class assigns them.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

/**
 * 签到排名中的一人
 */
public class Qiandaopaiming {
    private String ranking;
    private String empid;
    private String empname;
    private String empno;
    private String rolename;
    private String orgname;
    private String imgurl;
    /**
     * Kept as text; parse it before doing arithmetic or numeric sorting.
     */
    private String totalNumber;

    public String getRanking() {
        return ranking;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
    }

    public String getEmpno() {
        return empno;
    }

    public String getRolename() {
        return rolename;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTotalNumber() {
        return totalNumber;
    }
}
