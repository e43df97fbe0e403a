/*
 * Selectable filter option that pairs a display name with an id.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

public class DataConditionBean {

    public String name;
    public String id;
    /**
     * Starts unchecked, and the constructor leaves it that way.
     */
    public boolean isCheck = false;

    public DataConditionBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
