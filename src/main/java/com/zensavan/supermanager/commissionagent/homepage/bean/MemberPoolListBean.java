/*
 * Response listing customers under data.rows, each with a name, a code and a productNames value.
 * productNames is a single String, not a list.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 发展会员和铺货信息接口
 */

public class MemberPoolListBean extends BaseBean {


    /**
     * data : {"rows":[{"custName":"矿泉水","custCode":"12345","productNames":"飞机"}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<MemberPoolList> rows;

    }

    public static class MemberPoolList {
        /**
         * custName : 矿泉水
         * custCode : 12345
         * productNames : 飞机
         */

        public String custName;
        public String custCode;
        public String productNames;
    }
}
