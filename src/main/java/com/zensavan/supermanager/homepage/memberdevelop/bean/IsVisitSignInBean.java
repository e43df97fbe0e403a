/*
 * Adds to BaseBean a boolean data flag, false unless the response sets it.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

public class IsVisitSignInBean extends BaseBean {

    /**
     * data : true
     */

    public boolean data;
}
