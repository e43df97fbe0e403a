/*
 * Wraps a ranking response, exposing its TaskPaiMingItem payload through a getter and setter.
 */
package com.zensavan.supermanager.dispatch.bean;

import com.zensavan.common.base.BaseBean;

public class TaskPaiMingBean extends BaseBean {

    private TaskPaiMingItem data;

    public TaskPaiMingItem getData() {
        return data;
    }

    public void setData(TaskPaiMingItem data) {
        this.data = data;
    }
}
