/*
 * Response bean that carries one DataBean with a company name, a legal person's name and a licence
 * id. All three are kept as Strings.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

public class BusinessLicenseInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * companyName :
         * artificialPersonName :
         * businessLicenseId :
         */

        public String companyName;
        public String artificialPersonName;
        public String businessLicenseId;

    }
}
