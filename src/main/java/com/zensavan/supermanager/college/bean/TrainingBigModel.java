/*
 * Pairs a total count with a list of TrainingBigModelRows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class TrainingBigModel {
    private int total;
    private List<TrainingBigModelRows> rows;
}
