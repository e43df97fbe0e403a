/*
 * Holds the unified login response: user id, name, password, type and token. The helpers map
 * usertype "0", "1" and "2" to general, commission agent and service provider; null or any other
 * code makes all three false.
 */
package com.zensavan.common.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 统一登录（登录或获取用户信息）详情
 */
public class UnionLoginBean extends BaseBean {

    public DataBean data; //数据

    public static class DataBean {
        public String userid; //用户id
        public String username; //用户名
        public String userpassword; //密码
        public String usertype; //用户类型
        public String token; //用户登录token

        //是否为普通用户
        public boolean isGeneral() {
            return "0".equals(usertype);
        }

        //是否为佣金代办用户
        public boolean isCommissionAgent() {
            return "1".equals(usertype);
        }

        //是否为服务商用户
        public boolean isServiceProvider() {
            return "2".equals(usertype);
        }
    }
}
