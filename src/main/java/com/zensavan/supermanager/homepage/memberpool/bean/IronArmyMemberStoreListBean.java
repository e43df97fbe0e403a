/*
 * Response wrapper whose data payload holds a list of store rows along with several counts.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

import com.zensavan.common.base.BaseBean;

public class IronArmyMemberStoreListBean extends BaseBean {

    public IronArmyMemberStoreListItem data;
}
