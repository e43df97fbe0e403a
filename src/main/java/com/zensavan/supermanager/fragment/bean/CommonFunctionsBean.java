/*
 * Response split into used permission entries and unused ones grouped by type, each group holding
 * its own entries.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class CommonFunctionsBean  extends BaseBean{


    public DataBean data;

    public static class DataBean {

        public List<PermissionList> usedPermissionList;
        public List<UnusedPermissionTypeList> unusedPermissionTypeList;

    }

    public static class UnusedPermissionTypeList {

        public List<UnusedPermissionList> permissionList;
        public String typeName;
        public String typeId;

    }

    /**
     * Unused entries use their own type, which has the same fields as PermissionList except
     * source.
     */
    public static class UnusedPermissionList {

        public String iconUrl;
        public String permissionId;
        public boolean isEdit;
        public String name;
        public String typeName;
        public String typeId;
        public String url;

    }

}
