/*
 * Response listing product records under data.rows. Each record holds product name and picture,
 * customer name, consignee time, profits and commission, all as Strings. commission and productPic
 * have no value in the JSON above.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MemberStoreLayInfoBean extends BaseBean {


    /**
     * data : {"rows":[{"productName":"茅台","consigneeTime":"07-05","profits":"54"}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<MemberStoreLayInfo> rows;

    }

    public static class MemberStoreLayInfo {
        /**
         * productName : 茅台
         * consigneeTime : 07-05
         * profits : 54
         *commission
         */

        public String productName;
        public String productPic;
        public String custName;
        public String consigneeTime;
        public String profits;
        public String commission;
    }
}
