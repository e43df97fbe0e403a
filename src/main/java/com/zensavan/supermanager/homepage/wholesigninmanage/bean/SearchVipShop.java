/*
 * Serializable, all-string holder of one row's branch, org and pt codes and names. No
 * serialVersionUID is declared, so field changes alter the computed one.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.io.Serializable;

public class SearchVipShop implements Serializable {

    public String biBranchCode;
    public String biBranchName;
    public String orgCode;
    public String ptName;
    public String orgName;
    public String ptCode;
    public String orgType;

}
