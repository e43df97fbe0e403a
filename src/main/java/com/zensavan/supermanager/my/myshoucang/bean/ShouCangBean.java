/*
 * A response wrapper whose data field carries a ShouCangItem. The fragments read each page's rows
 * through getData().getRows().
 */
package com.zensavan.supermanager.my.myshoucang.bean;

import com.zensavan.common.base.BaseBean;

public class ShouCangBean extends BaseBean {
    private ShouCangItem data;

    public ShouCangItem getData() {
        return data;
    }

    public void setData(ShouCangItem data) {
        this.data = data;
    }
}
