/*
 * Serializable record of one store row, so it can travel through Java serialization. Every field
 * is a String, so flags and the completeness percentage keep whatever text form they arrive in,
 * and callers must parse them.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

import java.io.Serializable;

public class IronArmyMemberStoreList implements Serializable {
    public String wl_name;
    public String custLabel;
    public String wl_code;
    public String uname;
    public String lifecycleCurr;
    public String lifecycleCurrValue;
    public String payAccount;
    public String upgradeFlag;
    public String isSupply;

    /**
     * Has no matching label in this class; it is compared against nothing here.
     */
    public String recommended;

    public String isVip;//会员标识
    public String isFinancialCoverage;//金融覆盖标识
    public String isSmartRetail;//是否智享零售开店
    public String memberFlag;//是否为我的会员
    public String datapercentage;//数据完善度
}
