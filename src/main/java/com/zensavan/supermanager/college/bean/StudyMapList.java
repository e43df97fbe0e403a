/*
 * Serializable model of one study map: id, title, remaining time, learn mode, finished and timeout
 * flags, and its stages as StageList items, so a whole map with its stages can be serialized
 * together. The accessors are plain, with no checks or defaults.
 */
package com.zensavan.supermanager.college.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学习地图Item
 */
public class StudyMapList implements Serializable {
    
    /**
     * id : 00BfyPLAS1W6rK7wlSgfng
     * title : 示例地图测试
     * learnmode : 1
     * mapfinishedstatus : 0
     * remainTime : 16:58
     */

    private String id;
    private String title;
    /**
     * Time text such as "16:58" or "0:00:22" in the samples, so the number of colon-separated
     * parts varies.
     */
    private String remainTime;
    private String learnmode;
    private String mapfinishedstatus;
    /**
     * Not in the response samples; stays null unless set by parsing or setIstimeout.
     */
    private String istimeout ;
    /**
     * Absent from the map entries in the list sample, so getStageList can return null.
     */
    private ArrayList<StageList> stageList;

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
    
    public String getRemainTime() {
        return remainTime;
    }
    
    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }
    
    public String getLearnmode() {
        return learnmode;
    }
    
    public void setLearnmode(String learnmode) {
        this.learnmode = learnmode;
    }
    
    public String getMapfinishedstatus() {
        return mapfinishedstatus;
    }
    
    public void setMapfinishedstatus(String mapfinishedstatus) {
        this.mapfinishedstatus = mapfinishedstatus;
    }

    public ArrayList<StageList> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<StageList> stageList) {
        this.stageList = stageList;
    }

    public String getIstimeout() {
        return istimeout;
    }

    public void setIstimeout(String istimeout) {
        this.istimeout = istimeout;
    }
}
