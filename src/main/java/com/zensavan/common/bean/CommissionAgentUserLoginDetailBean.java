package com.zensavan.common.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 佣金代办用户登录详情
 */
public class CommissionAgentUserLoginDetailBean extends BaseBean {

    public DataBean data; //数据

    public static class DataBean {
        public String userid; //用户id
        public String token; //token
        public String agentName; //佣金代办名字
        public String agentNo; //佣金代办编号
        public String agentType; //佣金代办类型（1服务商  2合伙人)
        public String branchName; //所属分公司名字
        public String storeName; //所属门店
        public String refereesName; //推荐人名字
        public String refereesEmpno; //推荐人编号
        public String refereesTel; //推荐人手机号
        public String serviceTel; //联系电话
        public String tel; //手机号
        public String avatar; //头像
        public String settledDays; //入驻时间
        public List<String> countyNameList; //入驻县区列表
        public boolean isService; //是否为服务商
        public boolean isBond; //是否交了保证金

        public boolean isServiceProvider() { //是否是服务商
            return "1".equals(agentType);
        }

        public boolean isPartner() { //是否是合伙人
            return "2".equals(agentType);
        }
    }
}
