package com.zensavan.supermanager.task.bean;

import com.example.estewardslib.base.BaseBean;

/*
 * 我发布的任务
 * */
public class FabuTaskBean extends BaseBean {

}
