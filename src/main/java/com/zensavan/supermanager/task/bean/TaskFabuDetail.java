/*
 * Holds the details of one published task: its name, description, a text list of manager names,
 * and the sent and confirmed counts. Every field, including both counts, is kept as a String.
 */
package com.zensavan.supermanager.task.bean;

/*
 * 发布的任务详情
 * */
public class TaskFabuDetail {

    public String getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    /*
        发布数量
     */
    private String sendAmount;

    public String getManagerNameList() {
        return managerNameList;
    }

    public void setManagerNameList(String managerNameList) {
        this.managerNameList = managerNameList;
    }

    /**
     * A single String, not a collection, so any separation between the names lives inside the text
     * itself.
     */
    private String managerNameList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /*
        任务描述
     */
    private String description;

    public String getConfirmAmount() {
        return confirmAmount;
    }

    public void setConfirmAmount(String confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    /*
        确认数量
     */
    private String confirmAmount;
    private String taskname;

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }
}
