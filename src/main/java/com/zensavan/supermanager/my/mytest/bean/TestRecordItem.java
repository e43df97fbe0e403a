/*
 * Wraps one page of TestRecord entries as rows, which stay null unless something assigns them.
 */
package com.zensavan.supermanager.my.mytest.bean;

import java.util.ArrayList;

/** 考试记录的一页 */
public class TestRecordItem {
    private ArrayList<TestRecord> rows;

    public ArrayList<TestRecord> getRows() { return rows; }
}
