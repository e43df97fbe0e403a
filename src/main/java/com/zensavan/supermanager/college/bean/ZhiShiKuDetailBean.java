/*
 * Response wrapper for one knowledge base entry, exposing a ZhiShiKuItem through getData and
 * setData. In the sample, data carries a cover path, type and creator ids, two status numbers, a
 * marking label, creation time, title and the body as an html string with embedded images.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class ZhiShiKuDetailBean extends BaseBean {

    /**
     * {
     * "msg":"获取详细数据成功",
     * "state":"success",
     * "errorCode":0,
     * "data":{
     * "pirurl":"/upload/KNOWLEDGE_LIB/1bd184e4c83942c1a12a80c0709890ce.png",
     * "typeid":"ff8080815db6a286015db6b0dd660002",
     * "creatorid":"example-user-id-4",
     * "astatus":1,
     * "bstatus":0,
     * "marking":"知识点",
     * "createdate":"2018-1-5 14:56:51",
     * "title":"大数据结束",
     * "html":"<p><br></p><p><img src=http://203.0.113.7:8888/uploadfile/douban/legend_lucy.png?id=697e52462bb0415f9525d6c869dff230></p><p><br></p>"
     * }
     * }
     */

    private ZhiShiKuItem data;

    public ZhiShiKuItem getData() {
        return data;
    }

    public void setData(ZhiShiKuItem data) {
        this.data = data;
    }


}
