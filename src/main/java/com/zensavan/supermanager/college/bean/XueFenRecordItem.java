/*
 * Holds a learning record page's rows; no other field of the response data is kept.
 */
package com.zensavan.supermanager.college.bean;

import java.util.ArrayList;

public class XueFenRecordItem {
    private ArrayList<XueFenRecord> rows;

    public ArrayList<XueFenRecord> getRows() {
        return rows;
    }

    public void setRows(ArrayList<XueFenRecord> rows) {
        this.rows = rows;
    }
}
