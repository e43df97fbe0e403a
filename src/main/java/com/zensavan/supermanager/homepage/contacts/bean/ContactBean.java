/*
 * Parses a contact query reply: BaseBean's common fields plus a data list of Contact, which
 * getData returns as the held list.
 */
package com.zensavan.supermanager.homepage.contacts.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/*通讯录查询的回答*/
public class ContactBean extends BaseBean {
    private ArrayList<Contact> data;

    public ArrayList<Contact> getData() {
        return data;
    }
}
