/*
 * Holds amount, content, proccess and setmealdetailid as strings, so amount is text and not a
 * number here.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

public class TaocanSetmealProccess {
    public String amount;
    public String content;
    public String proccess;
    public String setmealdetailid;
}
