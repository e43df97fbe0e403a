/*
 * Holds one FenbuplatqiandaoItem privately in data on top of BaseBean, read and replaced through
 * getData and setData.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

public class FenbuplatqiandaonumBean extends BaseBean {
    private FenbuplatqiandaoItem data;

    public FenbuplatqiandaoItem getData() {
        return data;
    }

    /**
     * Keeps the passed reference; null is accepted and is later returned by getData.
     */
    public void setData(FenbuplatqiandaoItem data) {
        this.data = data;
    }
}
