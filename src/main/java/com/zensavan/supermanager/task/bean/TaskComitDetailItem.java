/*
 * One page of TaskComitDetail entries as rows; the field stays null unless assigned from outside
 * this class.
 */
package com.zensavan.supermanager.task.bean;

import java.util.ArrayList;

public class TaskComitDetailItem {
    private ArrayList<TaskComitDetail> rows;

    public ArrayList<TaskComitDetail> getRows() {
        return rows;
    }
}
