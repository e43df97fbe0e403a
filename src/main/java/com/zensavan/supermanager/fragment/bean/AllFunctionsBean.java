/*
 * Response holding a list of function groups, each with a type name, type id, description and its
 * permission entries.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class AllFunctionsBean  extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {

        public List<PermissionList> permissionList;
        public String typeName;
        public String typeId;

        public String describe;

    }

}
