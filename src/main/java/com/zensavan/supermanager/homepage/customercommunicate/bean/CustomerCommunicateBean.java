/*
 * Serializable bean adding name, phone and check strings to what BaseBean provides.
 */
package com.zensavan.supermanager.homepage.customercommunicate.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;

public class CustomerCommunicateBean extends BaseBean implements Serializable{

    public String  name ;
    public String phone ;
    public String  check ;

}
