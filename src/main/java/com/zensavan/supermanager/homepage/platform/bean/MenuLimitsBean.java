/*
 * Wraps the menu permission list, with one MenuLimitsBeanItem per menu entry.
 */
package com.zensavan.supermanager.homepage.platform.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class MenuLimitsBean extends BaseBean{

    public List<MenuLimitsBeanItem> data;

}
