/*
 * Holds one month's sign-in response: isSignToday, continueDays, month and experience as plain
 * Strings, plus userSignList, the per-day JifenQiandao records that EveryQiandaoAdapter renders.
 * Values are stored exactly as set, with no parsing or checks, and getUserSignList returns the
 * stored list itself.
 */
package com.zensavan.supermanager.my.everyqiandao.bean;

import java.util.ArrayList;

public class JifenQianDaoItem {

	private String isSignToday; 
	private String continueDays; 
	private String month; 
	private String experience; 
	private ArrayList<JifenQiandao> userSignList;
	public String getIsSignToday() {
		return isSignToday;
	}
	public void setIsSignToday(String isSignToday) {
		this.isSignToday = isSignToday;
	}
	public String getContinueDays() {
		return continueDays;
	}
	public void setContinueDays(String continueDays) {
		this.continueDays = continueDays;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public ArrayList<JifenQiandao> getUserSignList() {
		return userSignList;
	}
	public void setUserSignList(ArrayList<JifenQiandao> userSignList) {
		this.userSignList = userSignList;
	}
	
}
