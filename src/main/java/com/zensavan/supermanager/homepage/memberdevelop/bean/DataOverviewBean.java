/*
 * Adds to BaseBean one DataBean of purchase, finance, package, visit, trade, birthday and
 * lifecycle figures, all carried as Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class DataOverviewBean extends BaseBean {

    public DataBean data;

    /**
     * Time and Day fields come in pairs, such as lastvisitTime and lastvisitDay, and nothing here
     * derives one from the other.
     */
    public static class DataBean {
        public String purchaseCntYear;
        public String purchaseAmtYear;
        public String purchasePopCnt;
        public String purchaseAmt;
        public String purchaseSupplyAmt;
        public String financeAmt;
        public String packageCnt;
        public String renewPackageCnt;
        public String lastvisitTime;
        public String lastvisitDay;
        public String latesttradeTime;
        public String latesttradeDay;
        public String legalBirthdayTime;
        public String legalBirthdayDay;
        public String lifecycleCurrcode;
    }
}
