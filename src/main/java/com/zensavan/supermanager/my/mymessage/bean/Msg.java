/*
 * Public string fields for title, content and creation time; SystemInfoAdapter reads them
 * directly.
 */
package com.zensavan.supermanager.my.mymessage.bean;

/** 一条系统消息 */
public class Msg {
    public String title, content, createtime;
}
