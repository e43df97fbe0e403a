/*
 * Response wrapper that adds one OrderNumItam payload, held in data, to what BaseBean provides.
 */
package com.zensavan.supermanager.homepage.order.bean;

import com.zensavan.common.base.BaseBean;

public class OrderNumBean extends BaseBean {
    private OrderNumItam data;

    public OrderNumItam getData() {
        return data;
    }

    public void setData(OrderNumItam data) {
        this.data = data;
    }
}
