/*
 * Public data list of VipShopServiceRecord entries added to BaseBean; the list is null until
 * assigned.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class VipShopServiceRecordBean extends BaseBean {
    public ArrayList<VipShopServiceRecord> data;
}
