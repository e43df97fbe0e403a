/*
 * The two service-record fragments read getCustSerRecordList replies into this type and check them
 * with isok and getMsg. Its data wraps a rows list of MemberShopServiceRecord entries, which the
 * fragments append to their lists. Every entry field is a string except imgList.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class MemberShopServiceRecordBean extends BaseBean {

	public MemberShopServiceRecordItem data;

	public static class MemberShopServiceRecordItem {
		public ArrayList<MemberShopServiceRecord> rows;
	}

	public static class MemberShopServiceRecord {
		public String serviceId;
		public String serviceObjId;
		public String serviceObjName;
		public String serviceName;
		public String startTime;
		public String endTime;
		public String userEmpno;
		public String userName;
		public String userAvatar;
		public String titleName;
		public String titleId;
		public String userPhone;
		public String content;
		public String serviceType;
		public ArrayList<String> imgList;
	}

}
