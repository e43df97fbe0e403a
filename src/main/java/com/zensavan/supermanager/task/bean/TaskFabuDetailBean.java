/*
 * Extends BaseBean with one TaskFabuDetail in data; getData returns that same stored object.
 */
package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

/*
 * 我发布的任务
 * */
public class TaskFabuDetailBean extends BaseBean {
    private TaskFabuDetail data;

    public TaskFabuDetail getData() {
        return data;
    }

    public void setData(TaskFabuDetail data) {
        this.data = data;
    }
}
