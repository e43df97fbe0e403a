/*
 * One sign entry with date, score, signId and signType, plus the empNo, uname, avatar and gw of
 * its person.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class VipShopServiceRecord {
    public String createDate;
    public String score;
    public String empNo;
    public String signId;
    public String signType;
    public String uname;
    public String avatar;
    public String gw;
}
