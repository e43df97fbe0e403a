/*
 * One customer row holding a code and a full name.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
* 类描述：协助铁军自营商城业绩指标明细数据返回结果Item
*/
public class IronArmyKpiDetail {
    public String cust_code;
    public String cust_fname;
}
