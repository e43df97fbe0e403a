/*
 * Holds a status code, available, credit and loan amounts, and a list of Jingrong amount and date
 * entries. All are set and read through plain accessors.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.ArrayList;

public class JingrongItem {
    /**
     * This is a String, so the success check has to compare it to the text "0", not the number 0.
     */
    private String zt;//0成功，其他失败
    private String amt_ky;//可用
    private String amt_sx;//授信
    private String amt_dk;//在贷
    /**
     * Stays null until setAmtlist is called, so callers should check it before iterating.
     */
    private ArrayList<Jingrong> amtlist;//到期
    public String getAmt_dk() {
        return amt_dk;
    }

    public void setAmt_dk(String amt_dk) {
        this.amt_dk = amt_dk;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public ArrayList<Jingrong> getAmtlist() {
        return amtlist;
    }

    public void setAmtlist(ArrayList<Jingrong> amtlist) {
        this.amtlist = amtlist;
    }

    public String getAmt_ky() {
        return amt_ky;
    }

    public void setAmt_ky(String amt_ky) {
        this.amt_ky = amt_ky;
    }

    public String getAmt_sx() {
        return amt_sx;
    }

    public void setAmt_sx(String amt_sx) {
        this.amt_sx = amt_sx;
    }
}
