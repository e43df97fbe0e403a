/*
 * Response bean for the message-center type list: each DataBean holds one message type's name,
 * icon, an unread count kept as a string, and a nested MsgInfoListVO with a title and date.
 */
package com.zensavan.supermanager.my.msgcenter.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 消息中心类型列表
 */
public class MsgCenterBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String msgType;//消息类型
        public String msgTypeName;//消息类型名称
        public String typeImgUrl;//消息类型图标
        public String unReadNum;//未读消息数量

        public MsgInfoListVO msgInfoListVO;
    }

    public static class MsgInfoListVO {
        public String msgTitle;//消息标题
        public String msgDate;//"消息时间"
    }
}
