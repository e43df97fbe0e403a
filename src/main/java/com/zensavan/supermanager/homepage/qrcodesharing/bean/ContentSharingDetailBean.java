/*
 * Response model for one product's detail, extending BaseBean with a single data object of public
 * string fields such as name, contentUrl and propagandaImgUrl.
 */
package com.zensavan.supermanager.homepage.qrcodesharing.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述:产品详情
 */
public class ContentSharingDetailBean  extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String mobile;
        public String propaganda;
        public String name;
        public String uname;
        public String contentUrl;
        public String propagandaImgUrl;
        public String openWay;
    }
}
