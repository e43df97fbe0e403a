/*
 * One row with user id, name, phone, creation date and content, all as strings, plus a list of
 * VisitImage entries.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.supermanager.homepage.visit.bean.VisitImage;

import java.util.List;

public class FwjlItemRows {
    public String userid;
    public String username;
    public String userphone;
    public String createdate;
    public String content;
    public List<VisitImage> imglist;

}
