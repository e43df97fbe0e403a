/*
 * Holds one course-progress row as eight private strings behind getters and setters that store and
 * return values unchanged, with no checks or conversion. It carries courseid and historyid
 * alongside title, duration, studynum, process, createdate and pirurl.
 */
package com.zensavan.supermanager.college.bean;

public class CourseProgressRows {
    /**
     * Every field is a String, including studynum, process and duration, so any arithmetic or
     * comparison on them needs parsing first; each stays null until its setter is called.
     */
    private String createdate;
    private String studynum;
    private String process;
    private String title;
    private String duration;
    private String courseid;
    private String historyid;
    private String pirurl;

    public String getPirurl() {
        return pirurl;
    }

    public void setPirurl(String pirurl) {
        this.pirurl = pirurl;
    }

    public String getHistoryid() {
        return historyid;
    }

    public void setHistoryid(String historyid) {
        this.historyid = historyid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStudynum() {
        return studynum;
    }

    public void setStudynum(String studynum) {
        this.studynum = studynum;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
