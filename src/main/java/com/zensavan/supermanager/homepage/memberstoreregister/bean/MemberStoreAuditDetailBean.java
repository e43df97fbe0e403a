/*
 * Response bean for one registration audit record, split into two parts. OrgRegistBaseInfo holds
 * the submitted registration: status, member level, two parallel address sets (location and actual
 * business), contact people, business scope, and licence and identity data with their image paths.
 * ResultStatusInfo holds the audit results. Every field is a String, including ids, codes and
 * times, so any checks on them must compare text.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

public class MemberStoreAuditDetailBean extends BaseBean {

    public DataBean data;

    /**
     * Wraps the two parts. Either one is read separately, so code using them should handle one
     * being absent.
     */
    public static class DataBean {
        /**
         * orgRegistBaseInfo : {}
         * resultStatusInfo : {}
         */
        public OrgRegistBaseInfo orgRegistBaseInfo;
        public ResultStatusInfo resultStatusInfo;

    }

    /**
     * status and memberFlag are String codes, like the ones the list adapter compares against "1"
     * to "7" and "2"/"3". The location* and actualBusiness* groups have the same shape: an overall
     * address, IDs for province, city, county and town, and a detail line.
     */
    public static class OrgRegistBaseInfo {

        /**
         * 会员id
         */
        public String memberId;

        /**
         * 审核状态
         */
        public String status;

        /**
         * 状态描述
         */
        public String statusValue;

        /**
         * 状态录入具体信息
         */
        public String statusMsg;
        /**
         * 审核操作人
         */
        public String auditName;
        /**
         * 审核时间
         */
        public String auditTime;
        /**
         * 推荐人
         */
        public String refereesName;
        /**
         * 所属公司
         */
        public String belongCompanyName;
        /**
         * 企业编码
         */
        public String sellerCompanyCode;
        /**
         * 客户经理
         */
        public String managerCode;
        /**
         * 会员等级
         */
        public String memberFlag;
        /**
         * 来源
         */
        public String registFrom;
        /**
         * 公司名称
         */
        public String companyName;
        /**
         * 门店地址
         */
        public String locationAddr;
        /**
         * 省ID
         */
        public String locationProvince;
        /**
         * 市ID
         */
        public String locationCity;
        /**
         * 县ID
         */
        public String locationCounty;
        /**
         * 乡镇ID
         */
        public String locationTown;
        /**
         * 详细地址
         */
        public String locationDetail;
        /**
         * 正式营业地址
         */
        public String actualBusinessAddress;
        /**
         * 正式营业-省ID
         */
        public String actualBusinessProvince;
        /**
         * 正式营业-市ID
         */
        public String actualBusinessCity;
        /**
         * 正式营业-县ID
         */
        public String actualBusinessCounty;
        /**
         * 乡镇ID
         */
        public String actualBusinessTown;
        /**
         * 正式营业- 详细地址
         */
        public String actualBusinessDetail;
        /**
         * 经营负责人
         */
        public String businessPersonName;
        /**
         * 经营负责人手机号
         */
        public String businessPersonMobile;
        /**
         * 是否有门店
         */
        public String storeFlag;
        /**
         * 门店外观
         */
        public String storeOutsidePicSrc;
        /**
         * 门店内景
         */
        public String storeInsidePicSrc;
        /**
         * 经营类别
         */
        public String businessScope;
        /**
         * 经营类别描述
         */
        public String businessScopeValue;
        /**
         * 营业执照Id
         */
        public String businessLicenseId;
        /**
         * 营业执照图片
         */
        public String businessLicensePicSrc;
        /**
         * 法人代表
         */
        public String artificialPersonName;
        /**
         * 身份证号
         */
        public String artificialPersonIdcard;
        /**
         * 身份证图片
         */
        public String artificialPersonIdcardPicSrc;
        /**
         * 身份证照片一
         */
        public String artificialPersonPicSrc;
        /**
         * 身份证照片二
         */
        public String artificialPersonPicBackSrc;
        /**
         * 法人代表电话
         */
        public String artificialPersonMobile;
    }

    /**
     * Holds three parallel result groups, each with a time, a status, an operator name and a
     * remark. The first group is unprefixed, the second uses the business prefix and the third
     * uses the cooperate prefix. Only the first group also carries verifyId and operatorId.
     */
    public static class ResultStatusInfo {

        /**
         * 审核人ID
         */
        public String verifyId;

        /**
         * 操作人ID
         */
        public String operatorId;

        /**
         * 操作人名称
         */
        public String operatorName;

        /**
         * 审核状态
         */
        public String verifyStatus;

        /**
         * 审核状态说明
         */
        public String remark;

        /**
         * 审核时间
         */
        public String modifyTime;

        /**
         * 工商验证时间
         */
        public String businessModifyTime;
        /**
         * These three go with businessModifyTime above and form the business group.
         */
        public String businessVerifyStatus;
        public String businessOperatorName;
        public String businessRemark;

        /**
         * 合作信息操作时间
         */
        public String cooperateModifyTime;

        /**
         * These three go with cooperateModifyTime and form the cooperate group.
         */
        public String cooperateVerifyStatus;
        public String cooperateOperatorName;
        public String cooperateRemark;
    }
}
