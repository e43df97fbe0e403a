/*
 * Carries one call's name, mobile and type, with duration and time as long values.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

public class CallRecordsBean {
    public long duration;
    public String mobile;
    public String name;
    public long time;

    public String type;
}
