/*
 * Response wrapper that nests a data object holding a total and a list of store rows. Each row has
 * nearly the same fields as IronArmyMemberStoreList, but it adds wl_conphone and lacks
 * upgradeFlag.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ManageRoleMemberStoreBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * Total is a String here, unlike the int counts in IronArmyMemberStoreListItem, so it must
         * be parsed before any arithmetic.
         */
        public String total;
        public List<RowsBean> rows;

        /**
         * Static nested class, so rows need no enclosing DataBean instance. Unlike
         * IronArmyMemberStoreList, it is not Serializable.
         */
        public static class RowsBean {

            public String wl_name;
            public String wl_code;
            public String wl_conphone;
            public String lifecycleCurrValue;
            public String lifecycleCurr;
            public String uname;
            public String payAccount;
            public String recommended;
            public String isSupply;
            public String custLabel;

            public String isVip;//会员标识
            public String isFinancialCoverage;//金融覆盖标识
            public String isSmartRetail;//是否智享零售开店
            public String memberFlag;//是否为我的会员
            public String datapercentage;//数据完善度

        }
    }
}
