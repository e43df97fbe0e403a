/*
 * Public data list of QdAreaList code-and-name pairs, added to BaseBean.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class QdAreaListBean extends BaseBean  {
    public ArrayList<QdAreaList> data;
}
