/*
 * Response model for a category's product list; ProductListAdapter binds each DataBean's name,
 * introduction and propagandaImgUrl to one row.
 */
package com.zensavan.supermanager.homepage.qrcodesharing.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 类描述:内容分类产品列表
 */
public class ContentSharingListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String propagandaImgUrl;
        public String name;
        public String id;
        public String introduction;
    }
}
