/*
 * Response bean for a message list: data holds a total, kept as a string, and the MsgBean rows
 * that MsgListAdapter binds through imgUrl, name, content and msgDate.
 */
package com.zensavan.supermanager.my.msgcenter.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * @title: 消息中心信息列表
 */
public class MsgListBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;
        public List<MsgBean> rows;
    }

    public static class MsgBean {
        public String msgId;//消息id
        public String businessId;//业务id
        public String msgSubType;//消息子类型
        public String optTypeCode;//操作类型
        public String imgUrl;//图标url
        public String name;//消息名称或标题
        public String content;//消息内容
        public String msgDate;//"消息时间",
        public String jumpUrl;//消息跳转链接
    }
}
