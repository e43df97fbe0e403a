package com.zensavan.common.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 服务商用户登录详情
 */
public class ServiceProviderUserLoginDetailBean extends BaseBean {

    public DataBean data; //数据

    public static class DataBean {
        public String userid; //用户id
        public String token; //token
        public String spNo; //服务商编号
        public String spName; //服务商名字
        public String avatar; //头像
        public String branchName; //所属分公司名字
        public String storeName; //所属门店
        public String refereesName; //推荐人名字
        public String refereesEmpno; //推荐人编号
        public String refereesTel; //推荐人手机号
        public String serviceTel; //联系电话
        public String tel; //手机号
        public String settledDays; //入驻时间
        public List<String> countyNameList; //入驻县区列表
        public String subNum; //子公司数量
        public String isSub; //是否拥有子公司 1：是0：不是
        public boolean isBond; //是否交了保证金
        public String subSpName; // 公司平台 母公司 作为下属子公司所属母公司（2-1）
        public String subSpNo; // 公司平台 母公司 作为下属子公司所属母公司编号（2-1）


        public boolean isSub() {
            return "1".equals(isSub);
        }

        public boolean isNotSub() {
            return "0".equals(isSub);
        }
    }
}
