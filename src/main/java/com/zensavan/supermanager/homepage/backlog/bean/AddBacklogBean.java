/*
 * Empty BaseBean subclass that adds no fields of its own.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class AddBacklogBean extends BaseBean {
}
