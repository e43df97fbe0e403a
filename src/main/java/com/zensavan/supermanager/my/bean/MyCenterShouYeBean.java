/*
 * Response wrapper that carries a MyCenterShouYeItem payload in its data field.
 */
package com.zensavan.supermanager.my.bean;

import com.zensavan.common.base.BaseBean;

public class MyCenterShouYeBean extends BaseBean{
    public MyCenterShouYeItem data;
}
