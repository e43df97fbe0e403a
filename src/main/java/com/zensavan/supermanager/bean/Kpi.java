/*
 * Mutable KPI record with a getter and setter for each field and no checks. Every field, targets,
 * results and flags included, is a String, so callers compare or parse them as text.
 */
package com.zensavan.supermanager.bean;

/**
 * 一项KPI：名称、目标、完成、是否达标，以及数据集页面的勾选
 */
public class Kpi {

    private String name;
    private String check;
    private String displayOrder;
    private String finish;
    /**
     * task and finish hold their amounts as text; any conversion to numbers is left to whoever
     * reads them.
     */
    private String task;
    private String ispass;
    private String h5url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getIspass() {
        return ispass;
    }

    public void setIspass(String ispass) {
        this.ispass = ispass;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
