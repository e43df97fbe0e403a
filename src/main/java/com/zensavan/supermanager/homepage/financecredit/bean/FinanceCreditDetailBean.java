/*
 * Response bean for the detail of one credit application. Its data holds company, borrower,
 * business and audit fields as strings, each photo group as a list of strings, and nested lists of
 * guarantors, family members, emergency contacts and recordings. Because every nested type is
 * Serializable, the whole DataBean can be serialized as one object graph. Amounts, ages,
 * coordinates and the audit status all arrive as strings, so a caller that needs a number must
 * parse it and handle null or malformed values itself.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 金融授信的详情，网络请求数据Bean
 */

public class FinanceCreditDetailBean extends BaseBean {

	public DataBean data;

	/**
	 * Serializable together with every nested bean type, so serializing this object also covers
	 * its guarantor, member, emergency and recording lists.
	 */
	public static class DataBean implements Serializable {

		public String creditid;//主键UUID
		public List<String> groupContractPhotos;//挂牌合同
		public String borrowerDetailaddress;//详细地址
		public String borrowerCity;//市
		public List<String> memberIdNoPhotos;//法人身份证照片
		public String custtype;//公司类型(1-超市主客户，0-普通店面登录)
		public String businessResume;//从业经历
		public List<String> businessWarehousePhotos;//仓库照片
		public String borrowerName;//联系人/借款人
		public String custcode;//超市编号
		public String creditLines;//授信企业的额度
		public String custEnterprisetype;//企业类型
		public String custStreet;// 企业地址的街道
		public String borrowerAddress;//借款人地址
		public String custDetailaddress;//企业详细地址
		public List<String> businessBorrowerPhotos;//借款人照片
		public String borrowerIdno;//借款人身份证号
		public String borrowerMobile;//该借款人的电话号码
		public List<String> businessHeadPhotos;//店长合照照片
		public String custCity;//市
		public String custDistrict;//区县
		public List<String> familyPhotos;//家庭照片
		public String custBusinesslicenseId;//营业执照编号
		public List<String> businessStreetPhotos;//周边商圈照片
		public String custRegion;//企业地址行政区
		public String auditLines;//授信通过后审核人的审核额度
		public String auditopinion;//超市归属的审核人的审核意见
		public String custRegioncode;//企业地址行政区ID
		public String businessCategory;//经营品类
		public List<String> businessInsidePhotos;//店内照片
		public String custLatitude;//所处街道的维度
		public String recommenderName;//店铺推荐人的姓名
		public String auditstatus;//审核状态(1-审核通过，0-审核中，-1审核不通过，2-款项授信中) 预留3. 4.5
		public String borrowerStreet;//借款人街道
		public List<String> borrowerAccountPhotos;//借款人对用银行账号照片
		public String borrowerAge;//年龄
		public String custBuilddate;//店铺成立时间
		public List<String> borrowerIdNoPhotos;//借款人身份证号照片
		public String borrowerSex;//借款人性别
		public String custAllAddress;//公司完整地址
		public String custAccountNo;//超市所在的超市编号
		public String custLongitude;//所处街道的经纬度
		public String borrowerRegion;//借款人行政区
		public String custProvince;//省
		public String custname;//公司名
		public List<GuarantorListBean> guarantorList;//担保人信息列表
		public List<MemberListBean> memberList;//家属 配偶信息
		public List<EmergencyListBean> emergencyList;//紧急联系人信息
		public List<String> businessLicensePhotos;//营业执照照片
		public List<String> businessContractPhotos;//该借款人合同照片
		public String borrowerDistrict;//区县
		public List<String> businessGuarantorPhotos;//担保人照片
		public List<RecordingListBean> recordingList;//录音
		public String businessArea;//经营面积
		public String borrowerRegioncode;//行政区号
		public String businessSite;//经营位置
		public String businessBrand;//经营品牌
		public String custaddress;//企业地址
		public String borrowerProvince;//省

		/**
		 * Separate from auditstatus; both are kept as raw strings.
		 */
		public String status;
		public String remark;

		/**
		 * Guarantor entry with the same fields as CommitDbrxxBean, plus an id, a personAddress and
		 * a guarantorPhotos list.
		 */
		public static class GuarantorListBean implements Serializable {

			public String idcardno;
			public String type;
			public List<String> guarantorPhotos;
			public String professional;//行业/工作
			public String name;
			public String personAddress;
			public String mobile;
			public String id;
			public String sex;//性别
			public String personDetailaddress;//详细地址内容
			public String personRegion;//地址行政区文本
			public String personRegioncode;//地址行政区ID
			public String personStreet;//街道

		}

		/**
		 * Family or participant entry with exactly the same fields as CommitJsxxBean.
		 */
		public static class MemberListBean implements Serializable {

			public String type;
			public String professional;//行业/工作
			public String name;
			public String mobile;
			public String sex;//性别
			public String relationship;//与会员类型
		}

		/**
		 * Emergency contact entry with exactly the same fields as CommitJjlxrxxBean.
		 */
		public static class EmergencyListBean implements Serializable {

			public String contacttype;
			public String name;
			public String mobile;

		}


		/**
		 * Holds a recording whose urlstring, id and duration string come from the data; the
		 * remaining fields track playback state on the client.
		 */
		public static class RecordingListBean implements Serializable {


			public String urlstring;
			public String id;

			public String recordDuration;
			/**
			 * Transient fields are skipped by Java serialization and their initializers do not run
			 * on deserialization, so a deserialized copy has all flags false and both progress and
			 * maxProgress at 0.
			 */
			public transient boolean isError = false;// 默认加载无错误
			public transient boolean isPrepared = false;// 是否已准备好
			public transient boolean isPlaying = false;// 是否正在播放

			/**
			 * Progress is measured against maxProgress; for example, 25 with a max of 100 means a
			 * quarter has played.
			 */
			public transient int progress = 0;// 播放进度
			public transient int maxProgress = 100;// 进度条标尺最大值


			/**
			 * The text includes the url, id, duration, isPlaying and both progress values, but
			 * leaves out isError and isPrepared.
			 */
			@Override
			public String toString() {
				return "RecordingListBean{" +
						"urlstring='" + urlstring + '\'' +
						", id='" + id + '\'' +
						", recordDuration='" + recordDuration + '\'' +
						", isPlaying=" + isPlaying +
						", progress=" + progress +
						", maxProgress=" + maxProgress +
						'}';
			}
		}
	}
}
