/*
 * Adds nothing to BaseBean; it exists only as a distinct type.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class DeleteBacklogBean extends BaseBean {
}
