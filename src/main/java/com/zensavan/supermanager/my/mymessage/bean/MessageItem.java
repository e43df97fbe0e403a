/*
 * Wraps one page of system messages as a rows list, which stays null unless something assigns it.
 */
package com.zensavan.supermanager.my.mymessage.bean;

import java.util.ArrayList;

/** 系统消息的一页 */
public class MessageItem {
    private ArrayList<Msg> rows;

    public ArrayList<Msg> getRows() { return rows; }
}
