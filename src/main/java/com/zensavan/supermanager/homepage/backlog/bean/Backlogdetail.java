/*
 * Holds one task's id, content, warnTime and isWarning flag, all strings; CompleteAdapter displays
 * the content.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

/**
 * 待办事项下的一条任务
 */
public class Backlogdetail {

    private String id;
    private String content;
    private String warnTime;
    private String isWarning;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public String getIsWarning() {
        return isWarning;
    }
}
