/*
 * Response bean whose data is a single boolean, false until it is set.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.bean;

import com.zensavan.common.base.BaseBean;

public class AuditIsPassBean extends BaseBean {

    /**
     * data : true or false
     */
    public boolean data;
    
}
