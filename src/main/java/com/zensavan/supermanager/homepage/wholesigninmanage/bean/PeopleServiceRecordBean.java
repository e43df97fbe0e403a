/*
 * Adds a public data list of PeopleServiceRecord entries on top of BaseBean; the list is null
 * until set.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class PeopleServiceRecordBean extends BaseBean {
    public ArrayList<PeopleServiceRecord> data;
}
