package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 视频课程/音频课程-数据详情
 *
 */
public class VideoOrAudioDetailBean extends BaseBean {

    /**
     * msg : 获取成功
     * state : success
     * errorCode : 0
     * data : {"completestatus":1,"segmentedList":[{"segmentedname":"","videourl":"","duration":"","seg_id":"","process":"","title":"","segmentedno":2,"courseid":""}],"type":0,"author":"","avgscore":"","typeid":"","createdate":"2017-7-19 16:09","evaluatenums":0,"filesize":"","fileurl":"","empno":"00000002","playper":"","startDate":"","videoname":"","isfeelings":0,"istop":1,"paperid":"","filename":"","description":"","platform":"","comments":0,"isbatchdelete":0,"motifyuserid":"example-user-id-1","pirurl":"/upload/cfac528a6b8454abc71bb335bf4b5e65.png","id":"4ya1O7bhQby_mpIIkFifnQ","starttime":"","process":"1:53","lasttime":"","title":"开课了，还有作业","ids":"","playtype":"","status":"1","coursepoint":"1","studyIsFinish":true,"isevaluate":0,"collections":1,"contentStr":null,"motifydate":"2017-7-19 16:09","endDate":"","segmentednum":0,"content":null,"updatelearnprocess":"","curvideonum":56,"curvideoprocess":"1:53","typename":"","fileimg":"","studynum":4,"userid":"example-user-id-1","iscollection":1,"views":30,"segmentedid":"","duration":"","totalduration":"1:53"}
     */

    public Detail data;

    /**
     * Course detail; many values the sample sends as numbers are read as Strings here, e.g.
     * evaluatenums 0, studynum 4 and iscollection 1.
     */
    public static class Detail {
        /**
         * completestatus : 1
         * segmentedList : [{"segmentedname":"","videourl":"","duration":"","seg_id":"","process":"","title":"","segmentedno":2,"courseid":""}]
         * type : 0
         * author : 
         * avgscore : 
         * typeid : 
         * createdate : 2017-7-19 16:09
         * evaluatenums : 0
         * filesize : 
         * fileurl : 
         * empno : 00000002
         * playper : 
         * startDate : 
         * videoname : 
         * isfeelings : 0
         * istop : 1
         * paperid : 
         * filename : 
         * description : 
         * platform : 
         * comments : 0
         * isbatchdelete : 0
         * motifyuserid : example-user-id-1
         * pirurl : /upload/cfac528a6b8454abc71bb335bf4b5e65.png
         * id : 4ya1O7bhQby_mpIIkFifnQ
         * starttime : 
         * process : 1:53
         * lasttime : 
         * title : 开课了，还有作业
         * ids : 
         * playtype : 
         * status : 1
         * coursepoint : 1
         * studyIsFinish : true
         * isevaluate : 0
         * collections : 1
         * contentStr : null
         * motifydate : 2017-7-19 16:09
         * endDate : 
         * segmentednum : 0
         * content : null
         * updatelearnprocess : 
         * curvideonum : 56
         * curvideoprocess : 1:53
         * typename : 
         * fileimg : 
         * studynum : 4
         * userid : example-user-id-1
         * iscollection : 1
         * views : 30
         * segmentedid :
         * duration : 
         * totalduration : 1:53
         */

        public PaperUser paperUser;// 试题信息
        public String hasexam;// 是否有测试题目,前端可据显示测试按钮

        /**
         * segmentednum and segmentedList are filled separately; the sample has 0 and one segment.
         */
        public int segmentednum;
        /**
         * curvideoprocess and totalduration are time text, both "1:53" in the sample.
         */
        public String curvideoprocess;
        public String totalduration;
        public int collections;
        public int comments;
        public int views;
        public String startDate;
        public String endDate;
        public String iscollection;
        public String avgscore;
        public String filesize;
        public String evaluatenums;
        public String isevaluate;
        public String isfeelings;
        public String finishstatus;
        public String platform;
        public String ids;
        public String status;
        public String typeid;
        public String typename;
        public String playper;
        /**
         * coursepoint is an int although the sample sends it quoted as "1".
         */
        public int coursepoint;
        public String userid;
        public String empno;
        public String filename;
        public String id;
        public String playtype;
        /**
         * studyIsFinish is kept as text though the sample sends the boolean true.
         */
        public String studyIsFinish;

        public String paperid;
        public String description;
        public String fileurl;
        public String pirurl;
        public String createdate;
        public String isbatchdelete;
        public int curvideonum;
        /**
         * isshare, finishstatus and hasexam are not in the sample and stay null when absent.
         */
        public String isshare;
        public String process;
        /**
         * isAudio is not in the response; it starts false.
         */
        public boolean isAudio;

        /**
         * content is an Object and contentStr a String; both are null in the sample.
         */
        public Object content;
        public List<Segment> segmentedList;
        public String contentStr;
        public String istop;
        public String title;
        public String duration;
        public String studynum;
        public String author;

        /**
         * videourl on the detail is not in the sample; the sample carries it only per segment.
         */
        public String videourl;
        public String motifydate;
        public String motifyuserid;
        public String videoname;

    }

    /**
     * One segment of a multi-part course; seg_id and courseid from the sample have no field here.
     */
    public static class Segment {
        /**
         * segmentedname :
         * videourl :
         * duration :
         * seg_id :
         * process :
         * title :
         * segmentedno : 2
         * courseid :
         */


        public String duration;
        public String process;
        public String segmentedname;
        public String title;
        /**
         * segmentedno is numeric, 2 in the sample.
         */
        public int segmentedno;

        public String videourl;
    }

    /**
     * 考试相关
     */
    public static class PaperUser {

        /**
         * startdate : 2017-12-13 14:41:00
         * enddate : 2018-01-15 14:42:00
         * maxscore : 1
         * courseid : 738ygyEAGYWuSdpsqCGnrA
         * paperid : 3hA04fEuTru0zMwr0S4hNA
         * status : 0
         * papername : 新建试卷3
         * hastimes : 0
         * endtimestamps : 2018-01-15 14:42:00.0
         * totalscore : 0
         * endtime : 1516008120000
         * working : 0
         * trynumber : 2
         * passscore : 1
         * hascourse : 1
         * isfull : 0
         * timelimit : 60
         * <p>
         * 参加过考试 1代表点过  0代表没有点过
         * 能否显示排名  1代表能显示  0代表不能显示
         * 能否做重做    1代表能显示  0代表不能显示
         * 能否做答案解析 1代表能显示  0代表不能显示
         * 是否显示开始考试按钮：0代表没有答案显示 1代表显示
         */

        public String endtime;
        public String papername;
        /**
         * passscore and maxscore are ints; the sample has both at 1.
         */
        public int passscore;
        public String hascourse;
        public String totalscore;
        public String working;
        public int maxscore;
        public String paperid;
        public String status;
        /**
         * hastimes is an int, 0 in the sample, next to trynumber at 2.
         */
        public int hastimes;
        /**
         * timelimit is text, "60" in the sample.
         */
        public String timelimit;
        public String endtimestamps;
        // 可设置剩余考试次数
        public int trynumber;
        public String courseid;
        public String isfull;
        // 是否显示考试的回显的标识符
        public String showError;
        //是否显示排名[排行]的标识符
        public String showRank;
        //是否显示排名[重做]的标识符
        public String showRelearn;
        //是否显示排名[开始考试按钮]的标识符
        public String showStart;
        /**
         * starttime is not in the sample; it stays null when absent.
         */
        public String starttime;
    }
}
