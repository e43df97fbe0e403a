/*
 * Response carrying a single entry with an icon URL, permission id, name, target URL and message
 * status, all as strings.
 */
package com.zensavan.supermanager.fragment.bean;

import com.zensavan.common.base.BaseBean;

public class IntelligentAssistantPopupBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String messageStatus;
        public String iconUrl;
        public String permissionId;
        public String name;
        public String url;

    }

}
