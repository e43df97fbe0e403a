/*
 * Holds one meeting sign record in data, a DataBean of mostly String fields plus lists of
 * contacts, goods and plans. Five plan lists share the Plan type, and Plan.getHxzb turns any one
 * entry into a separate Serializable Hxzb. Scores, coordinates and durations stay as text; among
 * the single-value fields only peoplenum is an int.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;

import java.util.List;

public class HuiYiPingJiaJiLuBean extends BaseBean {

    public DataBean data;

    /**
     * Only peoplenum is a primitive, so it reads 0 when never filled, while every String and List
     * field reads null.
     */
    public static class DataBean {

        public String signid;
        public String activitytype;//代表处活动的名称
        public String activitytime;
        public String orgname;//代表处机构名称
        public String evalscore;//评分
        public String signdate;//签到时间
        public String empno;
        public String address;//签到地点地址
        public String addressnote;
        public String timecost;//停留时间
        public String latitude;//纬度
        public String isroundmeeting;//是否是例会
        public String meetingtype;//会议类型
        public String suggest;//建议
        public String operatorid;
        public String longitude;//经度
        public String otherpeople;//其他参会人员
        public String meetingstyle;//活动方式
        public String isconfirm;
        public String productsuggestion;//商品规划建议
        public String useravatar;//头像
        public String toolsuggestion;//工作工具建议
        public String otherdetails;//具体行程安排
        public String username;
        public String branchpeople;// 支撑人
        public String platformcode;// 平台编号
        /**
         * plans and the four lists further down share the Plan element type, so getHxzb works on
         * entries from any of them.
         */
        public List<Plan> plans;
        public String evaldate;
        public String note;//备注
        public String operatorname;
        public String platformname;// 平台名称
        public String platformpeople;// 平台人员
        public String branchcode;
        public int peoplenum;
        public String imgurl;//签到照片
        public String branchname;
        public String gw;// 岗位
        public String userorgtype;
        public String orgid;
        public String orgtype;
        public String userorgcode;
        /**
         * The branchpeople and platformpeople strings above are separate fields, and nothing here
         * keeps them in step with these Contact lists.
         */
        public List<Contact> branchpeopleList; // 支撑人
        public List<Contact> platformpeopleList; // 平台人员
        public List<SignGoods> ppList; // 提报商品推荐品牌
        public List<SignGoods> plList; // 提报商品推荐品类

        public List<Plan> coreplans; // 重点经营指标
        public List<Plan> focusplans; // 强化经营指标
        public List<Plan> memberplans; // 核心品牌经营指标
        public List<Plan> platformplans; // 重点平台经营指标
        public String agentpeople; // 客代表

        public String organizationpeople; // 招商代表
        public String agentsuggestion; // 客代表建议
        public String storectivity; //门店活动
        public String yearsales; //年度销售额
        public String headactivityDesc; //代表处活动描述
        public String isheadactivity; //是否参与代表处总部活动
        public String remainseconds; //剩余时间
        public String createtimeStr; //评价时间

    }

    /**
     * id and meetingsignid exist only on Plan; getHxzb does not carry them over, so a converted
     * entry no longer has them.
     */
    public static class Plan {
        public String id;
        public String orgnum;
        public String meetingsignid;
        public String detail;
        public String amount;
        public String plantype;
        public String finishday;
        public String supervisor;
        public String target;
        public String proportion;

        /**
         * Builds a new Hxzb on each call and copies eight fields across. Hxzb.supervisempno has no
         * source field in Plan and stays null. Because the result is a separate object, assigning
         * its fields later does not change this Plan.
         */
        public Hxzb getHxzb() {
            Hxzb hxzb = new Hxzb();
            hxzb.amount = amount;
            hxzb.detail = detail;
            hxzb.finishday = finishday;
            hxzb.orgnum = orgnum;
            hxzb.plantype = plantype;
            hxzb.supervisor = supervisor;
            hxzb.target = target;
            hxzb.proportion = proportion;
            return hxzb;
        }
    }

}
