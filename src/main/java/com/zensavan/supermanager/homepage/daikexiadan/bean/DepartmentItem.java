/*
 * Serializable record of department and supplier codes and names plus creditLimit, usePrice,
 * realPrice and accountType, all held as strings rather than numbers.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class DepartmentItem implements Serializable{
    public String departmentCode;
    public String departmentName;
    public String supplierCode;
    public String supplierName;
    public String creditLimit;
    public String usePrice;
    public String realPrice;
    public String accountType;

}
