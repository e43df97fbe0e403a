/*
 * total is its own string, separate from rows, and need not equal rows.size().
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import java.util.ArrayList;

public class SearchServicePeopleItem {
    public String total;
    public ArrayList<SearchServicePeople> rows;
}
