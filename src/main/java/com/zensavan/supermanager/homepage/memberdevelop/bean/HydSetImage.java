/*
 * One image entry with id, URL and sort, where sort is a String, so comparing it as text puts "10"
 * before "2".
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.io.Serializable;

public class HydSetImage implements Serializable {
    public String id;
    public String imgurl;
    public String sort;
}
