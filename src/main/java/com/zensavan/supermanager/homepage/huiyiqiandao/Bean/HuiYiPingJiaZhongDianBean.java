/*
 * Groups four public String fields; no constructor sets them, so each starts null.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

public class HuiYiPingJiaZhongDianBean {

    public String person;
    public String xingdongjihua;
    public String mubiao;
    public String overtime;
}
