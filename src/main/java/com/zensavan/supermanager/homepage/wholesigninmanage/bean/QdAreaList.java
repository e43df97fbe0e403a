/*
 * Code and name pair, both strings, with no other state.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

public class QdAreaList {

    public String code;
    public String name;

}
