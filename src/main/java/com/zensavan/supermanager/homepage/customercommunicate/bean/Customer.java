/*
 * Serializable row with code, name and phone, plus a "1"/"0" selection flag starting at "0".
 */
package com.zensavan.supermanager.homepage.customercommunicate.bean;

import java.io.Serializable;

public class Customer implements Serializable {

    public String wl_code;
    public String wl_name;
    public String wl_conphone;
    public String check = "0";
}
