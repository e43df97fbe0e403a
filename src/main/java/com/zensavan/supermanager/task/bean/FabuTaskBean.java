package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

/*
 * 我发布的任务
 * */
public class FabuTaskBean extends BaseBean {

}
