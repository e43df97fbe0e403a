/*
 * Data part of a stage detail response: the stage's courses in lst plus finishCount and sumCount.
 */
package com.zensavan.supermanager.college.bean;

import java.util.ArrayList;

/**
 * 闯关地图Item
 */
public class StudyMapGuanKaDetailItem {
    
    
    /**
     * finishCount : 1
     * lst : [{"id":"jYS1VZKEQYGdyXSbs5EyKw","title":"视频","playtype":1,"pirurl":"/upload/fb3d557ed71365f9387a2aafbde8d35e.jpg","coursepoint":"100","process":"0","finishstatus":"0","motifydate":""}]
     * sumCount : 6
     */

    private String finishCount;
    /**
     * Courses of the stage in response order; nothing here creates the list, so it stays null
     * until set.
     */
    private ArrayList<StudyMapGuanKaDetail> lst;
    /**
     * Both counts are numeric strings, 1 and 6 in the sample, and need parsing before arithmetic.
     */
    private String sumCount;

    public ArrayList<StudyMapGuanKaDetail> getLst() {
        return lst;
    }

    public void setLst(ArrayList<StudyMapGuanKaDetail> lst) {
        this.lst = lst;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }

    public String getSumCount() {
        return sumCount;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }


    
    
}
