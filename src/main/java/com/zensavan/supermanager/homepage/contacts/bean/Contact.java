/*
 * Holds one contact and is Serializable, so it can be put into an Intent or Bundle. Most fields
 * are private with selective accessors, while uname and empno are public.
 */
package com.zensavan.supermanager.homepage.contacts.bean;

import java.io.Serializable;

/*通讯录中的一个人*/
public class Contact implements Serializable {
    /**
     * Public fields kept apart from name and empNo; the getters read only the private pair, so the
     * two pairs can hold different values.
     */
    public String uname;
    public String empno;
    private String name;
    private String empNo;
    private String avatar;
    private String gw;
    private String mobile;
    private String orgname;
    /**
     * usertype and sort have setters but no getters here.
     */
    private String usertype;
    private String sort;
    /**
     * Set by the caller through setSortLetters and read back as is; nothing here derives it from
     * the name.
     */
    private String sortLetters;
    /**
     * false until setCheck changes it.
     */
    private boolean check;

    public Contact() {
    }

    /**
     * Fills only name; every other field stays null and check stays false.
     */
    public Contact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
