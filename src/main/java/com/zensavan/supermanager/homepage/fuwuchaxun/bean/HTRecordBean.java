/*
 * Plain holder of title, time and content strings and an int image field, with no base class.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

public class HTRecordBean {
	public String title;
	public String time;
	public String content;
	public int image;
}
