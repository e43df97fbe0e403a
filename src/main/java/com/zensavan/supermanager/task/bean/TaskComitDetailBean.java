/*
 * Extends BaseBean with one TaskComitDetailItem in data, which stays null until setData stores an
 * item.
 */
package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

/*
 * 提交的任务详情
 * */
public class TaskComitDetailBean extends BaseBean {
    private TaskComitDetailItem data;

    public TaskComitDetailItem getData() {
        return data;
    }

    public void setData(TaskComitDetailItem data) {
        this.data = data;
    }


}
