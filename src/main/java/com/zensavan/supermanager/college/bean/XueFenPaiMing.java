/*
 * Holds one credit-ranking row with every field a String, ranking included; status is the only
 * field with a setter.
 */
package com.zensavan.supermanager.college.bean;

/**
 * One row of the credit ranking; status "1" marks the caller's own row.
 */
public class XueFenPaiMing {
    private String authstatus;
    private String avatar;
    private String empNo;
    private String ranking;
    private String uname;
    private String unit;
    /**
     * Starts as "0", so a row does not count as the caller's own until setStatus changes it.
     */
    private String status = "0";

    public String getAuthstatus() {
        return authstatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getRanking() {
        return ranking;
    }

    public String getUname() {
        return uname;
    }

    public String getUnit() {
        return unit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
