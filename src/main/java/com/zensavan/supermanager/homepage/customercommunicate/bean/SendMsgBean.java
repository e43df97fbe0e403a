/*
 * Declares no members, so it carries only what BaseBean provides.
 */
package com.zensavan.supermanager.homepage.customercommunicate.bean;

import com.zensavan.common.base.BaseBean;

public class SendMsgBean extends BaseBean {
}
