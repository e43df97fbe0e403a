/*
 * Adds to BaseBean one MemeberstoreHeadDetail as its data.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class MemeberstoreHeadDetailBean extends BaseBean {

    public MemeberstoreHeadDetail data;
}
