/*
 * Data holder for one banner entry, with a getter and setter for each field. The code shown uses
 * imgurl for the picture and linkurl to decide where a tap leads.
 */
package com.zensavan.supermanager.util.viewpager;

public class Imglist {
    /**
     * linkurl : http://www.baidu.com
     * jpgorder : banner1
     * order : 1
     * imgurl : http://203.0.113.10:10041/HTD/upload/course/111_20151023092016992.jpg
     * sxname : 课程
     * sxzname : 培训
     */

    private String linkurl;
    private String jpgorder;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int order;
    private String imgurl;
    private String sxname;
    private String sxzname;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getJpgorder() {
        return jpgorder;
    }

    public void setJpgorder(String jpgorder) {
        this.jpgorder = jpgorder;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSxname() {
        return sxname;
    }

    public void setSxname(String sxname) {
        this.sxname = sxname;
    }

    public String getSxzname() {
        return sxzname;
    }

    public void setSxzname(String sxzname) {
        this.sxzname = sxzname;
    }
}
