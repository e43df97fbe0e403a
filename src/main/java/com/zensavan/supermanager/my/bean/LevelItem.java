/*
 * Holds a grade record: the ids and names of the previous, current and next grade, plus rights and
 * managercode strings. It is a plain data holder whose getters and setters store and return values
 * unchanged, with no validation or derived fields.
 */
package com.zensavan.supermanager.my.bean;

public class LevelItem {
    /**
     * Previous grade id and name; both are null until set.
     */
    private String pregradeid;
    private String pregradename;
    /**
     * Next grade id and name, stored independently of the current grade fields.
     */
    private String nextgradeid;
    private String nextgradename;
    /**
     * Current grade id and name.
     */
    private String gradeid;
    private String gradename;
    /**
     * rights and managercode are free strings whose format is not checked here.
     */
    private String rights;
    private String  managercode;

    public String getPregradeid() {
        return pregradeid;
    }

    public void setPregradeid(String pregradeid) {
        this.pregradeid = pregradeid;
    }

    public String getPregradename() {
        return pregradename;
    }

    public void setPregradename(String pregradename) {
        this.pregradename = pregradename;
    }

    public String getNextgradeid() {
        return nextgradeid;
    }

    public void setNextgradeid(String nextgradeid) {
        this.nextgradeid = nextgradeid;
    }

    public String getNextgradename() {
        return nextgradename;
    }

    public void setNextgradename(String nextgradename) {
        this.nextgradename = nextgradename;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getManagercode() {
        return managercode;
    }

    public void setManagercode(String managercode) {
        this.managercode = managercode;
    }
}
