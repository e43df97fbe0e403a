package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * Study-map list response; data is an array of maps, each read as a StudyMapList.
 */
public class StudyMapListBean extends BaseBean {
    
    /**
     * {
     *  "msg": "获取课程列表成功",
     *  "state": "success",
     *  "errorCode": 0,
     *  "data": [
     *          {
     *              "finishCount": 1,
     *              "finishstatus": 0,
     *              "courseList": [
     *                      {
     *                      "coursepoint": 1,
     *                      "curvideoprocess": "09:33:33",
     *                      "segmentednum": 3,
     *                      "id": "3WS90Y_kQby-wC-VwrhZSA",
     *                      "motifydate": "",
     *                      "pirurl": "/upload/3006f0d8-aa95-412e-90b6-a6d58d0d1648.jpg",
     *                      "playtype": 1,
     *                      "process": "0",
     *                      "title": "视频"
     *                      }
     *              ],
     *              "stageid": "MUWbO66WT-WeMzsGnyr_Tg",
     *              "mapstage": "1",
     *              "mapid": "Ck5jehvKRDqD6yUkRmA0lw",
     *              "stagetitle": "1",
     *              "sumCount": 1
     *              },
     *  {
     *      "id": "Ck5jehvKRDqD6yUkRmA0lw",
     *      "title": "ut_updata2",
     *      "remainTime": "0:00:22",
     *      "learnmode": "1",
     *      "mapfinishedstatus": "1"
     *      },
     *  {
     *      "id": "n8PA_wfVQXGSs0rrOQvR9A",
     *      "title": "jhb",
     *      "remainTime": "0:00:22",
     *      "learnmode": "1",
     *      "mapfinishedstatus": "1"
     *      }
     *  ]
     *  }
     */
    
    private ArrayList<StudyMapList> data;
    
    /**
     * The sample's first entry carries stage keys such as stageid and courseList, which
     * StudyMapList has no field for.
     */
    public ArrayList<StudyMapList> getData() {
        return data;
    }

    public void setData(ArrayList<StudyMapList> data) {
        this.data = data;
    }

}
