/*
 * Response body that lists product types, each with its product names. Both levels have a checked
 * flag, firstIsChecked for the type and secondIsChecked for each product, which callers set to
 * record a choice.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class IntentProductListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public boolean firstIsChecked;
        public List<CommodityBean> prodNameList;
        public String prodType;
        public String prodTypeCode;

        /**
         * Only this inner class is Serializable. DataBean is not, so a whole type entry cannot go
         * through Java serialization.
         */
        public static class CommodityBean implements Serializable {
            public String prodName;
            public String prodNameCode;
            public boolean secondIsChecked;
        }
    }
}
