/*
 * Holds one string field, auditOrgRegist, read from the response.
 */
package com.zensavan.supermanager.fragment.bean;

public class ShouYeShenHeDaiBanItem {
	public String auditOrgRegist;
}
