/*
 * A plain pair of a service name and its serviceId, without BaseBean.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

/**
 * 服务项接口回调
 */

public class ServiceType {
    public String name;
    public String serviceId;
}
