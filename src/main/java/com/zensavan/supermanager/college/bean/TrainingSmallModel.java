/*
 * Pairs a total count with a list of TrainingSmallModelRows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class TrainingSmallModel {

    private int total;
    private List<TrainingSmallModelRows> rows;
}
