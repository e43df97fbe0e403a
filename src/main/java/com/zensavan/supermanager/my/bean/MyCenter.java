/*
 * Describes one entry of the personal center list, as read by MyAdapter.
 */
package com.zensavan.supermanager.my.bean;

public class MyCenter {

    /**
     * An empty or null imgurl makes MyAdapter clear the row image rather than load one.
     */
    private String imgurl;
    /**
     * Used only by the 100801 route, where it is appended to a fixed base address.
     */
    private String linkedurl;
    private String name;
    /**
     * Selects which activity a tap opens in MyAdapter; a null value leaves the row without an
     * action.
     */
    private String symbol;
    private String displayOrder;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLinkedurl() {
        return linkedurl;
    }

    public void setLinkedurl(String linkedurl) {
        this.linkedurl = linkedurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
