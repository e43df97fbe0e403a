package com.zensavan.supermanager.homepage.memberpool.bean;

/**
 * One choice of the member store type filter: its name, the custtype value sent, and whether it is chosen.
 */
public class TotalTypeBean {
    public String name;
    public String id;
    public boolean isCheck;

    public TotalTypeBean(String name, String id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }
}
