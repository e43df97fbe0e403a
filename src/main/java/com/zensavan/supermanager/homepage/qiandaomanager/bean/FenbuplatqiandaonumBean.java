package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Response bean whose data field is a single FenbuplatqiandaoItem rather than a list, on top of
 * BaseBean.
 */
public class FenbuplatqiandaonumBean extends BaseBean {
    private FenbuplatqiandaoItem data;

    public FenbuplatqiandaoItem getData() {
        return data;
    }

    public void setData(FenbuplatqiandaoItem data) {
        this.data = data;
    }
}
