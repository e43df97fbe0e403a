/*
 * Holds one track point with place, time, mileage and coordinates; equality and hashing use
 * trackTime alone, so a set or map keeps one point per time string.
 */
package com.zensavan.supermanager.bean;

public class LocationInfo {
    public String trackLocation;
    public String trackTime;
    public double trackMileage;
    public double trackLatitude;
    public double trackLongitude;

    @Override
    public boolean equals(Object obj) {
        LocationInfo info = (LocationInfo) obj;
       return trackTime.equals(info.trackTime);
    }

    @Override
    public int hashCode() {
        return trackTime.hashCode();
    }

}
