/*
 * Serializable response wrapper that extends BaseBean and carries a list of ServiceName entries as
 * its payload. The setter stores the list reference as given and does not copy it.
 */
package com.zensavan.supermanager.homepage.visit.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServiceBean extends BaseBean implements Serializable {
    private List<ServiceName> data;

    public List<ServiceName> getData() {
        return data;
    }

    public void setData(List<ServiceName> data) {
        this.data = data;
    }



}
