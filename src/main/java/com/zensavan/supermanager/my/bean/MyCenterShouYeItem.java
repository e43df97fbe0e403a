/*
 * Plain holder for three status values: a sign-today string and two boolean flags.
 */
package com.zensavan.supermanager.my.bean;

public class MyCenterShouYeItem {
    public  String isSignToday;
    public  boolean isSuperior;
    public boolean isSystemFeedback;
}
