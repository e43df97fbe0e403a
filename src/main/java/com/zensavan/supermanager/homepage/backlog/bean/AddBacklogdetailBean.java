/*
 * BaseBean subclass with no extra fields or methods.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class AddBacklogdetailBean extends BaseBean {
}
