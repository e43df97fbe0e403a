/*
 * Holds a ranking response: the user's own reach value and rank for one type with its unit, plus
 * the entries that RankingListAdapter binds row by row. Every value is a string.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class RankingListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String typeName;
        public String personalReachValue;
        public String unit;
        public String personalRank;
        public List<RankingList> rankingList;
    }

    public static class RankingList {

        public String name;
        public String rank;
        public String reachValue;
        public String branchName;
        public String avatar;
    }
}
