/*
 * Response listing products, each DataBean with a name, a description, a picture path and
 * productBossUrl, all Strings. DataBean is Serializable, so one product can be put into a Bundle
 * as a single object.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息
 */

public class StartMakeMoneyBean extends BaseBean {


    /**
     * productDesc : 和油又不油，和茶又不是茶
     * productName : 招待金
     */

    public List<DataBean> data;

    public static class DataBean  implements Serializable {
        /**
         productName (品项名称)个人护理用品箱成本价:8320元/箱
         productPic  (品项图片)  /htd/img/1/9/5/60bffe1b9e084c39a1eb0f2f71bb0631.png
         productDesc  品项描述
         */
        public String productBossUrl;
        public String productDesc;
        public String productName;
        public String productPic;
    }
}
