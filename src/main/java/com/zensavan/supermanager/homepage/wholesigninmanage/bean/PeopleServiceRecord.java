/*
 * String-only record of one sign entry: date, organisation, score, coordinates, id, type and
 * address.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class PeopleServiceRecord {
    public String createDate;
    public String orgName;
    public String score;
    /**
     * Coordinates are strings and must be parsed before any numeric use.
     */
    public String longitude;
    public String latitude;
    public String signId;
    public String signType;
    public String address;
}
