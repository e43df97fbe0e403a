/*
 * Response whose countList feeds the card adapters, where type "1" or "2" picks the card and
 * custNum and itemNum give the shown counts.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class IntelligenceAnalysisListBean extends BaseBean {


    public DataBean data;

    public static class DataBean {

        public String flag;
        public List<CountList> countList;

    }

    public static class CountList {

        public String custNum;
        public String itemNum;
        public String type;

    }

}
