/*
 * Response model for a user's selected courses: data holds a total and the rows, each row a course
 * with its cover, progress and completion fields. isAudio is not part of the response sample and
 * starts false on every new course, so code can set it later.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class MyOptionalBean extends BaseBean {
    
    public MyOptionalItem data;
    
    /**
     *  描述：我的自选子字段
     */
    public static class MyOptionalItem {
        /**
         * total : 0
         * rows : [{"coursepoint":"1","createdate":"2018-01-29 22:56:56","curvideoprocess":"00:00:00","duration":"--","finishstatus":"1",
         *          "id":"7qheHEiOS_ePXMBvmeeBIw","motifydate":"","pirurl":"/upload/e75598af-ccc6-4a4f-82d7-c97628f9a375.png",
         *          "playtype":"5","process":"0","segmentednum":0,"title":"dddddddddddd","totalduration":"--","views":"0"}
         *          ,{"coursepoint":"1","createdate":"2018-01-29 15:37:39","curvideoprocess":"00:00:00","duration":"--","finishstatus":"1",
         *          "id":"bl_XL2H9SK-5-EiVIDf9eA","motifydate":"","pirurl":"/upload/b6a89a22-4365-4205-807b-387096aaf351.png","playtype":"5",
         *          "process":"0","segmentednum":0,"title":"121212","totalduration":"--","views":"0"},{"coursepoint":"1","createdate":"2018-01-29 15:34:14",
         *          "curvideoprocess":"00:00:00","duration":"--","finishstatus":"1","id":"i4oPK1v9QmW_OIWLiveTJg","motifydate":"","pirurl":"/upload/8dc6f813-0dca-4653-830e-b6ff0450d61c.png",
         *          "playtype":"5","process":"0","segmentednum":0,"title":"dddddd","totalduration":"--","views":"0"}]
         */
        
        public String total;
        /**
         * Course entries; the sample shows total "0" next to three rows, so total need not match
         * rows.size().
         */
        public ArrayList<OptionalCourse> rows;
        
    }
    
    /**
     * One selected course; numeric-looking values such as process "0" and views "0" arrive as
     * strings, and segmentednum is the only int field.
     */
    public static class OptionalCourse {
        /**
         * coursepoint : 1
         * createdate : 2018-01-29 22:56:56
         * curvideoprocess : 00:00:00
         * duration : --
         * finishstatus : 1
         * id : 7qheHEiOS_ePXMBvmeeBIw
         * motifydate :
         * pirurl : /upload/e75598af-ccc6-4a4f-82d7-c97628f9a375.png
         * playtype : 5
         * process : 0
         * segmentednum : 0
         * title : dddddddddddd
         * totalduration : --
         * views : 0
         */

        public String coursepoint;
        public String createdate;
        /**
         * Current playback position as hh:mm:ss text, "00:00:00" in the sample.
         */
        public String curvideoprocess;
        /**
         * May hold the placeholder "--" instead of a time, as in the sample, so code that parses
         * it as a time must check first.
         */
        public String duration;
        public String finishstatus;
        public String id;
        /**
         * Can be an empty string, as in the sample.
         */
        public String motifydate;
        /**
         * A relative path starting with /upload/ in the sample, not a full URL.
         */
        public String pirurl;
        public String playtype;
        /**
         * Progress as a numeric string, "0" in the sample.
         */
        public String process;
        public int segmentednum;
        public String title;
        /**
         * Like duration, may be "--" rather than a time.
         */
        public String totalduration;
        public String views;
        
//        是否获取到了音频的时长
        public boolean isAudio;
    }
    
}
