/*
 * Holds one entry of a sign list: text fields with getter and setter pairs, plus status and two
 * long timestamps that have no accessors. Every field is public, so the accessors add no checks
 * and direct field access reaches the same values.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

public class HuiyqdList {

    public String address;
    public String addressnote;
    public String isconfirm;
    public String meetingtype;
    public String orgname;
    /**
     * Text here, unlike the int peoplenum in HuiYiPingJiaJiLuBean.DataBean, so any count
     * arithmetic needs a parse first.
     */
    public String peoplenum;
    public String signdate;
    public String signid;
    public String signtime;
    public String status;
    /**
     * Both stamps are primitive longs and read 0 when not filled, while the String fields read
     * null.
     */
    public long currenttimestamp; // 当前时间的时间戳
    public long signdatestamp; // 签到时间的时间戳

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressnote() {
        return addressnote;
    }

    public void setAddressnote(String addressnote) {
        this.addressnote = addressnote;
    }

    public String getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(String isconfirm) {
        this.isconfirm = isconfirm;
    }

    public String getMeetingtype() {
        return meetingtype;
    }

    public void setMeetingtype(String meetingtype) {
        this.meetingtype = meetingtype;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public String getSignid() {
        return signid;
    }

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

}
