/*
 * A page of Fenbulist rows, with total held as a string.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import java.util.ArrayList;

public class FenbulistItem {
    public ArrayList<Fenbulist> rows;
    public String total;
}
