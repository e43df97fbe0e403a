/*
 * Holds one backlog category: an id and the typeName that BacklogAdapter shows as row text.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

/**
 * 待办事项分类
 */
public class Backlog {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
