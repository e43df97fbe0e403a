/*
 * Selectable contact-type option pairing a display name with a contacttype code and an isCheck
 * flag, which defaults to false.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

public class EmergencyContactPersonTypeBean {


    public EmergencyContactPersonTypeBean(String name,String contacttype) {
      this.name=name;
        this.contacttype=contacttype;

    }

    public String name;
    public String contacttype;
    public  boolean isCheck;
}
