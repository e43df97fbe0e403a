/*
 * Holds one business scope item as a name and code pair, with getters only.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

/**
 * 主营经营范围项
 */
public class JingyingFanwei {

	private String name;// 经营范围名称
	private String value;// 经营范围编码

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
