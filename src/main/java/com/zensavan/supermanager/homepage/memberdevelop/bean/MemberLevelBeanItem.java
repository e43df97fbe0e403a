/*
 * Holds the current, previous and next grade, each as an int id and a name.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class MemberLevelBeanItem {
    /**
     * The int ids default to 0 when never set, while the String fields default to null.
     */
    public int gradeid;
    public int pregradeid;
    public int nextgradeid;
    public String gradename;//当前等级
    public String pregradename;//上一级
    public String nextgradename;//下一级
    public String managercode;//经销商
    public String rights;//等级
}
