/*
 * Plain response holder extending BaseBean: a public list of DataBean entries, each carrying only
 * public String fields and no logic.
 */
package com.zensavan.supermanager.serviceprovider.my.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MySubAccountBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String avatar;
        public String createTime;
        public String spSubName;
        public String spSubNo;

        public String custNum;

    }
}
