/*
 * Holds the signed and not-signed totals as Strings, alongside signList. signList is a list of
 * Qiandaopaiming records, the element type YuangongqiandaoAdapter displays. Nothing here ties
 * signNumber to the size of signList, and any of the three fields may be null if never set.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import java.util.ArrayList;

public class QiandaopaimingItem {
    private String signNumber;//签到总数
    private String noSignNumber;//未签到总数
    private ArrayList<Qiandaopaiming> signList;//签到人名单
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

    public void setSignList(ArrayList<Qiandaopaiming> signList) {
        this.signList = signList;
    }
}
