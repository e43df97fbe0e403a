/*
 * Pairs a typeid with a typename; the isCheck flag starts false until a caller sets it.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

public class ProductBean extends BaseBean {

    public String typeid;

    public String typename;

    public boolean isCheck=false;
}
