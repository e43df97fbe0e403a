/*
 * Holds one merchant's figures as read from a response, and every field is a String, including the
 * counts and amounts.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * 类描述：商家数据数据返回结果bean
 */
public class BusinessDataItem {
    public String cust_code;
    public String cust_fname;
    public String is_cust;      //是否是好推广商家
    //登录、访问商家数
    public String login_b2b_30;     //近30日、商家数据
    public String login_b2b_365;    //近一年商家数据
    public String login_b2b_all;    //累计商家数据
    //登录、访问流通方数
    public String login_boss_30;    //近30天流通方数据
    public String login_boss_365;   //近365天流通方数据
    public String login_boss_all;   //累计流通方数据

    /**
     * The quantity and amount fields below are Strings too, so parse them before summing or
     * comparing them as numbers.
     */
    public String qty_yxfs;
    public String qty_zcfs;
    public String qty_mall;
    public String qty_hzg;
    public String amt_boss;
    public String amt_b2b;
    public String amt_hzg;
}
