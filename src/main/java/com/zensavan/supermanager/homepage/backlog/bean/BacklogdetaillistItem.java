/*
 * Wraps the rows list of Backlogdetail tasks; getRows returns the held list itself.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import java.util.ArrayList;

/**
 * 任务列表的 data 部分
 */
public class BacklogdetaillistItem {

    private ArrayList<Backlogdetail> rows;

    public ArrayList<Backlogdetail> getRows() {
        return rows;
    }
}
