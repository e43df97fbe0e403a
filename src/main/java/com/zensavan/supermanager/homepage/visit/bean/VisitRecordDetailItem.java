/*
 * Detail of one sign-in record: the time, place, note, service name, user data, confirmation flag
 * and organization, all as strings. The photos come as a list of VisitImage objects next to a
 * separate single imgurl string; both are exposed only through getters, so callers choose which to
 * show.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import java.util.List;

/**
 * 签到记录详情
 */
public class VisitRecordDetailItem {

    private String createdate;
    private String diffday;
    private String address;
    private String note;
    private String serviceName;
    private String username;
    private String empNo;
    private String userrolename;
    private String imgurl;
    private String isconfirm;
    private String orgname;
    /**
     * Each element wraps one photo URL; callers pull the strings out with getImgurl.
     */
    private List<VisitImage> imgList;

    public String getCreatedate() {
        return createdate;
    }

    public String getDiffday() {
        return diffday;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<VisitImage> getImgList() {
        return imgList;
    }

    public String getUsername() {
        return username;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getUserrolename() {
        return userrolename;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getIsconfirm() {
        return isconfirm;
    }

    public String getOrgname() {
        return orgname;
    }
}
