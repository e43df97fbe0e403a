/*
 * Category option holding a display name and an isCheck selection flag that starts false.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

public class BusinessCategoryBean {


    public BusinessCategoryBean(String name) {
        this.name=name;
    }

    public String name;

    public  boolean isCheck=false;
}
