package com.zensavan.supermanager.homepage.platform.bean;

public class MenuLimitsBeanItem{

    public String name; //名字
    public String symbol; //标识
    public String imgurl; //图片
    public String linkedurl; //跳转地址
    /**
     * This is text, so ordering needs numeric parsing: as strings, "10" sorts before "2".
     */
    public String displayOrder; //序号
}
