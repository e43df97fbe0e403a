/*
 * Holds one flat record of area, organization, contact and introduction fields, plus a list of
 * Manager entries, each reached through a plain getter and setter. Every field is a String except
 * managerList, so values such as createdate and contractscale stay as text and any parsing is up
 * to the caller. No setter validates or copies its argument. Every field starts null and reads
 * back as null until its setter is called, so readers must check before use.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import java.util.ArrayList;

public class PlatdetailItem {

    /**
     * The area_* fields pair each code with a name at four levels (pro, city, county, town), plus
     * a free-text address; setting a code never updates its name, so callers must keep each pair
     * consistent themselves.
     */
    private String area_address;
    /**
     * These names match the fields of CityBeanItem, DistrictBeanItem and ProvinceBeanItem, so a
     * chosen item's code and name can be copied across one to one.
     */
    private String area_citycode;
    private String area_cityname;
    private String area_countycode;
    private String area_countyname;
    private String area_procode;
    private String area_proname;
    private String area_towncode;
    private String area_townname;
    private String businessintroduce;
    private String companyintroduce;
    /**
     * Kept as text, not a number; callers must parse it before doing any arithmetic.
     */
    private String contractscale;
    private String createdate;
    private String financemanager;
    /**
     * Stored as a String, so leading zeros and separators are kept exactly as given.
     */
    private String financemanager_tel;
    private String generalmanager_family;
    private String honorintroduce;
    /**
     * Spelled org_code here but orgcode in FenbuBeanItem, so values moving between the two beans
     * need an explicit assignment rather than matching names.
     */
    private String org_code;
    private String org_fname;
    private String org_pl;
    private String org_pp;
    private String org_rq;
    private String otherintroduce;
    private String sd_rq;
    private String teamintroduce;
    private String warehouse_address;
    /**
     * Declared as ArrayList rather than List, so setManagerList accepts only ArrayList instances;
     * it stays null until set.
     */
    private ArrayList<Manager> managerList;

    /**
     * Each getter and setter is plain field access with no trimming or null checks, so an unset
     * field reads back as null.
     */
    public String getArea_address() {
        return area_address;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this item's
     * state.
     */
    public ArrayList<Manager> getManagerList() {
        return managerList;
    }

    /**
     * Stores the reference as given and accepts null; later edits to the passed list show through
     * getManagerList.
     */
    public void setManagerList(ArrayList<Manager> managerList) {
        this.managerList = managerList;
    }

    public void setArea_address(String area_address) {
        this.area_address = area_address;
    }

    public String getArea_citycode() {
        return area_citycode;
    }

    public void setArea_citycode(String area_citycode) {
        this.area_citycode = area_citycode;
    }

    public String getArea_cityname() {
        return area_cityname;
    }

    public void setArea_cityname(String area_cityname) {
        this.area_cityname = area_cityname;
    }

    public String getArea_countycode() {
        return area_countycode;
    }

    public void setArea_countycode(String area_countycode) {
        this.area_countycode = area_countycode;
    }

    public String getArea_countyname() {
        return area_countyname;
    }

    public void setArea_countyname(String area_countyname) {
        this.area_countyname = area_countyname;
    }

    public String getArea_procode() {
        return area_procode;
    }

    public void setArea_procode(String area_procode) {
        this.area_procode = area_procode;
    }

    public String getArea_proname() {
        return area_proname;
    }

    public void setArea_proname(String area_proname) {
        this.area_proname = area_proname;
    }

    public String getArea_towncode() {
        return area_towncode;
    }

    public void setArea_towncode(String area_towncode) {
        this.area_towncode = area_towncode;
    }

    public String getArea_townname() {
        return area_townname;
    }

    public void setArea_townname(String area_townname) {
        this.area_townname = area_townname;
    }

    public String getBusinessintroduce() {
        return businessintroduce;
    }

    public void setBusinessintroduce(String businessintroduce) {
        this.businessintroduce = businessintroduce;
    }

    public String getCompanyintroduce() {
        return companyintroduce;
    }

    public void setCompanyintroduce(String companyintroduce) {
        this.companyintroduce = companyintroduce;
    }

    public String getContractscale() {
        return contractscale;
    }

    public void setContractscale(String contractscale) {
        this.contractscale = contractscale;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getFinancemanager() {
        return financemanager;
    }

    public void setFinancemanager(String financemanager) {
        this.financemanager = financemanager;
    }

    public String getFinancemanager_tel() {
        return financemanager_tel;
    }

    public void setFinancemanager_tel(String financemanager_tel) {
        this.financemanager_tel = financemanager_tel;
    }

    public String getGeneralmanager_family() {
        return generalmanager_family;
    }

    public void setGeneralmanager_family(String generalmanager_family) {
        this.generalmanager_family = generalmanager_family;
    }

    public String getHonorintroduce() {
        return honorintroduce;
    }

    public void setHonorintroduce(String honorintroduce) {
        this.honorintroduce = honorintroduce;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getOrg_fname() {
        return org_fname;
    }

    public void setOrg_fname(String org_fname) {
        this.org_fname = org_fname;
    }

    public String getOrg_pl() {
        return org_pl;
    }

    public void setOrg_pl(String org_pl) {
        this.org_pl = org_pl;
    }

    public String getOrg_pp() {
        return org_pp;
    }

    public void setOrg_pp(String org_pp) {
        this.org_pp = org_pp;
    }

    public String getOrg_rq() {
        return org_rq;
    }

    public void setOrg_rq(String org_rq) {
        this.org_rq = org_rq;
    }

    public String getOtherintroduce() {
        return otherintroduce;
    }

    public void setOtherintroduce(String otherintroduce) {
        this.otherintroduce = otherintroduce;
    }

    public String getSd_rq() {
        return sd_rq;
    }

    public void setSd_rq(String sd_rq) {
        this.sd_rq = sd_rq;
    }

    public String getTeamintroduce() {
        return teamintroduce;
    }

    public void setTeamintroduce(String teamintroduce) {
        this.teamintroduce = teamintroduce;
    }

    public String getWarehouse_address() {
        return warehouse_address;
    }

    public void setWarehouse_address(String warehouse_address) {
        this.warehouse_address = warehouse_address;
    }
}
