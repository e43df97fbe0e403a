package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * 类描述：商家信息数据返回结果bean
 */
public class BusinessInfoItem {
    public String wl_code;    //合作卡编码
    public String wl_name;  //商家名称
    public String id;    //营业执照编码
    public String legalperson;    //法人
    public String registeredcapital;  //注册资本
    public String companytype;    //公司类型
    /**
     * Dates are kept as received strings. Parse them before comparing or sorting.
     */
    public String establishdate;    //成立日期
    public String businessterm;    //营业期限
    public String businessplace;  //住所
    public String businessscope;    //经营范围
    public String socialcreditcode;   //社会信用代码
}
