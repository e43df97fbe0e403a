/*
 * Pairs a name String with a checked flag. The flag starts false, and isChecked and setChecked
 * read and write it with no other side effect.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

public class TancancontentItem {
	private String taocancontentname;
	private boolean isChecked;

	public String getTaocancontentname() {
		return taocancontentname;
	}

	public void setTaocancontentname(String taocancontentname) {
		this.taocancontentname = taocancontentname;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

}
