/*
 * Carries a SignupRecordItem holding org_xz and platformname strings next to a rows list of
 * SignupRecord entries. Each entry has signid, empNo, username, useravatar, evalscore and
 * createdate, all strings.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class SignupRecordBean extends BaseBean {

	public SignupRecordItem data;

	public static class SignupRecordItem {
		public String org_xz;
		public String platformname;
		public ArrayList<SignupRecord> rows;
	}

	public static class SignupRecord {
		public String signid;
		public String empNo;
		public String username;
		public String useravatar;
		public String evalscore;
		public String createdate;
	}

}
