/*
 * Extends BaseBean with a single FabuReciveItem held in data, which stays null until setData is
 * called.
 */
package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

/*
 * 接收任务到实体Bean
 * */
public class FabuReciveBean extends BaseBean {
    private FabuReciveItem data;

    public FabuReciveItem getData() {
        return data;
    }

    public void setData(FabuReciveItem data) {
        this.data = data;
    }

}
