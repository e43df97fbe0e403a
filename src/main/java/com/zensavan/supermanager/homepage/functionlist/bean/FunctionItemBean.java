package com.zensavan.supermanager.homepage.functionlist.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;

/**
 * 首页全部功能列表对象实体
 * 
 */
@SuppressWarnings("serial")
public class FunctionItemBean extends BaseBean implements Serializable{

	//功能名称
	public String content;
	//是否显示，默认"1"
	public String checked = "1";
	//显示顺序
	public String order;
	//功能图片URL
	public String imgurl;

}
