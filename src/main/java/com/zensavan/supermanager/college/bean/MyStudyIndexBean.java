package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * My-study page summary; every field is a String, although the sample sends duration,
 * selfCourseNum and the map counts as numbers.
 */
public class MyStudyIndexBean extends BaseBean {
    
    
    /**
     * {
     *  "msg": "获取课程列表成功",
     *  "state": "success",
     *  "errorCode": 0,
     *  "data": {
     *      "duration": 2019,
     *      "unit": "通用市场部",
     *      "leadrate": "7",
     *      "selfCourseNum": 1,
     *      "progressMapNum": 12,
     *      "totalMapNum": 2,
     *      "sumduration": "7:52"
     *      }
     *  }
     */
    public MyStudyIndexItem data;
    
    
    /**
     *  描述：我的学习页面元素
     */
    public static class MyStudyIndexItem {
        /**
         * duration : 2019
         * unit : 通用市场部
         * leadrate : 7
         * selfCourseNum : 1
         * progressMapNum : 12
         * totalMapNum : 2
         * sumduration : 7:52
         */

        public String duration;
        public String unit;
        public String leadrate;
        public String selfCourseNum;
        public String progressMapNum;
        public String totalMapNum;
        /**
         * sumduration comes formatted, e.g. "7:52", while duration is a bare number such as 2019.
         */
        public String sumduration;
        
    }
    
}
