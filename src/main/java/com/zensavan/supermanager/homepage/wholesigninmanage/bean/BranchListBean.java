/*
 * Carries a list of BranchList entries in the data field on top of BaseBean. Each entry pairs a
 * branch code and name with a meeting count.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class BranchListBean extends BaseBean {

    public ArrayList<BranchList> data;

    /**
     * Static nested, so an entry can be created without an outer BranchListBean instance.
     */
    public static class BranchList {
        public String meetingcount;//会议数
        public String branchcode;//辉事处code
        public String branchname;//辉事处name
    }
}
