/*
 * Response wrapper on BaseBean whose data field carries a single HyfzBeanItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class HyfzBean extends BaseBean {
   public HyfzBeanItem data;

    public HyfzBeanItem getData() {
        return data;
    }

    public void setData(HyfzBeanItem data) {
        this.data = data;
    }
}
