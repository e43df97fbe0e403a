/*
 * Serializable service type with id and name, so it can travel in an Intent extra. The public
 * isChecked flag is the selection state a list toggles directly.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import java.io.Serializable;

/**
 * 服务类型
 */
public class ServiceName implements Serializable {

    private String typeid;
    private String typename;
    /**
     * Not transient, so the selection state goes along when the object is serialized.
     */
    public boolean isChecked;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
