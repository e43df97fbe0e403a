/*
 * Adds to BaseBean a data list of BusinessInfoCategory entries, each starting unchecked.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * 类描述：商家信息数据返回结果bean
 */
public class BusinessInfoCategoryBean extends BaseBean {
    public ArrayList<BusinessInfoCategory> data;
}
