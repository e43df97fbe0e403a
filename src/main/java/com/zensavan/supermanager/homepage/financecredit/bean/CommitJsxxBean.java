/*
 * Serializable payload for one related person; the type code on the field below decides whether it
 * is a spouse or a business participant.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import java.io.Serializable;

/**
 * description：提交家属信息
 */
public class CommitJsxxBean implements Serializable
{
    public String type;//0-会员的配偶信息，1-生意参与人
    public String sex;//性别
    public String name;
    public String mobile;
    public String relationship;//与会员类型
    public String professional; //行业类型

}
