/*
 * Order response shape for the orderoriginal screens: a BaseBean whose data holds a list of
 * OrderRows, read only through getters.
 */
package com.zensavan.supermanager.homepage.orderoriginal.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<OrderRows> rows;

        public List<OrderRows> getRows() {
            return rows;
        }
    }
}
