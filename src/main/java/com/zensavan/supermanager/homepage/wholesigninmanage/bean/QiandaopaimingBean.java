/*
 * Wraps one QiandaopaimingItem privately in data on top of BaseBean, with a getter and setter that
 * pass the reference through.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

public class QiandaopaimingBean extends BaseBean {

    private QiandaopaimingItem data;

    public QiandaopaimingItem getData() {
        return data;
    }

    public void setData(QiandaopaimingItem data) {
        this.data = data;
    }


}
