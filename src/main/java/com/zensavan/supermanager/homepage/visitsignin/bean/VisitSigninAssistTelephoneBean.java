/*
 * Response carrying a customer code, phone status and phone seconds as strings, with a list of
 * contacts typed as EditAssistTelephoneBean from the memberdevelop package.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import com.zensavan.common.base.BaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;

import java.util.List;

public class VisitSigninAssistTelephoneBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public List<EditAssistTelephoneBean> contacterModelList;
        public String custCode;
        public String phoneSeconds;
        public String phoneStatus;
    }
}
