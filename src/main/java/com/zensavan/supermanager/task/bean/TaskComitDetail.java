/*
 * One person in a task's submission details: user id, user name and organisation name, all strings
 * behind getters.
 */
package com.zensavan.supermanager.task.bean;

public class TaskComitDetail {
    private String userid;
    private String username;
    private String org_name;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getOrg_name() {
        return org_name;
    }
}
