/*
 * Holds the detail fields of one registered shop as plain strings, each with a getter and setter
 * that store and return the value unchanged. Location is kept at four levels, province, city,
 * county and town, and each level has a code field and a matching name field side by side. It
 * implements Serializable, so the whole object can be put into an Intent or Bundle. No
 * serialVersionUID is declared, so the default is computed from the class shape and changes when
 * fields are added or removed.
 */
package com.zensavan.supermanager.homepage.registvipshop.bean;

import java.io.Serializable;

public class VipShopDetailItem implements Serializable {

	/**
	 * All fields start null and stay null until set, so callers must check each one before use.
	 */
	private String statusMsg;
	private String memberId;
	private String artificialPersonName;
	private String artificialPersonMobile;
	private String companyName;
	/**
	 * businessScope and businessScopeValue are stored independently; setting one leaves the other
	 * unchanged.
	 */
	private String businessScope;
	private String businessScopeValue;
	/**
	 * Region codes here are Strings while MyAddressAreaDataItem.code is an Integer, so matching a
	 * stored code against a region list needs a conversion on one side.
	 */
	private String locationProvince;
	private String locationProvinceName;
	private String locationCity;
	private String locationCityName;
	private String locationCounty;
	private String locationCountyName;
	private String locationTown;
	private String locationTownName;
	/**
	 * locationDetail stands alone, with no code and name pair like the four levels above it.
	 */
	private String locationDetail;
	private String businessLicenseId;
	private String businessLicensePicSrc;
	/**
	 * statusValue is held apart from statusMsg, and nothing in this class keeps the two
	 * consistent.
	 */
	private String statusValue;

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getArtificialPersonName() {
		return artificialPersonName;
	}

	public void setArtificialPersonName(String artificialPersonName) {
		this.artificialPersonName = artificialPersonName;
	}

	public String getArtificialPersonMobile() {
		return artificialPersonMobile;
	}

	public void setArtificialPersonMobile(String artificialPersonMobile) {
		this.artificialPersonMobile = artificialPersonMobile;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public String getBusinessScopeValue() {
		return businessScopeValue;
	}

	public void setBusinessScopeValue(String businessScopeValue) {
		this.businessScopeValue = businessScopeValue;
	}

	public String getLocationProvince() {
		return locationProvince;
	}

	public void setLocationProvince(String locationProvince) {
		this.locationProvince = locationProvince;
	}

	public String getLocationProvinceName() {
		return locationProvinceName;
	}

	public void setLocationProvinceName(String locationProvinceName) {
		this.locationProvinceName = locationProvinceName;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	public String getLocationCityName() {
		return locationCityName;
	}

	public void setLocationCityName(String locationCityName) {
		this.locationCityName = locationCityName;
	}

	public String getLocationCounty() {
		return locationCounty;
	}

	public void setLocationCounty(String locationCounty) {
		this.locationCounty = locationCounty;
	}

	public String getLocationCountyName() {
		return locationCountyName;
	}

	public void setLocationCountyName(String locationCountyName) {
		this.locationCountyName = locationCountyName;
	}

	public String getLocationTown() {
		return locationTown;
	}

	public void setLocationTown(String locationTown) {
		this.locationTown = locationTown;
	}

	public String getLocationTownName() {
		return locationTownName;
	}

	public void setLocationTownName(String locationTownName) {
		this.locationTownName = locationTownName;
	}

	public String getLocationDetail() {
		return locationDetail;
	}

	public void setLocationDetail(String locationDetail) {
		this.locationDetail = locationDetail;
	}

	public String getBusinessLicenseId() {
		return businessLicenseId;
	}

	public void setBusinessLicenseId(String businessLicenseId) {
		this.businessLicenseId = businessLicenseId;
	}

	public String getBusinessLicensePicSrc() {
		return businessLicensePicSrc;
	}

	public void setBusinessLicensePicSrc(String businessLicensePicSrc) {
		this.businessLicensePicSrc = businessLicensePicSrc;
	}

	public String getStatusValue() {
		return statusValue;
	}

	public void setStatusValue(String statusValue) {
		this.statusValue = statusValue;
	}
}
