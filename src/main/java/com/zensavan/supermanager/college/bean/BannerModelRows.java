/*
 * Holds one banner row in public fields: eight strings such as id, title, priurl and linkedurl,
 * plus the ints oredernum and isshare.
 */
package com.zensavan.supermanager.college.bean;

public class BannerModelRows {

    public String id;
    public String title;
    public String positionx;
    public String positiony;
    public int oredernum;
    public String priurl;
    public String info;
    public String createdate;
    public String linkedurl;
    public int isshare;
}
