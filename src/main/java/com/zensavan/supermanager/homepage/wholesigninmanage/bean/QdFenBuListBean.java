/*
 * Public data list of QdFenBuList code-and-name pairs, added to BaseBean.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class QdFenBuListBean extends BaseBean {
    public ArrayList<QdFenBuList> data;
}
