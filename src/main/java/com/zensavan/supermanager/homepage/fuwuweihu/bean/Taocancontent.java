/*
 * Holds one entry's id and content text plus a checked flag. TaocanContentAdapter shows getContent
 * as the row text and uses isChecked to tick the row's check box and highlight its text.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

public class Taocancontent {

	private String setmealcontentid;   //套餐内容Id
	private String content;   //套餐内容任务
	/**
	 * Defaults to false, so entries are unchecked until setChecked(true) is called.
	 */
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getSetmealcontentid() {
		return setmealcontentid;
	}

	public void setSetmealcontentid(String setmealcontentid) {
		this.setmealcontentid = setmealcontentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
