/*
 * Empty BaseBean subclass; the backlog adapter passes its class to OptData.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

public class CompleteBean extends BaseBean {
}
