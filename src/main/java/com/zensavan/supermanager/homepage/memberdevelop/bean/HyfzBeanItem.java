/*
 * Holds a total, kept as text, plus the HyfzListBean rows.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.ArrayList;

public class HyfzBeanItem {
    public String total;
    public ArrayList<HyfzListBean> rows;
}
