/*
 * One page of sign-in targets, kept as an ArrayList of QianDaoObject rows.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import java.util.ArrayList;

/*签到对象列表的一页*/
public class QianDaoDuiXiangItem {
    private ArrayList<QianDaoObject> rows;

    public ArrayList<QianDaoObject> getRows() {
        return rows;
    }
}
