/*
 * Carries one unused function item, taken from a click in the nested list, to EventBus subscribers
 * as the event payload.
 */
package com.zensavan.supermanager.homepage.myapplication.bean;

import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;

public class AddFunctionsEvent {
    public CommonFunctionsBean.UnusedPermissionList unusedPermissionList;

    public AddFunctionsEvent(CommonFunctionsBean.UnusedPermissionList unusedPermissionList) {
        this.unusedPermissionList = unusedPermissionList;
    }
}
