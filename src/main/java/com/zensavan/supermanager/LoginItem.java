/*
 * Carries the user profile returned by a successful login; saveLoginUser reads it field by field
 * to build the global UserModel. Most fields are private with getter and setter pairs.
 * isCustomerManager and orgUpdateFlag are public and read directly, and orgUpdateFlag has no
 * accessors.
 */
package com.zensavan.supermanager;

import java.util.ArrayList;

public class LoginItem {
	private String avatar;
	private String biBranchName;
	private String cusCompanyId;
	private String cusErpCode;
	private String email;
	private String empCompanyId;
	private String empCompanyName;
	private String empCompanyType;
	private String empCompanyTypeEnum;
	private String empNo;
	private String mobile;
	private String nickname;
	/**
	 * Persisted under the token key and restored into the global user on the next launch.
	 */
	private String token;
    private String uname;
	/**
	 * Compared with the stored id to choose loginFlag, then persisted; initView treats a non-empty
	 * stored userid as the sign of a saved session.
	 */
	private String userid;
	private String gradeid;
	/**
	 * Each Function is turned into a name/symbol/displayOrder map, and the list's order becomes
	 * the order of the JSON array stored with the user.
	 */
	private ArrayList<Function> menuFunctionList;
	/**
	 * Public so saveLoginUser can read the field directly; its accessor pair is named
	 * isCustomerManager and setCustomerManager, not a get prefix.
	 */
	public boolean isCustomerManager;
	/**
	 * Read directly by saveLoginUser and stored as a string under the orgUpdateFlag key; this
	 * class has no getter or setter for it.
	 */
	public String orgUpdateFlag;
	public boolean isCustomerManager() {
		return isCustomerManager;
	}

	public void setCustomerManager(boolean isCustomerManager) {
		this.isCustomerManager = isCustomerManager;
	}

	public String getBiBranchName() {
		return biBranchName;
	}

	public void setBiBranchName(String biBranchName) {
		this.biBranchName = biBranchName;
	}

	public String getEmpCompanyName() {
		return empCompanyName;
	}

	public void setEmpCompanyName(String empCompanyName) {
		this.empCompanyName = empCompanyName;
	}

	public String getGradeid() {
		return gradeid;
	}

	public void setGradeid(String gradeid) {
		this.gradeid = gradeid;
	}

	public ArrayList<Function> getMenuFunctionList() {
		return menuFunctionList;
	}

	public void setMenuFunctionList(ArrayList<Function> menuFunctionList) {
		this.menuFunctionList = menuFunctionList;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCusCompanyId() {
		return cusCompanyId;
	}

	public void setCusCompanyId(String cusCompanyId) {
		this.cusCompanyId = cusCompanyId;
	}

	public String getCusErpCode() {
		return cusErpCode;
	}

	public void setCusErpCode(String cusErpCode) {
		this.cusErpCode = cusErpCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmpCompanyId() {
		return empCompanyId;
	}

	public void setEmpCompanyId(String empCompanyId) {
		this.empCompanyId = empCompanyId;
	}

	public String getEmpCompanyType() {
		return empCompanyType;
	}

	public void setEmpCompanyType(String empCompanyType) {
		this.empCompanyType = empCompanyType;
	}

	public String getEmpCompanyTypeEnum() {
		return empCompanyTypeEnum;
	}

	public void setEmpCompanyTypeEnum(String empCompanyTypeEnum) {
		this.empCompanyTypeEnum = empCompanyTypeEnum;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


}
