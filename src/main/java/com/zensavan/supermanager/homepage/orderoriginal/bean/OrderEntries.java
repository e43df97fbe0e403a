package com.zensavan.supermanager.homepage.orderoriginal.bean;

import java.io.Serializable;

/**
 * 订单原件成员
 */
public class OrderEntries implements Serializable {
	/** 商品图片 */
	public String productPicture;
	/** 商品名称 */
	public String productName;
	/** 购买数量 */
	public String quantity;
	/** 商品价格 */
	public String salesPrice;

}
