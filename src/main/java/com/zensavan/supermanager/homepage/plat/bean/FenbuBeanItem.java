/*
 * Pairs an orgname with its orgcode as public, mutable string fields.
 */
package com.zensavan.supermanager.homepage.plat.bean;

public class FenbuBeanItem {

    public String orgcode;
    public String orgname;
}
