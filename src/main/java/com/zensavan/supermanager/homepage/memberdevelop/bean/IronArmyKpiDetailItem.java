/*
 * A String total beside a list of IronArmyKpiDetail rows, with neither checked against the other.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.util.ArrayList;

public class IronArmyKpiDetailItem {
    public String total;
    public ArrayList<IronArmyKpiDetail> rows;
}
