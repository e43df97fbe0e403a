/*
 * Response wrapper on BaseBean whose data field carries a JingyingziliaoItem.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class JingyingziliaoBean extends BaseBean {
  private JingyingziliaoItem data;

    public JingyingziliaoItem getData() {
        return data;
    }

    public void setData(JingyingziliaoItem data) {
        this.data = data;
    }
}
