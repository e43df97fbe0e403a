/*
 * BaseBean subclass declaring no fields or methods of its own.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class EditBacklogdetailBean extends BaseBean {
}
