/*
 * Holds one platform company's detail record: plain string attributes plus lists of Personal
 * entries for several roles.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class PlatformDetailBean extends BaseBean{

    public DataBean data;

    /**
     * Dates, counts and capital values are all Strings, so they keep whatever format the response
     * sends; each List<Personal> field can hold several people for one role, and areaManager and
     * areaFinancial have the same shape.
     */
    public static class DataBean {
        public String branchCode;
        public String brand;
        public String category;
        public String companyCode;
        public String companyName;
        public String companyType;
        public String firstDate;
        public String industryType;
        public String lgsgm;
        public String memCount;
        public String oldName;
        public String qygm;
        public String regDate;
        public String szcs;
        public String szxs;
        public String vipCount;
        public String ptfj;
        public String gqzt;
        public String jyzt;
        public String sxgm;
        public String sxsj;
        public String zczb;
        public String szsf;
        public String xxdz;
        public String zjzhqygm;
        public String zjzhzczb;
        public List<Personal> zjl;
        public List<Personal> cwjl;
        public List<Personal> zrrgds;
        public List<Personal> sjkgrs;
        public String area;
        public String agentArea;
        public String companySName;
        public String companyProp;
        public List<Personal> areaManager;// 区域经理
        public List<Personal> areaFinancial;// 区域财务
    }

    /**
     * One person entry; the same type is used for every role list in DataBean.
     */
    public static class Personal{
        public String avatar;
        public String idCard;
        public String name;
        public String tel;
    }
}
