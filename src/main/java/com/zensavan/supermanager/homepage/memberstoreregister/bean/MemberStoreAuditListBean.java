/*
 * Response bean for one page of audit-list records, which both fragments request. data is the
 * page's rows directly, each with the same eight String fields as the register-list rows.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 用于：会员店审核列表
 */
public class MemberStoreAuditListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String memberId;
        public String status;
        public String statusValue;
        public String statusMsg;
        public String companyName;
        public String locationAddr;
        public String createTime;
        public String memberFlag;
    }
}
