/*
 * Three-level model: each DataBean service type holds detail entries, and each detail holds items.
 * Both the type and each item carry an isCheck flag that starts false. All three nested classes
 * are Serializable, so a filled list can pass through Java serialization. The shape matches the
 * service data in VisitDetailBean, with the selection fields added.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServiceTypeBean extends BaseBean {
    public List<DataBean> data;

    public static class ServiceTypeDetailItemBean implements Serializable {
        public String detailItemId;
        public String detailItemRecord;
        public boolean isCheck = false;
    }

    public static class ServiceTypeDetailBean implements Serializable {
        public String serviceTypeDetailId;
        public List<ServiceTypeDetailItemBean> serviceTypeDetailItem;
        public String serviceTypeDetailName;
        public String serviceTypeDetailType;
        public String singleMuliChildName;
        /**
         * These two start as empty strings rather than null, so reading them before anything is
         * assigned never yields null.
         */
        public String singleMultiChildId = "";
        public String textContent = "";
    }

    public static class DataBean implements Serializable {
        public boolean isCheck = false;
        public List<ServiceTypeDetailBean> serviceTypeDetail;
        public String serviceTypeId;
        public String serviceTypeName;
    }
}
