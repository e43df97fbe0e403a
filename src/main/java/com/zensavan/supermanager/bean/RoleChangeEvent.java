/*
 * Event object carrying a single flag: whether the user's role changed.
 */
package com.zensavan.supermanager.bean;

public class RoleChangeEvent {

    public RoleChangeEvent(boolean isChange){
        this.isChange=isChange;
    }
    /**
     * @param isChange 角色是否改变
     */
    public boolean isChange;
}
