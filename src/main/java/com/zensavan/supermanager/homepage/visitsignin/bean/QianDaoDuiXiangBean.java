/*
 * Response wrapper whose only payload is a QianDaoDuiXiangItem, reached through getData and
 * setData.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

public class QianDaoDuiXiangBean extends BaseBean {

    private QianDaoDuiXiangItem data;

    public QianDaoDuiXiangItem getData() {
        return data;
    }

    public void setData(QianDaoDuiXiangItem data) {
        this.data = data;
    }
}
