/*
 * A mutable holder for a chosen person's user id, name and organisation name, with a getter and a
 * setter per field and no validation, so any value, null included, is accepted.
 */
package com.zensavan.supermanager.task.chooseobject.bean;

public class ChoosePeople {
    private String userid;
    private String userName;
    private String orgName;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
