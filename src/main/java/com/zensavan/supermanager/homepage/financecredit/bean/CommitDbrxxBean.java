/*
 * Serializable payload of guarantor fields: mobile, type, name, ID number, sex and profession,
 * plus an address split into region text, region id, street and detail.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import java.io.Serializable;

/**
 * description：提交担保人信息
 */
public class CommitDbrxxBean implements Serializable {

    public  String  mobile;
    public  String  type;
    public  String  name;
    public  String  idcardno;  //身份证号
    //担保人地址
    public String personDetailaddress;//详细地址内容
    public String personRegion;//地址行政区文本
    public String personRegioncode;//地址行政区ID
    public String personStreet;//街道
    public String professional;//行业/工作
    public String sex;//性别

}
