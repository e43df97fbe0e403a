/*
 * Groups three parts of a college home response: a module section, a news list and a study-top
 * section. Each field is public and also has a plain getter and setter, so direct access and
 * accessors read and write the same value with no copying or checks.
 */
package com.zensavan.supermanager.college.bean;

public class CollegeHomeData {
    public CollegeModuleData module;
    public CollegeNewslistData newslist;
    public CollegeStudyTopData studytopped;

    public CollegeModuleData getModule() {
        return module;
    }

    public void setModule(CollegeModuleData module) {
        this.module = module;
    }

    public CollegeNewslistData getNewslist() {
        return newslist;
    }

    public void setNewslist(CollegeNewslistData newslist) {
        this.newslist = newslist;
    }

    public CollegeStudyTopData getStudytopped() {
        return studytopped;
    }

    public void setStudytopped(CollegeStudyTopData studytopped) {
        this.studytopped = studytopped;
    }
}
