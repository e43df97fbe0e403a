/*
 * Adds to BaseBean a list of DataBean entries, each a code and name pair for one main industry.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 类描述：主营行业
 */
public class MainIndustryBean extends BaseBean {
    /**
     * The list is declared above the sample comment, and that comment is the doc comment of the
     * nested DataBean that follows it.
     */
    public List<DataBean> data;
    /**
     * code : 10
     * data : [{"code":"1001","name":"家装建材"},{"code":"1002","name":"家电家居"},{"code":"1003","name":"家用纺织品"},{"code":"1004","name":"生活用品"},{"code":"1005","name":"杂类用品"},{"code":"1006","name":"时尚休闲服饰"},{"code":"1007","name":"商务折扣服装"},{"code":"1008","name":"厨具卫浴"},{"code":"1009","name":"运动鞋服"},{"code":"1010","name":"名品服饰"},{"code":"1011","name":"鞋包配饰"},{"code":"1012","name":"内衣配饰"},{"code":"1013","name":"皮具箱包"},{"code":"1014","name":"家具布艺"},{"code":"1015","name":"节假庆日"},{"code":"1016","name":"个护保健"},{"code":"1017","name":"箱包皮具/热销女包/男包"},{"code":"1018","name":"女装/女士精品"},{"code":"1019","name":"男装"},{"code":"1020","name":"服饰配件"},{"code":"1021","name":"水具酒具"},{"code":"1022","name":"茶具/咖啡具"},{"code":"1023","name":"餐具"},{"code":"1024","name":"童装"},{"code":"1025","name":"孕妇装"},{"code":"1026","name":"妈妈用品"},{"code":"1027","name":"玩具"},{"code":"1028","name":"本册/段落画册"},{"code":"1029","name":"游戏采值卡"},{"code":"1030","name":"手机数码"},{"code":"1031","name":"电脑硬件/外设"},{"code":"1032","name":"外设产品"},{"code":"1033","name":"办公设备"},{"code":"1034","name":"办公文仪"}]
     */

    public static class DataBean {
        /**
         * code holds text such as "1001", so compare it with equals rather than ==, and parse it
         * first if it is needed as a number.
         */
        public String code;
        public String name;
    }
}
