package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.io.Serializable;

/**
 * Serializable, so every added field must also be serializable; all current fields are Strings.
 */
public class HyfzListBean implements Serializable {
    public String org_code;//会员编码
    public String org_fname;//会员名称
    public String cust_code;//提供服务厂商编码
    public String cust_fname;//提供服务厂商名称
    public String contractUrl;//合同模板
    public String contractCode;//合同编码
    public String contractStatus;//合同状态
    public String wl_code;//物流经理编码
    public String wl_name;//物流经理名称
    public String wl_conphone;//物流经理电话
    public String isdown;//商家合同是否下载
    public String org_xz;
    public String org_xzcode;
    public String task;//左中右任务
    public String iscomplete;//是否完成
    /**
     * Each new row starts unselected as "0"; flags here are strings, not booleans.
     */
    public String check = "0";//是否选中
    public String finish;//是否已完成接单
}
