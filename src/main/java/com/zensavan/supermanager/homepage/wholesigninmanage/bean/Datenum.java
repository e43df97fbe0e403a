/*
 * Mutable row of per-organisation sign-in figures for one date key, exposed only through getters
 * and setters that store and return values with no checks. Every one of the eleven fields is a
 * String, so nothing here parses, totals or validates values, and a field never set reads back as
 * null. Its fields are those of FenbuplatqiandaoItem plus dateKeyStr and dateKey.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class Datenum {
    /**
     * dateKeyStr and dateKey are stored independently; no setter keeps one in step with the other.
     */
    private String dateKeyStr;
    private String dateKey;
    private String orgcode;
    private String orgname;
    private String empnumber;
    private String signnumber;
    /**
     * nosignnumber is its own field, not derived from empnumber and signnumber, so the three
     * values can disagree.
     */
    private String nosignnumber;
    private String shopnumberVip;
    private String shopnumberTotalsign;
    /**
     * shopnumberNosign is likewise set on its own and is never computed from shopnumberTotalsign
     * or shopnumberVip.
     */
    private String shopnumberNosign;
    private String clientnumber;

    /**
     * Returns the stored string unchanged, or null if setDateKeyStr was never called.
     */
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
