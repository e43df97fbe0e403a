/*
 * Response bean for the credit list: data.rows holds one summary per application, with its modify
 * date, status codes, amount, names and ids as strings, plus a list of strings for the payment
 * voucher photos.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

//金融授信列表BEAN
public class FinanceCreditListBean  extends BaseBean{

	public DataBean data;

	public static class DataBean {
		public List<CommodityBean> rows;

		public static class CommodityBean {

			//修改时间
			public String modifydate;
			public String borrowerName;


			//审核状态(1-审核通过，0-审核中，-1审核不通过，2-款项授信中) 预留3. 4.5
			public String auditstatus;

			public String custname;


			public String custcode;

			public String creditid;

			//授信企业的额度
			public String creditLines;

			public String paymentStatus;

			public String recommenderName;
			//转账凭证照片
			public List<String> paymentCertificatePhotos;

		}

	}

}
