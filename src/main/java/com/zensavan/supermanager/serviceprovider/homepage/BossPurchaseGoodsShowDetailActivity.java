package com.zensavan.supermanager.serviceprovider.homepage;

/**
 * 老板采购商品的分享详情：与服务产品相同的分享卡片（商品图、名称、价格、老板链接二维码，可保存图片）
 */
public class BossPurchaseGoodsShowDetailActivity extends ServiceProductGoodsShowDetailActivity {
}
