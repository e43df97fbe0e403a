/*
 * Holds one point as latitude and longitude, plus its time as text.
 */
package com.zensavan.supermanager.bean;

public class DistanceInfo {
    public double latitude;
    public double longitude;
    public String time;

}
