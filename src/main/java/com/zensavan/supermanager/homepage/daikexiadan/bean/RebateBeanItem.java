/*
 * Serializable rebate entry whose fields are all strings except select, a flag that starts false
 * for every new entry.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class RebateBeanItem implements Serializable {
    public String rebateCode;// 返利政策码
    public String rebateName;// 返利名称
    public String rebatePrice;// 返利金额
    public String supplierCode;// 适用供应商编码
    public String rebateType;// 返利类型
    public String rebateNo;// 返利号
    public String createTime;
    public boolean select = false;// 是否选择
}
