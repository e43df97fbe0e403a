/*
 * One page of sign-in records, holding only the rows list.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import java.util.List;

/**
 * 签到记录分页数据
 */
public class VisitRecordItem {

    private List<VisitRecord> rows;

    public List<VisitRecord> getRows() {
        return rows;
    }
}
