/*
 * Serializable BaseBean subclass carrying a list of DepartmentItem entries in its public data
 * field.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean extends BaseBean implements Serializable {
    public List<DepartmentItem> data;
}
