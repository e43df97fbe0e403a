/*
 * Serializable, read-only record of a member's delivery details: the member code, the recipient's
 * name and phone, four region levels each held as a name plus a code, and the street address. The
 * class has no setters and no constructor arguments, so no code in it ever assigns a field.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class SendTypeItem implements Serializable {
    /**
     * Each region level is a name and code pair (provincial, city, area, county); keep both halves
     * together when adding or removing a level.
     */
    private String memberCode, receivePerson, receivePhone, provincial, provincialCode, city, cityCode, area, areaCode, county, countyCode, receiveAddress;

    public String getMemberCode() {
        return memberCode;
    }

    public String getReceivePerson() {
        return receivePerson;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getProvincial() {
        return provincial;
    }

    public String getProvincialCode() {
        return provincialCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getArea() {
        return area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }
}
