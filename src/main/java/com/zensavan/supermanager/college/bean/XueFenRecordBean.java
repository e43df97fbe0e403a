/*
 * Response wrapper for a user's learning records, with data holding the rows as XueFenRecord
 * items. In the sample each row has a month-day date and an hour-minute time as separate strings,
 * a course name, its type and type id, and a score. score arrives both as a number (-1, 2) and as
 * a quoted string ("-1", "1"), so parsing into XueFenRecord meets both forms. XueFenRecordItem
 * keeps only rows, so total (2169 against ten rows in the sample) and userid have no field to land
 * in.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class XueFenRecordBean extends BaseBean {

    /**
     * msg : 通过id获取学习记录成功
     * state : success
     * errorCode : 0
     * data : {"rows":[{"motifydate":"12-14","motifytime":"17:46","course":"视频1","coursetype":"赋能专区","coursetypeid":"xkP6g1P3QreQEBxGNtr","id":"eTuuceeFRuGjRULyQcI39g","score":-1,"mapstage":""},{"motifydate":"12-12","motifytime":"17:00","course":"课堂 4","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"xGTe5FidQ6S+sbO5JL4RlQ","score":"-1","mapstage":""},{"motifydate":"12-12","motifytime":"14:35","course":"课堂 4","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"7acU+6baS7q8n35zF6ZjIA","score":"-1","mapstage":""},{"motifydate":"12-12","motifytime":"09:14","course":"课堂 1","coursetype":"赋能专区","coursetypeid":"xkP6g1P3QreQEBxGNtr","id":"_P_FclFLSYmuDDHh6TTGiQ","score":"1","mapstage":""},{"motifydate":"12-12","motifytime":"09:13","course":"课堂 4","coursetype":"赋能专区","coursetypeid":"xkP6g1P3QreQEBxGNtr","id":"W0ubHGDISuWx8_KwYW50bw","score":"2","mapstage":""},{"motifydate":"12-12","motifytime":"09:10","course":"课堂1","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"BqigP1HARA6+3T8EPj9f8w","score":"-1","mapstage":""},{"motifydate":"12-11","motifytime":"17:12","course":"视频 1","coursetype":"订阅号专区","coursetypeid":"_Oj4a520RHukcuP4yMUhXQ","id":"mhhCboABQU+bh7ldQz4QQQ","score":"3","mapstage":""},{"motifydate":"12-11","motifytime":"16:16","course":"视频1","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"R4wY8Rb5TmC1Ev6RiL41Nw","score":"-1","mapstage":""},{"motifydate":"12-11","motifytime":"16:13","course":"训战1","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"p0C0f1d2SB2w35sDB5UE_g","score":"-1","mapstage":""},{"motifydate":"12-11","motifytime":"15:00","course":"考试用例","coursetype":"训战专区","coursetypeid":"OBLx_b10TfuOEqH3-IUpbQ","id":"AkJkACiBQQ25DB1jV3ucPg","score":2,"mapstage":""}],"total":2169,"userid":"example-user-id-3"}
     */

    private XueFenRecordItem data;

    /**
     * Returns the payload as set; null until setData or parsing fills it.
     */
    public XueFenRecordItem getData() {
        return data;
    }

    public void setData(XueFenRecordItem data) {
        this.data = data;
    }
}
