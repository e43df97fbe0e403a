/*
 * Gathers one member's operating data: a name, a list of hints, and four groups of figures
 * (Jichulei, Jiaoyilei, Xiaoshoulei, Shoplei). The accessors only store and return references, so
 * each part is null until set.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.ArrayList;

public class JingyingziliaoItem {
    private String orgName;//会员名称
    /**
     * Has the same ArrayList<Hint> type that TanchuangAdapter's constructor takes.
     */
    private ArrayList<Hint> hintList;//提示
    private Jichulei jc;//基础类
    private Jiaoyilei jy;//交易类
    private Xiaoshoulei xs;//销售类
    private Shoplei top;//商品类
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public ArrayList<Hint> getHintList() {
        return hintList;
    }

    public void setHintList(ArrayList<Hint> hintList) {
        this.hintList = hintList;
    }

    public Jichulei getJc() {
        return jc;
    }

    public void setJc(Jichulei jc) {
        this.jc = jc;
    }

    public Jiaoyilei getJy() {
        return jy;
    }

    public void setJy(Jiaoyilei jy) {
        this.jy = jy;
    }

    public Xiaoshoulei getXs() {
        return xs;
    }

    public void setXs(Xiaoshoulei xs) {
        this.xs = xs;
    }

    public Shoplei getTop() {
        return top;
    }

    public void setTop(Shoplei top) {
        this.top = top;
    }
}
