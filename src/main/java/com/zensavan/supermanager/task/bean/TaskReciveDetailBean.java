/*
 * Extends BaseBean with one TaskReciveDetail in data, which stays null until setData stores an
 * item.
 */
package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

/*
 * 接收到的任务详情
 * */
public class TaskReciveDetailBean extends BaseBean {
    private TaskReciveDetail data;

    public TaskReciveDetail getData() {
        return data;
    }

    public void setData(TaskReciveDetail data) {
        this.data = data;
    }
}
