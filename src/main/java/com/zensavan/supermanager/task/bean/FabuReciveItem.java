/*
 * Holds one page of FabuRecive entries as rows, which stay null until assigned from outside this
 * class.
 */
package com.zensavan.supermanager.task.bean;

import java.util.ArrayList;

public class FabuReciveItem {
    private ArrayList<FabuRecive> rows;

    public ArrayList<FabuRecive> getRows() {
        return rows;
    }
}
