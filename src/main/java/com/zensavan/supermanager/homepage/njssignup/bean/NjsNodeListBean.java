/*
 * Response model for the node list. Each node has id, name and status strings plus an isCheck
 * selection flag that starts false.
 */
package com.zensavan.supermanager.homepage.njssignup.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class NjsNodeListBean extends BaseBean {

	public List<DataBean> data;

	public static class DataBean {
		public String nodeId;
		public String nodeName;
		public String nodeStatus;

		/**
		 * 是否选中
		 */
		public boolean isCheck = false;
	}
}
