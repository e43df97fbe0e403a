/*
 * Serializable, all-string holder of one search row with employee, branch, company and avatar
 * fields. Because no serialVersionUID is declared, adding or removing a field changes the computed
 * one.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.io.Serializable;

public class SearchServicePeople implements Serializable {

    public String empNo;
    public String uname;
    public String gw;
    public String biBranchCode;
    public String biBranchName;
    public String empCompanyName;
    public String empCompanyId;
    public String empCompanyType;
    public String avatar;

}
