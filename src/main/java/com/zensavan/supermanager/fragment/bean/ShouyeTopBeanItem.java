/*
 * Plain data holder of twelve public string fields: a task, a finish and an isPass value for each
 * of four groups.
 */
package com.zensavan.supermanager.fragment.bean;

public class ShouyeTopBeanItem {
	public String zzsrtask;
	public String zzsrfinish;
	public String hyfztask;
	public String hyfzfinish;
	public String jyhytask;
	public String jyhyfinish;
	public String gjhytask;
	public String gjhyfinish;
	public String isPassZzsr;
	public String isPassHyfz;
	public String isPassJyhy;
	public String isPassGjhy;

}
