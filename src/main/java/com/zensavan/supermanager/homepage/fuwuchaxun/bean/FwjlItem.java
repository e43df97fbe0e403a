/*
 * Pairs an int total with a list of FwjlItemRows; nothing here ties total to the list's size.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import java.util.List;

public class FwjlItem {
    public int total;
    public List<FwjlItemRows> rows;
}
