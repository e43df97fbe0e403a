/*
 * Response bean whose data carries one member store's legal-person details as strings: account
 * number, licence id, ID card, mobile, name and customer code.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

/**
 * description：会员店----查询企业法人信息接口  ，返回的bean
 */
public class MemberStoreFrBean  extends BaseBean
{

    public DataBean data;

    public static class  DataBean{
        public  String accountNo;
        public  String businesslicenseId;
        public  String idCard;
        public  String mobile;
        public  String name;
        public  String custcode;


    }
}
