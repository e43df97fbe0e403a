package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

/**
 * Same four string fields as AreaQdTongji, but a separate type; neither converts to the other.
 */
public class FenBuQdTongJi {
    public String code;
    public String name;
    public String orgnum;
    public String visitnum;
}
