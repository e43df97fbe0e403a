/*
 * Response bean whose data holds a total, kept as a string, and rows of members, each with an
 * account number, a customer code and a name.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * description：查询所有的公司会员作为担保人，选择公司会员页面接口返回列表数据
 */

public class ChooseMemberStoreBean extends BaseBean {


    public  DataBean data;

    public static class DataBean {

        public String total;

        public List<ChooseMemberStore> rows;


    }

    /**
     * Serializable, so a chosen member can be passed on as a single object.
     */
    public static class ChooseMemberStore implements Serializable{

        public String accountNo;
        public String custcode;
        public String custname;
    }

}
