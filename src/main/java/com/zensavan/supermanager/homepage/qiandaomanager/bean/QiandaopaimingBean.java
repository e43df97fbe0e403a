package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Response bean whose data field is one QiandaopaimingItem, holding the sign totals and the
 * signed-in list.
 */
public class QiandaopaimingBean extends BaseBean {
    private QiandaopaimingItem data;

    public QiandaopaimingItem getData() {
        return data;
    }

    public void setData(QiandaopaimingItem data) {
        this.data = data;
    }
}
