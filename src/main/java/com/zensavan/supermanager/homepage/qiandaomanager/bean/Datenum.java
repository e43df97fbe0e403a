/*
 * Plain holder for one organisation's sign-in figures, with its code and name plus two date keys.
 * Every count is kept as a String, so readers must parse it and cope with null or blank values. No
 * setter validates or converts anything. The fields match FenbuplatqiandaoItem's, plus dateKey and
 * dateKeyStr.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.bean;

public class Datenum {
    private String orgcode;//公司code
    private String orgname;//公司名称
    private String empnumber;//总数
    private String signnumber;//已签到
    private String nosignnumber;//未签到
    private String shopnumberVip;//vip客户
    private String shopnumberTotalsign;//签到客户
    private String shopnumberNosign;//未签到客户
    /**
     * dateKey and dateKeyStr are independent fields. Setting one never updates the other, so
     * whoever fills the bean must keep them consistent.
     */
    private String dateKey;
    private String dateKeyStr;
    /**
     * Unlike the counts above, this field has no inline note. Like them, it is a plain string with
     * no format enforced.
     */
    private String clientnumber;
    public String getDateKeyStr() {
        return dateKeyStr;
    }

    public void setDateKeyStr(String dateKeyStr) {
        this.dateKeyStr = dateKeyStr;
    }




    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }


    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getEmpnumber() {
        return empnumber;
    }

    public void setEmpnumber(String empnumber) {
        this.empnumber = empnumber;
    }

    public String getSignnumber() {
        return signnumber;
    }

    public void setSignnumber(String signnumber) {
        this.signnumber = signnumber;
    }

    public String getNosignnumber() {
        return nosignnumber;
    }

    public void setNosignnumber(String nosignnumber) {
        this.nosignnumber = nosignnumber;
    }

    public String getShopnumberVip() {
        return shopnumberVip;
    }

    public void setShopnumberVip(String shopnumberVip) {
        this.shopnumberVip = shopnumberVip;
    }

    public String getShopnumberTotalsign() {
        return shopnumberTotalsign;
    }

    public void setShopnumberTotalsign(String shopnumberTotalsign) {
        this.shopnumberTotalsign = shopnumberTotalsign;
    }

    public String getShopnumberNosign() {
        return shopnumberNosign;
    }

    public void setShopnumberNosign(String shopnumberNosign) {
        this.shopnumberNosign = shopnumberNosign;
    }

    public String getClientnumber() {
        return clientnumber;
    }

    public void setClientnumber(String clientnumber) {
        this.clientnumber = clientnumber;
    }
}
