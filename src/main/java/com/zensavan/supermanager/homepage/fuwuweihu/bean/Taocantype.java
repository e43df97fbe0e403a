/*
 * Holds an id and a name as two Strings; the accessors store and return them directly, so unset
 * values stay null.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

public class Taocantype {

	private String setmealid;       //套餐id
	private String setmealname;     //套餐名称

	public String getSetmealid() {
		return setmealid;
	}

	public void setSetmealid(String setmealid) {
		this.setmealid = setmealid;
	}

	public String getSetmealname() {
		return setmealname;
	}

	public void setSetmealname(String setmealname) {
		this.setmealname = setmealname;
	}

}
