/*
 * Holds one module row as four public strings: id, title, pirurl and linkedurl.
 */
package com.zensavan.supermanager.college.bean;

public class CollegeModuleRows {

    public String id;
    public String title;
    public String pirurl;
    public String linkedurl;
}
