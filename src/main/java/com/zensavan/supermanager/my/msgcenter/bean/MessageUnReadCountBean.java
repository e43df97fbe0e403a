/*
 * Response bean whose data field carries the unread message count.
 */
package com.zensavan.supermanager.my.msgcenter.bean;

import com.zensavan.common.base.BaseBean;

/**
 * @title: 未读消息数量bean
 */
public class MessageUnReadCountBean extends BaseBean {
    public int data;
}
