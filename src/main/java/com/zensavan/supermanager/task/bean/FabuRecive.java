/*
 * Holds one received task as plain text fields: its id, name, creation date, the viewed, urged and
 * finished flags, the time it was last urged, and warningkey. Each flag is a String holding "0" or
 * "1", so it is compared as text and not as a boolean.
 */
package com.zensavan.supermanager.task.bean;

/*
 * 接收任务到实体Bean
 * */
public class FabuRecive {
    private String createdate;
    private String isconfirm;//表示收到的任务是否被查看(0,未查看，1已查看)
    private String iswarning;//表示收到的任务是否被督办过(0,未督办，1已督办) 
    private String warningkey;
    /**
     * Only meaningful once iswarning is "1"; before the task has been urged it may be unset.
     */
    private String warntime;//最后一次督办时间
    private String isfinish;//是否完成，0未完成，1已完成

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public String getWarntime() {
        return warntime;
    }

    public void setWarntime(String warntime) {
        this.warntime = warntime;
    }


    public String getWarningkey() {
        return warningkey;
    }

    public void setWarningkey(String warningkey) {
        this.warningkey = warningkey;
    }

    public String getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(String isconfirm) {
        this.isconfirm = isconfirm;
    }


    public String getIswarning() {
        return iswarning;
    }

    public void setIswarning(String iswarning) {
        this.iswarning = iswarning;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    /**
     * taskid and taskname are declared after their accessors; field order has no effect on the
     * bean.
     */
    private String taskid;
    private String taskname;
}
