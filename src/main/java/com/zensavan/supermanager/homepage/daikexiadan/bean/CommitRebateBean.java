/*
 * Holds one rebate submitted with an order: its code, number, remaining balance and amount to use.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

public class CommitRebateBean {

    public String rebateCode;                    //返利CODE
    public String rebateNo;                      //返利号
    public String rebateBalance;                 //返利余额
    public String useRebateAmount;               //使用返利金额
}
