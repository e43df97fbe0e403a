/*
 * Response body for the branch-or-platform query: a list of organisations, each a code and a name.
 */
package com.zensavan.supermanager.homepage.contacts.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class BranchPlatformListBean extends BaseBean{
	public List<BranchPlatform> data;
	public static class BranchPlatform
	{
		public String orgcode;
		public String orgname;
	}
}
