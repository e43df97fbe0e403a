package com.zensavan.supermanager.my.fankui.bean;

import java.io.Serializable;

/** 反馈详情 */
public class FanKuiDetailItem implements Serializable {
}
