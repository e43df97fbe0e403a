/*
 * Ranking payload that pairs one TaskRewardModel entry for the current user with the ranking rows.
 * The rows have the same ArrayList<TaskPaiMing> type that YongJinPaiMingAdapter displays.
 */
package com.zensavan.supermanager.dispatch.bean;

import java.util.ArrayList;

public class TaskPaiMingItem {

    private TaskPaiMingMine taskRewardModel;

    /**
     * The getter returns this list itself, so it can be passed straight to the adapter. It may be
     * null if never set.
     */
    private ArrayList<TaskPaiMing> rows;


    public TaskPaiMingMine getTaskRewardModel() {
        return taskRewardModel;
    }

    public void setTaskRewardModel(TaskPaiMingMine taskRewardModel) {
        this.taskRewardModel = taskRewardModel;
    }

    public ArrayList<TaskPaiMing> getRows() {
        return rows;
    }

    public void setRows(ArrayList<TaskPaiMing> rows) {
        this.rows = rows;
    }
}
