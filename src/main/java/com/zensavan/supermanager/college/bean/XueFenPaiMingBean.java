/*
 * Response wrapper for the credit ranking: data holds the ranked list and the requesting user's
 * entry. In the sample the ranks run 1, 2, 5, 5, 5, so tied users repeat a rank and the next rank
 * skips ahead instead of counting on from 3.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class XueFenPaiMingBean extends BaseBean {

    /**
     * data : {"lst":[{"authstatus":"0","avatar":"","empNo":"","ranking":"1","uname":"user_a","unit":"500"},{"authstatus":"0","avatar":"","empNo":"","ranking":"2","uname":"user_b","unit":"80"},{"authstatus":"0","avatar":"/upload/userAvatar/b94ddd9bf711478eafa2d0f70f93efe7.jpg","empNo":"","ranking":"5","uname":"开发人员3","unit":"15"},{"authstatus":"0","avatar":"","empNo":"","ranking":"5","uname":"用户甲","unit":"15"},{"authstatus":"0","avatar":"","empNo":"","ranking":"5","uname":"用户乙","unit":"15"}],"um":{"authstatus":"0","avatar":"/upload/userAvatar/b94ddd9bf711478eafa2d0f70f93efe7.jpg","empNo":"00000003","ranking":"5","uname":"开发人员3","unit":"15"}}
     */

    private XueFenPaiMingItem data;

    public XueFenPaiMingItem getData() {
        return data;
    }

    public void setData(XueFenPaiMingItem data) {
        this.data = data;
    }
}
