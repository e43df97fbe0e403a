/*
 * Mutable holder of one organisation's sign-in figures, reached through plain getters and setters
 * that store and return strings with no checks or conversion. It has the same nine fields as
 * Datenum without the two date fields, and no conversion between the two types exists here.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class FenbuplatqiandaoItem {

    private String orgcode;
    private String orgname;
    private String empnumber;
    private String signnumber;
    /**
     * nosignnumber is stored separately and never derived from empnumber or signnumber, so they
     * can disagree.
     */
    private String nosignnumber;
    private String shopnumberVip;
    private String shopnumberTotalsign;
    /**
     * shopnumberNosign is likewise independent of shopnumberTotalsign and shopnumberVip.
     */
    private String shopnumberNosign;
    private String clientnumber;

    /**
     * Returns null until setOrgcode has been called.
     */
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
