package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 添加服务记录回调
 */

public class AddfuwurecordBean extends BaseBean {
}
