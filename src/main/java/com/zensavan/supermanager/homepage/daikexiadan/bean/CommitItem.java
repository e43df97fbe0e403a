/*
 * Carries only the memType string, as a public field with no accessors.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

public class CommitItem {
    public String memType;// 会员类型
}
