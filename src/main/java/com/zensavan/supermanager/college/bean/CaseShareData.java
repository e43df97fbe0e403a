/*
 * Wrapper for a list of case-share rows; getRows returns the held list itself.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CaseShareData {
    private List<CaseShareRows> rows;

    public List<CaseShareRows> getRows() {
        return rows;
    }
}
