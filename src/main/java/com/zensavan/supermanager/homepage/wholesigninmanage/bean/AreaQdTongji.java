/*
 * Plain holder for one row's code, name, orgnum and visitnum, all kept as strings.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class AreaQdTongji {
    public String code;
    public String name;
    public String orgnum;
    public String visitnum;
}
