/*
 * Response model for the sharing categories; ContentSharingAdapter shows each ShowType's
 * showTypeName as a numbered row.
 */
package com.zensavan.supermanager.homepage.qrcodesharing.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 类描述:类别请求
 */
public class SharingTypeListBean extends BaseBean {

    public List<ShowType> data;

    public static class ShowType {

        public String showTypeName;
        public String showTypeId;
    }
}
