/*
 * Two public strings, orgcode and orgname, read directly by the contacts adapters.
 */
package com.zensavan.supermanager.homepage.contacts.bean;

/**
 * 分部或平台公司
 */
public class FenbuPingtai {
	public String orgcode;
	public String orgname;
}
