/*
 * One entry of JingrongItem's amtlist, holding an amount and a date, both kept as plain Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class Jingrong {
    private String amt_dd;
    private String date_dd;
    public String getAmt_dd() {
        return amt_dd;
    }

    public void setAmt_dd(String amt_dd) {
        this.amt_dd = amt_dd;
    }

    public String getDate_dd() {
        return date_dd;
    }

    public void setDate_dd(String date_dd) {
        this.date_dd = date_dd;
    }
}
