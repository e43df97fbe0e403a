/*
 * A code and name pair with a check flag that starts false.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * 类描述：商家信息数据类型说明bean
 */
public class BusinessInfoCategory {
    public String code;
    public String name;
    public boolean check=false;
}
