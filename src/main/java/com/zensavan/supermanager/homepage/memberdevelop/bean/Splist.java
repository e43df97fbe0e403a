/*
 * One goods entry in Shoplei's offerList, holding a name, a price field and jpgorder, all as
 * Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class Splist {
    private String spxxname;//商品名称
    /**
     * Per its comment this holds either a price or a quantity, so the reader must know which one
     * applies.
     */
    private String price;//商品价格或者数量
    private String jpgorder;
    public String getJpgorder() {
        return jpgorder;
    }

    public void setJpgorder(String jpgorder) {
        this.jpgorder = jpgorder;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpxxname() {
        return spxxname;
    }

    public void setSpxxname(String spxxname) {
        this.spxxname = spxxname;
    }
}
