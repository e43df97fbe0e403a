/*
 * Response holding meeting counts per industry, plus four-industry and overall totals, for a
 * branch or head office. Each count is a string, so callers must parse it to do arithmetic.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 分部/总部各行业会议数量
 */
public class BranchIndustryMeetingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String householdElectrical;//家电
        public String transportation;//交通
        public String furnitureMaterials;//家具建材
        public String drinks;//酒水饮料
        public String fourIndustries;//四大行业
        public String digital;//数码
        public String agricultural;//农机
        public String allIndustries;//总数
    }
}
