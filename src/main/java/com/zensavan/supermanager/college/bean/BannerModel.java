/*
 * Pairs a total count with a list of banner rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class BannerModel {

    private int total;
    private List<BannerModelRows> rows;
}
