/*
 * Generic event wrapper that carries a single payload of any type in bean.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

public class EB_Event_Guarantee_Changed<Bean> {
    public Bean bean;

    public EB_Event_Guarantee_Changed(Bean bean) {
        this.bean = bean;
    }
}
