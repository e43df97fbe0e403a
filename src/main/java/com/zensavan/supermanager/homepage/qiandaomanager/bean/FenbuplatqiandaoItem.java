package com.zensavan.supermanager.homepage.qiandaomanager.bean;

/**
 * Holds a single organisation's sign-in totals, with its code and name, all as Strings.
 * FenbuplatqiandaonumBean carries it as its one data object. Numbers are not parsed or checked
 * here, so a reader must handle null, blank or non-numeric text before using them. The field set
 * is the same as Datenum's, minus the two date keys.
 */
public class FenbuplatqiandaoItem {
    private String orgcode;//公司code
    private String orgname;//公司名称
    private String empnumber;//总数
    private String signnumber;//已签到
    private String nosignnumber;//未签到
    private String shopnumberVip;//vip客户
    private String shopnumberTotalsign;//签到客户
    private String shopnumberNosign;//未签到客户
    /**
     * A String like the other counts. Its getter returns whatever was set, including null.
     */
    private String clientnumber;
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
