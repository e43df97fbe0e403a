/*
 * One function entry shared by both function responses, holding display data, target URL, source
 * and an edit flag.
 */
package com.zensavan.supermanager.fragment.bean;

public class PermissionList {

    public String typeName;
    public String typeId;
    public String permissionId;
    public String name;
    public String iconUrl;
    public String url;
    public String source;
    public boolean isEdit;

}
