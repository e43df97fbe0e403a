package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Stage detail response: data holds finishCount, sumCount and the course list lst; the sample
 * gives 1 and 6.
 */
public class StudyMapGuanKaDetailBean extends BaseBean {
    
    
    /**
     * {
     *  "msg": "获取课程列表成功",
     *  "state": "success",
     *  "errorCode": 0,
     *  "data": {
     *      "finishCount": 1,
     *      "lst": [
     *      {
     *          "id": "jYS1VZKEQYGdyXSbs5EyKw",
     *          "title": "视频",
     *          "playtype": 1,
     *          "pirurl": "/upload/fb3d557ed71365f9387a2aafbde8d35e.jpg",
     *          "coursepoint": "100",
     *          "process": "0",
     *          "finishstatus": "0",
     *          "motifydate": ""
     *          }
     *      ],
     *      "sumCount": 6
     *      }
     * }
     */
    
    private StudyMapGuanKaDetailItem data;

    public StudyMapGuanKaDetailItem getData() {
        return data;
    }

    public void setData(StudyMapGuanKaDetailItem data) {
        this.data = data;
    }
}
