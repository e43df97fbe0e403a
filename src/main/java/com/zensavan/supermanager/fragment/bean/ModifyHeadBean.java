/*
 * Adds no fields, so only what BaseBean declares is read from the response.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

public class ModifyHeadBean  extends BaseBean {
}
