/*
 * Pairs signNumber and noSignNumber strings with a signList of Qiandaopaiming entries, all behind
 * plain accessors with no checks.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.util.ArrayList;

public class QiandaopaimingItem {

    private String signNumber;
    private String noSignNumber;
    /**
     * signNumber and noSignNumber are stored apart from signList, and nothing here checks them
     * against its size.
     */
    private ArrayList<Qiandaopaiming> signList;

    public String getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    public String getNoSignNumber() {
        return noSignNumber;
    }

    public void setNoSignNumber(String noSignNumber) {
        this.noSignNumber = noSignNumber;
    }

    public ArrayList<Qiandaopaiming> getSignList() {
        return signList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are seen through getSignList.
     */
    public void setSignList(ArrayList<Qiandaopaiming> signList) {
        this.signList = signList;
    }


}
