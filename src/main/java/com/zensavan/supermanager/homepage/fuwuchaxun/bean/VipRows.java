package com.zensavan.supermanager.homepage.fuwuchaxun.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Each row carries only an organisation code and name.
 */
public class VipRows extends BaseBean {
    public String org_code;
    public String org_name;
}
