/*
 * BaseBean subclass whose only data is a single CommitItem, held in a public field.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

public class CommitOrderBean extends BaseBean {
    public CommitItem data;
}
