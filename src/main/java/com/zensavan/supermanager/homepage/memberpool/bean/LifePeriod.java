/*
 * Plain pair of a name and a status, with no behavior or defaults.
 */
package com.zensavan.supermanager.homepage.memberpool.bean;

public class LifePeriod {

    public String name;
    public String status;
}
