/*
 * Holds one page of training-news rows, read through getRows as the held list itself.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class TrainData {
    private List<TrainRows> rows;

    public List<TrainRows> getRows() {
        return rows;
    }
}
