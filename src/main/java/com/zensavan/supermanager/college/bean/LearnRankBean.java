package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * Learning-time ranking response: data carries the caller's unit, its total duration and one row
 * per ranked user.
 */
public class LearnRankBean extends BaseBean {
    
    
    
    /**
     *  例如： {
     *    msg:"success",
     *    state: "success",
     *    errorCode:0,
     *    data :  {
     *         total:1,
     *          unit:"示例部门",
     *          durationtotal:"5:02",
     *          rows:[
     *          {
     *              duration:"1:37",
     *              avatar:"/upload/userAvatar/defultAvatar.png",
     *              uname:"示例用户",
     *              nickname:"示例昵称",
     *              rowindex:1,
     *              userid:"example-user-id-1",
     *              unit:"示例部门",
     *              empNo:"00000001"
     *          }]
     *     }
     * }
     */
    
     public LearnRankData data;

    public LearnRankData getData() {
        return data;
    }
    
    /**
     *  描述：排行榜数据
     */
    public static class LearnRankData {
        /**
         * total : 1
         * unit : 示例部门
         * durationtotal : 5:02
         * rows : [{"unit":"示例部门","duration":"1:37","avatar":"/upload/userAvatar/defultAvatar.png","uname":"示例用户","nickname":"示例昵称","rowindex":"1","userid":"example-user-id-1","empNo":"00000001"}]
         */

        public int total;
        public String unit;
        /**
         * Durations arrive as text such as "5:02", not as numbers.
         */
        public String durationtotal;
        public ArrayList<LearnRankRows> rows;

        public ArrayList<LearnRankRows> getRows() {
            return rows;
        }
    }
    
    /**
     *  描述：排行榜子数据
     */
    public static class LearnRankRows {
        
          /**
         * unit : 示例部门
         * duration : 1:37
         * avatar : /upload/userAvatar/defultAvatar.png
         * uname : 示例用户
         * nickname : 示例昵称
         * rowindex : 1
         * userid : example-user-id-1
         * empNo : 00000001
         */
        
        public String authstatus;
        public String empNo;
        public String avatar;
        public String userid;
        public String duration;
        public String uname;
        /**
         * Starts as "0", so a row that never gets a status still holds a non-null value;
         * authstatus has no default and can be null.
         */
        public String status = "0";
        /**
         * The sample sends rowindex as the number 1 in one place and as "1" in another; the field
         * is a String.
         */
        public String rowindex;
        public String nickname;
        /**
         * Change of rank against the last period, e.g. "2" down or "-2" up; read by the older ranking screen.
         */
        public String ranking;

        public String getAvatar() {
            return avatar;
        }

        public String getDuration() {
            return duration;
        }

        public String getRowindex() {
            return rowindex;
        }

        public String getUname() {
            return uname;
        }
    }
    
    
}
