package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Headline detail response; the sample's title is HTML markup rather than plain text, and each
 * ydDescrli entry pairs a ydid with descrli text and a positionx.
 */
public class TouTiaoDetailBean extends BaseBean {

    /**
     * {
     * "msg": "获取课程列表成功",
     * "state": "success",
     * "errorCode": 0,
     * "data": {
     * "id": "0diwGg25SLGdfg2arY1tkQ",
     * "title": "<p><img src=\"/uploadfile/douban/4.jpg\"></p>",
     * "avatar": "/upload/userAvatar/defultAvatar.png",
     * "userid": "example-user-id-2",
     * "istop": "1",
     * "uname": "开发人员3",
     * "views": 3
     * "ydname": "无名氏"
     * "createdate": "2018-1-16 15:45"
     * "operateStatus":0,
     * "isfavorite":0,
     * "ydDescrli": [{
     * "ydid": "7ocfngnoQTuAQhvPg6O_uw",
     * "descrli": "xxxxxxxxxxxxxxxxxx"
     * "positionx": "152"
     * }]
     * }
     * }
     */

    private TouTiaoDetailItem data;

    public TouTiaoDetailItem getData() {
        return data;
    }

    public void setData(TouTiaoDetailItem data) {
        this.data = data;
    }
}
