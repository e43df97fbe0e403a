/*
 * Adds to BaseBean one nested ProductReachItem of org, name, new-retail flag, sales, fan, agent
 * and income figures, all held as Strings.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 类描述：会员进货信息返回结果
 */
public class ProductReachBean extends BaseBean {
    public ProductReachItem data;

    /**
     * Static, so it can be created without a ProductReachBean instance.
     */
    public static class ProductReachItem{
        public String orgid;
        public String wl_name;
        public String is_new_retail;
        public String sales_online_hzg;
        public String sales_hzg;
        public String num_active_fans;
        public String num_active_agent;
        public String income_agent;
    }
}
