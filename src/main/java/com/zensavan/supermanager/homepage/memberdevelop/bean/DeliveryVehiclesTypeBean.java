/*
 * Selectable delivery vehicle type where name and id are set at construction and isCheck starts
 * false.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class DeliveryVehiclesTypeBean {
    public String name;
    public String id;
    public boolean isCheck = false;

    /**
     * This is the only constructor, so there is no no-argument form and both values must be
     * supplied.
     */
    public DeliveryVehiclesTypeBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
