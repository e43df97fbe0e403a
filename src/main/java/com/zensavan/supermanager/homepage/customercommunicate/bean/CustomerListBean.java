/*
 * Response bean whose data list holds the Customer rows to display.
 */
package com.zensavan.supermanager.homepage.customercommunicate.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class CustomerListBean extends BaseBean{

    public ArrayList<Customer> data;

}
