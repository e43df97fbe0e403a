/*
 * A selectable person: user id, name, a checked flag that ChoosefenbupeopleAdapter sets from its
 * checkbox, and sortLetters, which drives the letter grouping.
 */
package com.zensavan.supermanager.task.chooseobject.bean;

public class Fenbupeople {
    private String userId;
    private String name;
    private boolean ischeck;
    private String sortLetters;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * sortLetters must be non-empty before the adapter binds this person, because the adapter
     * reads its first character.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
