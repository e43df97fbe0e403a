/*
 * One feedback entry with its id, creation date and content, all strings exposed through getters
 * only.
 */
package com.zensavan.supermanager.task.bean;

public class Fankui {
    private String id;
    private String createdate;
    private String content;

    public String getId() {
        return id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getContent() {
        return content;
    }
}
