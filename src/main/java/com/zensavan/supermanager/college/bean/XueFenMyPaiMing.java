/*
 * The current user's own entry in a credit ranking, sent beside the full list as um; it carries
 * the same fields as a list row: employee number, name, certification status, unit value, rank and
 * avatar path.
 */
package com.zensavan.supermanager.college.bean;

public class XueFenMyPaiMing {

    /**
     * uname : 示例用户
     * authstatus : 0
     * unit : 1111
     * ranking : 11
     * avatar : /upload/userAvatar/d7d899ab4319455286b39adbfb6d6e5b.png
     */

    private String empNo;
    private String uname;
    private String authstatus;
    private String unit;
    /**
     * Rank as a numeric string; users can share it, as in the sample where three rows and the user
     * all have "5".
     */
    private String ranking;

    /**
     * Empty or a relative /upload/ path in the samples.
     */
    private String avatar;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
