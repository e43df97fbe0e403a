/*
 * Flat holder of area-level sign-in figures, all as strings, plus a list of ServiceScore entries.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.util.ArrayList;

public class AreaSigninCountItem {
    public String huiGroupSignSite;
    public String huiGroupAvgScore;
    public String huiBranchSignSite;
    public String huiBranchAvgScore;
    public String visitOrgNum;
    public String totalOrgNum;
    public String visitPeopleNum;
    public String serviceAverageSroce;
    /**
     * Null until assigned. Each entry carries its own rank string, so nothing here ties list order
     * to the rank values.
     */
    public ArrayList<ServiceScore> serviceRankList;
}
