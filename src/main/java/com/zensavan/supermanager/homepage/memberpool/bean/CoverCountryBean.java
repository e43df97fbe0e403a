package com.zensavan.supermanager.homepage.memberpool.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * Response of the covered districts query: the names of the districts the user has claimed.
 */
public class CoverCountryBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
