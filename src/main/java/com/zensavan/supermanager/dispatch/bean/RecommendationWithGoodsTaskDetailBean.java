/*
 * Holds a parsed response for recommended goods at one outlet: a String total and a page of
 * product rows. Each row carries a code, a detail, a picture, a name and a share URL.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐带货网点跟进详情Bean
 */
public class RecommendationWithGoodsTaskDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String total;
        public List<ProductList> rows;
    }

    /**
     * Rows are Serializable, so a single product can be put into an Intent or Bundle as an extra.
     */
    public static class ProductList implements Serializable {

        public String goodsCode;
        public String goodsDetail;
        public String goodsPic;
        public String goodsName;
        public String shareUrl;
    }
}
