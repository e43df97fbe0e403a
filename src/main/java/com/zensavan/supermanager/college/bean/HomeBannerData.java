package com.zensavan.supermanager.college.bean;

public class HomeBannerData {

    /**
     * id :
     * title : 测试标题
     * linkedurl :
     * pirurl : http://203.0.113.17:8888/upload/banner/9a82c6aa-f226-4928-b965-df791c67c8f0.png
     * oredernum : 0
     * positionx :
     * positiony :
     * info : 测试介绍
     * createdate :
     * isshare : 0
     */

    public String id;
    public String title;
    public String linkedurl;
    /**
     * The sample gives pirurl as an absolute address, unlike the relative /upload paths in other
     * responses.
     */
    public String pirurl;
    public int oredernum;
    public String positionx;
    public String positiony;
    public String info;
    public String createdate;
    public int isshare;

}
