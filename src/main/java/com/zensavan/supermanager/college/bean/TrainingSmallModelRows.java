/*
 * Holds one row in public fields, the same eight strings and the ints oredernum and isshare as
 * BannerModelRows.
 */
package com.zensavan.supermanager.college.bean;

public class TrainingSmallModelRows {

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
