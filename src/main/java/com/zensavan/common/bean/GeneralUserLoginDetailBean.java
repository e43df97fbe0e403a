/*
 * Holds the login detail for a general user in the public fields of the nested DataBean, which
 * UserInfoHelp stores and restores as JSON. The boolean helpers classify the user by comparing
 * string codes: empCompanyType decides headquarters, branch or platform, while dataPermissionType
 * answers the same three questions for data scope, and the two sets are independent of each other.
 * The nested RoleLevelList describes one service-manager level.
 */
package com.zensavan.common.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 普通用户登录详情
 */
public class GeneralUserLoginDetailBean extends BaseBean {

    public DataBean data; //数据

    public static class DataBean {
        public String loginName; //登录名字
        public String loginPassword; //登录密码
        public String userid; //用户id
        public String token; //token
        public String empNo; //用户编号
        public String empCompanyType; //分公司员工类型（0总部   1分公司—普通 2平台）
        public String empCompanyId; //分公司id
        public String empCompanyName; //分公司名字
        public String biBranchName; //BI分公司名字
        public String biBranchCode; //BI分公司编码
        public String uname; //用户名字
        public String mobile; //手机号
        public String entryDate; //入职日期
        public String avatar; //头像
        public String gw; //职务
        public String armyFunctionType; // 铁军功能类型（0铁军负责人 1铁军成员)
        public List<RoleLevelList> roleLevelList;
        public boolean isIronArmy; //是否有铁军页面权限

        public boolean isbusiness;
        public boolean isCustomerManager;
        public String dataPermissionType; //数据权限类型(0总部 1分公司 2平台)

        public String taskCenterCount; //任务中心个数
        public String myTaskReceivedCount; //我的任务-待接收任务个数

        public String  armyGroupId; //铁军小组id
        public String  armyRankName; //铁军小组等级
        public String  armyRankId; //铁军等级id

        public boolean  hasPlatform; //平台是否在职
        public boolean  isViewArmyIndex; //是否可以查看铁军主页
        public boolean hasArea; //领域是否在职
        public boolean  hasOperManager; //运营经理是否在职
        public String orgUpdateFlag; //自动轮询组织架构是否有变动标识（1：有变动 0：没变动）

        public boolean isplatformmanager;
        public List<String> PTList;

        // 是否为总部
        public boolean isGeneralHeadquarters() {
            // Comparing from the literal tolerates null: a missing empCompanyType yields false
            // rather than an exception, and any code other than "0", "1" or "2" makes all three
            // company helpers false.
            return "0".equals(empCompanyType);
        }


        /**
         * One entry of roleLevelList; isChecked stays a string code, not a boolean.
         */
        public static class RoleLevelList {
            public String roleLevelId; //服务经理等级id
            public String roleLevelName; //服务经理等级名字
            public String isChecked; //是否可以切换(0否 1是)
        }

        // 是否为分公司
        public boolean isBranch() {
            return "1".equals(empCompanyType);
        }

        // 是否为平台
        public boolean isPlatform() {
            return "2".equals(empCompanyType);
        }

        public boolean isHeadquartersPermission() {
            // Reads dataPermissionType, not empCompanyType, so its result does not depend on
            // isGeneralHeadquarters; null gives false here too.
            return "0".equals(dataPermissionType);
        }

        public boolean isBranchPermission() {
            return "1".equals(dataPermissionType);
        }

        public boolean isPlatformPermission() {
            return "2".equals(dataPermissionType);
        }
    }
}
