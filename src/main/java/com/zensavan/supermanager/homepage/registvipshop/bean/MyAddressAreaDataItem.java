/*
 * Plain region record with public fields and no accessors.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

public class MyAddressAreaDataItem {

	public String level;// 该区域等级
	public String name;// 名称
	public Integer code;// 省市县区域的code编码

}
