/*
 * String-only holder of headquarters sign-in figures plus a ServiceScore list. Unlike
 * AreaSigninCountItem, it has no totalOrgNum but adds visitNewPlatformNum, trackSignNum and
 * trackStopNum.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.util.ArrayList;

public class HeadquartersSigninCountItem {
    public String huiGroupSignSite;
    public String huiGroupAvgScore;
    public String huiBranchSignSite;
    public String huiBranchAvgScore;
    public String visitOrgNum;
    public String visitPeopleNum;
    public String visitNewPlatformNum;
    public String trackSignNum;
    public String trackStopNum;
    public String serviceAverageSroce;
    /**
     * Null until assigned, so readers must guard before iterating.
     */
    public ArrayList<ServiceScore> serviceRankList;
}
