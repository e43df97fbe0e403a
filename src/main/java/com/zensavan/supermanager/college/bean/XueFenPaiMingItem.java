/*
 * Pairs the ranking rows in lst, the kind of list XueFenPaimingAdapter displays, with um, the
 * current user's own entry.
 */
package com.zensavan.supermanager.college.bean;

import java.util.ArrayList;

public class XueFenPaiMingItem {
    private ArrayList<XueFenPaiMing> lst;
    private XueFenMyPaiMing um;

    public XueFenMyPaiMing getUm() {
        return um;
    }

    public void setUm(XueFenMyPaiMing um) {
        this.um = um;
    }

    public ArrayList<XueFenPaiMing> getLst() {
        return lst;
    }

    public void setLst(ArrayList<XueFenPaiMing> lst) {
        this.lst = lst;
    }
}
