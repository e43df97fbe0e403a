/*
 * Serializable payload for one contact: a contact type code, a name and a mobile number.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import java.io.Serializable;

/**
 * description：提交紧急联系人信息
 */
public class CommitJjlxrxxBean implements Serializable
{
    public String contacttype;
    public String name;
    public String mobile;
}
