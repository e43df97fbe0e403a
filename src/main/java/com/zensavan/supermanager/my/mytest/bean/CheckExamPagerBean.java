/*
 * Holds a server response whose payload is a single public string, alongside whatever fields
 * BaseBean supplies.
 */
package com.zensavan.supermanager.my.mytest.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Description：判断超管是否可考试的接口bean
 */
public class CheckExamPagerBean extends BaseBean{

    public String data;
}
