package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * data starts null, not as an empty list.
 */
public class FenBuQdTongJiListBean extends BaseBean {
    public ArrayList<FenBuQdTongJi> data;
}
