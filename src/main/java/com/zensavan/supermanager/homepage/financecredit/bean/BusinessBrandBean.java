/*
 * Response bean carrying a list of brands, each with a name, an id and an isCheck selection flag.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class BusinessBrandBean extends BaseBean {

    public List<BusinessBrand> data;

    public static class BusinessBrand {

        public boolean isCheck;

        public String name;
        public String id;
    }
}
