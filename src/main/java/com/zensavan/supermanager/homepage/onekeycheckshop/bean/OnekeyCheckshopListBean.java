/*
 * Reply model for the shop search: data holds one DataBean per matching shop, while the ok flag
 * and message read by the screen come from BaseBean.
 */
package com.zensavan.supermanager.homepage.onekeycheckshop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 描述:一键查店列表数据
 */
public class OnekeyCheckshopListBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {
        public String custCode;
        public String custName;
        public String bossAccountNo;
        public String legalPersonName;
        public String legalPersonPhone;
        public String branchCode;
        public String branchName;
        public String companyId;
        public String companyName;

    }

}
