/*
 * Response wrapper on BaseBean whose data field carries a MemberLevelBeanItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class MemberLevelBean extends BaseBean {
    public MemberLevelBeanItem data;

    public MemberLevelBeanItem getData() {
        return data;
    }

    public void setData(MemberLevelBeanItem data) {
        this.data = data;
    }
}
