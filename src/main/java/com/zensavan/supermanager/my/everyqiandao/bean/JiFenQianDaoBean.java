/*
 * Response wrapper that adds the sign-in payload, a JifenQianDaoItem, to the fields inherited from
 * BaseBean.
 */
package com.zensavan.supermanager.my.everyqiandao.bean;

import com.zensavan.common.base.BaseBean;

public class JiFenQianDaoBean extends BaseBean {
private  JifenQianDaoItem data;

public JifenQianDaoItem getData() {
	return data;
}

public void setData(JifenQianDaoItem data) {
	this.data = data;
}

}
