/*
 * Header detail for one member store, with account, contract, employee and contact fields as
 * Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.List;

public class MemeberstoreHeadDetail {
    //接口对应字段
    public String cust_legalname;
    public String cust_account;
    public String contractCode;
    public String contractStatus;
    public String empName;
    public String wl_code;
    public String wl_name;
    public String wl_conphone;
    public String payAccount;
    public String memberFlag;
    public String contractUrl;
    public String jh_flag;
    /**
     * Reuses EditAssistTelephoneBean, whose uid is transient and therefore not carried through
     * Java serialization.
     */
    public List<EditAssistTelephoneBean> contacterModelList;

}
