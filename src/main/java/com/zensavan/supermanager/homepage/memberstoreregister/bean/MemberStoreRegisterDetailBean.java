package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;

public class MemberStoreRegisterDetailBean extends BaseBean {

    public DataBean data;

    /**
     * Serializable, so the whole detail can be passed in a Bundle or Intent.
     */
    public static class DataBean implements Serializable {
        /**
         * memberId : 会员id
         * companyName : 公司名称
         * locationAddr : 公司地址
         * status : 审核状态
         * statusMsg : 驳回或者终止原因
         * statusValue : 状态描述
         * belongCompanyName : 所属公司
         * sellerCompanyCode : 公司代码
         * memberFlag : 会员等级
         * actualBusinessAddress : 正式营业地址
         * actualBusinessProvince : 正式营业地址-省
         * actualBusinessCity : 正式营业地址-市
         * actualBusinessCounty : 正式营业地址-县
         * actualBusinessTown : 正式营业地址 乡镇
         * actualBusinessDetail : 详细地址
         * businessPersonName : 经营负责人
         * businessPersonMobile : 经营负责人手机号
         * storeFlag : 是否有门店
         * storeOutsidePicSrc : 门店外观图片地址
         * storeInsidePicSrc : 门店内景图片地址
         * businessScope : 经营类别
         * businessScopeValue : 经营类别描述
         * businessLicenseId : 营业执照
         * businessLicensePicSrc : 营业执照图片地址
         * artificialPersonName : 法人代表
         * artificialPersonIdcard : 身份证号
         * artificialPersonIdcardPicSrc : 身份证图片地址
         * artificialPersonPicSrc : 身份证照片一地址
         * artificialPersonPicBackSrc : 身份证照片二地址
         * artificialPersonMobile : 法人代表电话
         */

        public String memberId;
        public String companyName;
        public String locationAddr;
        public String status;
        public String statusMsg;
        public String statusValue;
        public String belongCompanyName;
        public String sellerCompanyCode;
        public String memberFlag;
        public String actualBusinessAddress;
        public String actualBusinessProvince;
        /**
         * Each actualBusiness*Name field carries the display name for the region id in the field
         * just before it. The field list above leaves these names out.
         */
        public String actualBusinessProvinceName;
        public String actualBusinessCity;
        public String actualBusinessCityName;
        public String actualBusinessCounty;
        public String actualBusinessCountyName;
        public String actualBusinessTown;
        public String actualBusinessTownName;
        public String actualBusinessDetail;
        public String businessPersonName;
        public String businessPersonMobile;
        public String storeFlag;
        public String storeOutsidePicSrc;
        public String storeInsidePicSrc;
        public String businessScope;
        public String businessScopeValue;
        public String businessLicenseId;
        public String businessLicensePicSrc;
        public String artificialPersonName;
        public String artificialPersonIdcard;
        public String artificialPersonIdcardPicSrc;
        public String artificialPersonPicSrc;
        public String artificialPersonPicBackSrc;
        public String artificialPersonMobile;

    }
}
