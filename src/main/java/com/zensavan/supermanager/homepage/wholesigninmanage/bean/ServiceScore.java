/*
 * One ranking entry: rank, seriveName and serviceOrgNum, all held as strings.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class ServiceScore {
    public String rank ;
    public String seriveName;
    public String serviceOrgNum;
}
