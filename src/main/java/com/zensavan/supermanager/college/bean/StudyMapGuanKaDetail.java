/*
 * One course inside a study map stage, as listed by the stage detail response: id, title, play
 * type, cover path, points, progress, completion status and modification date. The private fields
 * go through accessors, while curvideoprocess, totalduration and segmentednum are public and are
 * read and written directly.
 */
package com.zensavan.supermanager.college.bean;

public class StudyMapGuanKaDetail {
    
    
    /**
     *  描述：学习地图关卡详细元素
     *  
     *  coursepoint : 1
     *  createdate : 2018-01-29 22:56:56
     *  curvideoprocess : 00:00:00
     *  id : 7qheHEiOS_ePXMBvmeeBIw
     *  motifydate :
     *  pirurl : /upload/e75598af-ccc6-4a4f-82d7-c97628f9a375.png
     *  playtype : 5
     *  process : 0
     *  segmentednum : 0
     *  title : dddddddddddd
     */

    private String coursepoint;
    private String finishstatus;
    private String id;
    /**
     * Empty string in the samples.
     */
    private String motifydate;
    private String pirurl;
    /**
     * Declared as a String although the stage detail sample sends the bare number 1.
     */
    private String playtype;
    /**
     * Progress as a numeric string, "0" in the samples.
     */
    private String process;
    /**
     * Playback position text such as "00:00:00"; public with no accessor.
     */
    public String curvideoprocess;
    public String totalduration;
    /**
     * Int count, 0 in the sample.
     */
    public int segmentednum;
    private String title;
    
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getPlaytype() {
        return playtype;
    }
    
    public void setPlaytype(String playtype) {
        this.playtype = playtype;
    }
    
    public String getPirurl() {
        return pirurl;
    }
    
    public void setPirurl(String pirurl) {
        this.pirurl = pirurl;
    }
    
    public String getCoursepoint() {
        return coursepoint;
    }
    
    public void setCoursepoint(String coursepoint) {
        this.coursepoint = coursepoint;
    }
    
    public String getProcess() {
        return process;
    }
    
    public void setProcess(String process) {
        this.process = process;
    }
    
    public String getFinishstatus() {
        return finishstatus;
    }
    
    public void setFinishstatus(String finishstatus) {
        this.finishstatus = finishstatus;
    }
    
    public String getMotifydate() {
        return motifydate;
    }
    
    public void setMotifydate(String motifydate) {
        this.motifydate = motifydate;
    }
    
    
}
