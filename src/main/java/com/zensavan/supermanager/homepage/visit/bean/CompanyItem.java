/*
 * One page of company results, holding only the rows list.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import java.util.List;

/**
 * 公司列表分页数据
 */
public class CompanyItem {

    private List<Company> rows;

    public List<Company> getRows() {
        return rows;
    }
}
