/*
 * Response bean that extends BaseBean and nests a Serializable DataBean holding content,
 * delaySeconds and popFlag, all kept as strings.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;

public class CheckCustOrderBean extends BaseBean implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable{

        public String content;
        public String delaySeconds;
        public String popFlag;
    }
}
