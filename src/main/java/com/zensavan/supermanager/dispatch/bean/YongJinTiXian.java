/*
 * One commission withdrawal record, with amounts, times and status all held as Strings. It is
 * Serializable, so a record can be passed between screens as an extra.
 */
package com.zensavan.supermanager.dispatch.bean;

import java.io.Serializable;

/**
 * 佣金提现
 */
public class YongJinTiXian implements Serializable {

    public String type;

    public String title;

    public String amount;

    public String actualAmount;//实际到账金额

    public String chargeAmount;//手续费

    public String createTime;

    public String fundStatus;//资金状态

    /**
     * Kept as a String like createTime.
     */
    public String compareTime;

}
