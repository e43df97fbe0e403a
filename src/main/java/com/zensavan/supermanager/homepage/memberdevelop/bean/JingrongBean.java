/*
 * Response wrapper on BaseBean whose data field carries a JingrongItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class JingrongBean extends BaseBean {
   private JingrongItem data;

    public JingrongItem getData() {
        return data;
    }

    public void setData(JingrongItem data) {
        this.data = data;
    }
}
