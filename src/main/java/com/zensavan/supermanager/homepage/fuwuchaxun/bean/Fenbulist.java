/*
 * One row of a FenbulistItem page: org_code and org_name strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

public class Fenbulist {
    public String org_code;
    public String org_name;
}
