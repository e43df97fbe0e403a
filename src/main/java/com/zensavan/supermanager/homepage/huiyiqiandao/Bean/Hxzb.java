package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import java.io.Serializable;

/**
 * Serializable, so every field added here must also be serializable. All fields are Strings now.
 */
public class Hxzb implements Serializable {

    public String amount; // 目标值
    public String detail; // 具体详情
    public String finishday; // 完成时间
    public String supervisor; // 责任人
    public String supervisempno; // 责任人工号
    public String orgnum; // 区域编号
    public String plantype; // 计划类型
    public String target; // 目标
    public String proportion; // 目标值占比

}
