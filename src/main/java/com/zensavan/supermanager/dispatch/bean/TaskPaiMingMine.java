/*
 * Holds a reduced task-ranking row of ranking, uname, brokerage and avatar strings, without the
 * orgName and empno that TaskPaiMing has.
 */
package com.zensavan.supermanager.dispatch.bean;

public class TaskPaiMingMine {
    private String ranking;
    private String uname;
    private String brokerage;
    private String avatar;

    public String getRanking() {
        return ranking;
    }

    public String getUname() {
        return uname;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getAvatar() {
        return avatar;
    }
}
