/*
 * Holds a goods category name, a brand name and a list of Splist goods entries.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.ArrayList;

/**
 * JingyingziliaoItem holds one of these as its top part.
 */
public class Shoplei {
   private String spxxflname;//商品分类
   private String spxxppname;//商品品牌
   /**
    * Stays null until setOfferList is called.
    */
   private ArrayList<Splist> offerList;//商品列表

    public String getSpxxflname() {
        return spxxflname;
    }

    public void setSpxxflname(String spxxflname) {
        this.spxxflname = spxxflname;
    }

    public String getSpxxppname() {
        return spxxppname;
    }

    public void setSpxxppname(String spxxppname) {
        this.spxxppname = spxxppname;
    }

    public ArrayList<Splist> getOfferList() {
        return offerList;
    }

    public void setOfferList(ArrayList<Splist> offerList) {
        this.offerList = offerList;
    }
}
