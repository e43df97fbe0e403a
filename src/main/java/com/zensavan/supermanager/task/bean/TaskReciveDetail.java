/*
 * Holds the details of one received task as seen by its receiver. It carries the publisher's name
 * and organisation, the creation time, the task name and description, the viewed and finished
 * flags as strings, and the list of Fankui feedback entries attached to the task.
 */
package com.zensavan.supermanager.task.bean;

import java.util.ArrayList;

/*
 * 接收到的任务详情
 * */
public class TaskReciveDetail {
    private String createdate;// 创建时间
    private String org_name; // 发布人的机构
    private String description; // 描述
    private String taskname;// 任务名称
    private String operator_name;// 发布人名称

    public String getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(String isconfirm) {
        this.isconfirm = isconfirm;
    }

    /**
     * Kept as text like the other flags, so it is compared as a string rather than as a boolean.
     */
    private String isconfirm;
    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public ArrayList<Fankui> getTaskfeedback() {
        return taskfeedback;
    }

    public void setTaskfeedback(ArrayList<Fankui> taskfeedback) {
        this.taskfeedback = taskfeedback;
    }

    /**
     * Stays null until setTaskfeedback is called; getTaskfeedback hands back this same list
     * object, not a copy.
     */
    private ArrayList<Fankui> taskfeedback;
    private String isfinish;

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }


}
