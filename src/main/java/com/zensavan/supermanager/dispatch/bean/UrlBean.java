/*
 * Generic response that carries a page URL inside a nested data object.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 获取页面url通用Bean
 */
public class UrlBean extends BaseBean {

    public Data data;

    public static class Data {

        /**
         * Read as data.url, so a null data object must be checked first.
         */
        public String url;
    }
}
