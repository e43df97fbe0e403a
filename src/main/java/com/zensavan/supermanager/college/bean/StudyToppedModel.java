/*
 * Pairs a public total count with a public list of study-top rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class StudyToppedModel {

    public int total;
    public List<StudyToppedModelRows> rows;
}
