/*
 * Response bean for a paged list of organisations. total is text, not a number. Each row holds a
 * code, a full name and an isChecked flag that is false by default. Rows are Serializable so they
 * can be written as Java objects.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ChooseBelongCompanyBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * total :
         * rows : [{"orgCode":"","orgFname":"","isChecked":true}]
         */

        public String total;
        public List<CommodityBean> rows;
    }

    public static class CommodityBean implements Serializable {
        /**
         * orgCode :
         * orgFname :
         * isChecked : true
         */
        public String orgCode;
        public String orgFname;
        public boolean isChecked;

    }
}
