/*
 * Wraps the base bean with a single String data payload, null until assigned.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;

public class HuiYiQianDaoBean extends BaseBean {

    public String data;

}
