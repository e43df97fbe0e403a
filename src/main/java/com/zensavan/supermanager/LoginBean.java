/*
 * Holds a login response: BaseBean's status and message plus a LoginItem payload.
 */
package com.zensavan.supermanager;

import com.zensavan.common.base.BaseBean;

public class LoginBean extends BaseBean{
    private LoginItem data;

	public LoginItem getData() {
		return data;
	}

	public void setData(LoginItem data) {
		this.data = data;
	}
}
