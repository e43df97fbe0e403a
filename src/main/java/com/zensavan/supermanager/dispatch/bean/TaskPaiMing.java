/*
 * Holds one task-ranking row: ranking, uname, orgName, empno, brokerage and avatar, all strings
 * exposed only through getters.
 */
package com.zensavan.supermanager.dispatch.bean;

public class TaskPaiMing {
    private String ranking;
    private String uname;
    private String orgName;
    private String empno;
    /**
     * A String, so any sum or numeric sort needs parsing first.
     */
    private String brokerage;
    private String avatar;

    public String getRanking() {
        return ranking;
    }

    public String getUname() {
        return uname;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getEmpno() {
        return empno;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getAvatar() {
        return avatar;
    }
}
