/*
 * Holds the member-pool industry types. Here data is the list itself, with no DataBean wrapper.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ServiceProviderMemberPoolTypeBean extends BaseBean {
    public List<ServiceProviderMemberPoolType> data;

    public static class ServiceProviderMemberPoolType {
        public String industryCode;
        public String industryName;
    }
}
