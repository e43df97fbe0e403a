/*
 * Holds an id, a name and num, all kept as strings.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

public class ManageRoleMemberStoreTopModel {
    public String id;
    public String name;
    public String num;

}
