/*
 * Response bean for the register list that the adapter renders. data holds the rows directly. Of
 * each row, the adapter reads companyName, locationAddr, createTime, status and memberFlag. It
 * does not read memberId, statusValue or statusMsg.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MemberStoreRegisterListBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * memberId :
         * status :
         * statusValue :
         * statusMsg :
         * companyName :
         * locationAddr :
         * createTime :
         * memberFlag :
         */

        public String memberId;
        /**
         * Compared as text against "1" to "7" when a row is bound, so numeric forms such as "01"
         * match none of the cases.
         */
        public String status;
        public String statusValue;
        public String statusMsg;
        public String companyName;
        public String locationAddr;
        public String createTime;
        public String memberFlag;

    }
}
