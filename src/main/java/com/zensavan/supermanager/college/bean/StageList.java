/*
 * Serializable model of one stage in a study map: stage and map ids, two title fields, a finished
 * count against a total, and the stage's courses as CourseList items. StudyMapList holds these in
 * stageList, so a map and its stages serialize together. The accessors add no checks or defaults,
 * so a field not set stays null.
 */
package com.zensavan.supermanager.college.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 闯关地图Item
 */
public class StageList implements Serializable {
    
    /**
     * finishCount : 1
     * finishstatus : 0
     * courseList : [{"coursepoint":"1","createdate":"2018-01-29 22:56:56","curvideoprocess":"00:00:00","id":"7qheHEiOS_ePXMBvmeeBIw","motifydate":"","pirurl":"/upload/e75598af-ccc6-4a4f-82d7-c97628f9a375.png","playtype":"5","process":"0","segmentednum":0,"title":"dddddddddddd"},{"coursepoint":"1","createdate":"2018-01-29 15:37:39","curvideoprocess":"00:00:00","id":"bl_XL2H9SK-5-EiVIDf9eA","motifydate":"","pirurl":"/upload/b6a89a22-4365-4205-807b-387096aaf351.png","playtype":"5","process":"0","segmentednum":0,"title":"121212"}]
     * stageid : 3Y_lOIiOQqGO_pRLbP4hqA
     * mapstage : 关卡一
     * mapid : 6ZiUT5aFROWtXFneWL_9LA
     * stagetitle : 关卡一
     * sumCount : 2
     */

    private String finishCount;
    /**
     * String flag, "0" in the sample.
     */
    private String finishstatus;
    /**
     * Courses of this stage; serializing a StageList succeeds only if CourseList is Serializable
     * too.
     */
    private ArrayList<CourseList> courseList;
    private String stageid;
    private String mapstage;
    /**
     * Id of the owning map; in the map list sample it equals the id of a map in the same response.
     */
    private String mapid;
    /**
     * stagetitle and mapstage hold the same text in the samples.
     */
    private String stagetitle;
    /**
     * finishCount and sumCount are numeric strings, 1 and 2 in the sample; parse them before
     * comparing, since string order puts "10" before "2".
     */
    private String sumCount;
    
    public ArrayList<CourseList> getCourseList() {
        return courseList;
    }
    
    public void setCourseList(ArrayList<CourseList> courseList) {
        this.courseList = courseList;
    }
    
    public String getFinishCount() {
        return finishCount;
    }
    
    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }
    
    public String getFinishstatus() {
        return finishstatus;
    }
    
    public void setFinishstatus(String finishstatus) {
        this.finishstatus = finishstatus;
    }
    
    public String getMapid() {
        return mapid;
    }
    
    public void setMapid(String mapid) {
        this.mapid = mapid;
    }
    
    public String getMapstage() {
        return mapstage;
    }
    
    public void setMapstage(String mapstage) {
        this.mapstage = mapstage;
    }
    
    public String getStageid() {
        return stageid;
    }
    
    public void setStageid(String stageid) {
        this.stageid = stageid;
    }
    
    public String getStagetitle() {
        return stagetitle;
    }
    
    public void setStagetitle(String stagetitle) {
        this.stagetitle = stagetitle;
    }
    
    public String getSumCount() {
        return sumCount;
    }
    
    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }
    
}
