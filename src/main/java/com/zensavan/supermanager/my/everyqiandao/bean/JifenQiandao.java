/*
 * One calendar day of sign-in data, with every field a String. EveryQiandaoAdapter treats isToday
 * and isExtraBonusDay as flags that match only the trimmed value "1". It parses rewardExperience
 * and extraBonus as integers and acts only on values above zero. The adapter does not read dayStr
 * or continueDays.
 */
package com.zensavan.supermanager.my.everyqiandao.bean;

public class JifenQiandao {
private String day; //当天日期
private String dayStr; //当天周一到周日
private String continueDays; //连续签到天数
private String rewardExperience; //获得经验值，有值说明当天已签到否则说明没有签到 
private String extraBonus; //额外奖励积分，不为空可奖励
private String isToday; //是否当日 1代表是当天
private String isExtraBonusDay; //是否可签到，1代表能领取，签到后不再标识


public String getIsToday() {
	return isToday;
}
public void setIsToday(String isToday) {
	this.isToday = isToday;
}
public String getDay() {
	return day;
}
public void setDay(String day) {
	this.day = day;
}
public String getDayStr() {
	return dayStr;
}
public void setDayStr(String dayStr) {
	this.dayStr = dayStr;
}
public String getContinueDays() {		
	return continueDays;
}
public void setContinueDays(String continueDays) {
	this.continueDays = continueDays;
}
public String getRewardExperience() {
	return rewardExperience;
}
public void setRewardExperience(String rewardExperience) {
	this.rewardExperience = rewardExperience;
}
public String getExtraBonus() {
	return extraBonus;
}
public void setExtraBonus(String extraBonus) {
	this.extraBonus = extraBonus;
}
public String getIsExtraBonusDay() {
	return isExtraBonusDay;
}
public void setIsExtraBonusDay(String isExtraBonusDay) {
	this.isExtraBonusDay = isExtraBonusDay;
}



}
