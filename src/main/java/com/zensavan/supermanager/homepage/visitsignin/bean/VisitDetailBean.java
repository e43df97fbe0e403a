/*
 * Response body for one visit's details. DataBean holds the visit's scalar fields and servicesNew,
 * a list of service types, each with detail entries and their items.
 * VisitRecordDetailServiceChildAdapter binds ServiceTypeDetailBean from this class and uses
 * serviceTypeDetailType to choose how the items' detailItemRecord values are shown. Every scalar,
 * including coordinates, dates and counts, is a String, so numeric use needs parsing.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VisitDetailBean extends BaseBean {
    public DataBean data;

    public static class ServiceTypeDetailItemBean implements Serializable {
        public String detailItemId;
        public String detailItemRecord;
    }

    /**
     * Unlike the detail class in ServiceTypeBean, this one is not Serializable and has no
     * selection or text fields. Only the item class above is Serializable.
     */
    public static class ServiceTypeDetailBean {
        public String serviceTypeDetailId;
        public List<ServiceTypeDetailItemBean> serviceTypeDetailItem;
        public String serviceTypeDetailName;
        public String serviceTypeDetailType;
    }

    public static class ServiceTypeName {
        public List<ServiceTypeDetailBean> serviceTypeDetail;
        public String serviceTypeId;
        public String serviceTypeName;
    }

    public static class DataBean {
        public String address;
        public String addressnote;
        public String createdate;
        public String diffday;
        public String empNo;
        public String evalScore;
        public String evalSuggest;
        public String imgurl;
        public String isconfirm;
        public String latitude;
        public String longitude;
        public String nextVistDate;
        public String note;
        public String orgid;
        public String orgname;
        public String orgtype;
        public String peoplenum;
        public String phoneSeconds;
        public String phoneStatus;
        public String prodName;
        public String remainseconds;
        public String serviceName;
        /**
         * This is DataBean's only list and it is null until assigned, so it needs a check before
         * iterating.
         */
        public List<ServiceTypeName> servicesNew;
        public String signdate;
        public String signid;
        public String useravatar;
        public String username;
        public String userrolename;
        public String visitType;
    }
}
