/*
 * Plain holder for screen metrics: pixel width and height, density and densityDpi.
 */
package com.zensavan.supermanager.util;

public class WindowParamBean {
	/** 屏幕常数densityDpi */
	public int densityDpi;
	/** 屏幕参数height */
	public int height;
	/** 屏幕参数width */
	public int width;
	/** 屏幕密度density */
	public float density;
}
