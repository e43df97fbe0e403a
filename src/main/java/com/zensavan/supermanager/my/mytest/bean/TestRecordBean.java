/*
 * Wraps a server response whose payload is one TestRecordItem, reached only through a plain getter
 * and setter.
 */
package com.zensavan.supermanager.my.mytest.bean;

import com.zensavan.common.base.BaseBean;

public class TestRecordBean extends BaseBean {

    private TestRecordItem data;

    public TestRecordItem getData() {
        return data;
    }

    public void setData(TestRecordItem data) {
        this.data = data;
    }
}
