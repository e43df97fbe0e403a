/*
 * Plain holder of eight String fields for one record. Every getter and setter just returns or
 * stores its field, with no parsing, defaults or validation, so any field never set reads as null.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

public class Fuwurecord {

    /**
     * Dates are held as raw Strings, so this class does no date parsing and keeps whatever format
     * it is given.
     */
    private String servicedate;     //服务日期
    /**
     * A String rather than a boolean, so a caller has to compare its text to decide the state.
     */
    private String isover;        //服务状态
    private String content;        //服务内容
    /**
     * The ids are Strings, so compare them with equals rather than ==.
     */
    private String setmealdetailid;     //套餐明细id
    private String title;      //套餐名称
    private String createdate;      //日期
    private String setmealid;    //套餐id
    private String serviceid;    //服务id

    public String getServicedate() {
        return servicedate;
    }

    public void setServicedate(String servicedate) {
        this.servicedate = servicedate;
    }

    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSetmealdetailid() {
        return setmealdetailid;
    }

    public void setSetmealdetailid(String setmealdetailid) {
        this.setmealdetailid = setmealdetailid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSetmealid() {
        return setmealid;
    }

    public void setSetmealid(String setmealid) {
        this.setmealid = setmealid;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }
}
