/*
 * Holds the meeting detail under data: a DataBean that mixes private fields behind getters and
 * setters with public fields read directly, plus contact lists, goods lists and three plan lists.
 * The plan lists use three nested classes with identical fields but distinct types, so code
 * written for one cannot take another without conversion. Key brand and category appear both as
 * text with a "0"/"1" hot flag and as SignGoods lists that store hot the same way.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;

import java.util.List;

/**
 * 客代表端：查看会议详情
 */
public class ViewMeetingDetailBean extends BaseBean {

    /**
     * Private, so callers reach the payload only through getData and setData; it is null until
     * set.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through it change this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step; passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Public fields here have no accessors and are read directly. Each private field has a getter
     * and setter that only return or assign, with no checks, so null passes through unchanged.
     */
    public static class DataBean {
        private String signid;
        private String evalscore;
        private String signdate;// 签到日期
        private String empno;
        private String address; // 地址
        private String addressnote;
        private String latitude;
        public String isroundmeeting;
        private String meetingtype;
        private String suggest;
        private String operatorid;
        private String operatorname;
        private String longitude;
        private String orgid;
        private String orgname;
        private String orgtype;
        private String meetingstyle; // 会议方式
        private String isconfirm;
        public String productsuggestion;
        private String otherdetails;
        private String username;
        private String branchcode;
        private String branchname;
        /**
         * Filled apart from branchpeopleList; setting this string leaves the Contact list as it
         * was, and the reverse holds too.
         */
        private String branchpeople; // 参会人员
        private String platformcode; // 平台编号
        /**
         * A long, so it reads 0 when never set; HuiYiPingJiaJiLuBean.DataBean keeps the same name
         * as a String, and values cannot be copied between the two without conversion.
         */
        private long remainseconds; // 剩余时间
        public String toolsuggestion;
        private String otherpeople; // 其他参会人员
        private String timecost;
        private String evaldate;
        private String createtimeStr;
        private String note;
        private String platformname;
        public String gw;
        private String platformpeople;
        public String agentpeople; // 客代表人员
        public String agentsuggestion; // 客代表建议
        public String organizationpeople; // 招商代表人员
        /**
         * Text here, while HuiYiPingJiaJiLuBean.DataBean holds peoplenum as an int.
         */
        private String peoplenum;
        private String imgurl;

        /**
         * These Contact lists are separate from the platformpeople and branchpeople strings and
         * are not built from them in this class.
         */
        public List<Contact> platformpeopleList; // 需要显示头像的平台人员列表
        public List<Contact> branchpeopleList; // 需要显示头像的参会人员列表

        /**
         * Entries are SignGoods, whose isHot is true only for ishot "1", the same encoding used by
         * goodsbrandHot and goodscategoryHot.
         */
        public List<SignGoods> plList; // 推荐品类列表
        public List<SignGoods> ppList; // 推荐品牌列表

        /**
         * Single strings kept apart from ppList and plList; nothing here keeps the text and the
         * lists in step.
         */
        public String goodsbrand;
        public String goodsbrandHot; //重点品牌是否是hot 0否 1是
        public String storectivity; //门店活动
        public String headactivityDesc; //代表处活动描述
        public String isheadactivity; //是否参与代表处总部活动
        public String yearsales; //年度销售额
        public String goodscategory;
        public String goodscategoryHot; //重点品类是否是hot 0否 1是

        private String userorgcode;
        private String userorgtype;

        public String useravatar; // 用户头像

        public String activitytype; //代表处活动的名称
        public String activitytime;
        /**
         * Each plan list has its own element class, so a list from getPlans cannot be assigned to
         * coreplans or focusplans even though the fields match.
         */
        private List<PlansBean> plans;
        private List<CoreplansBean> coreplans;
        private List<FocusplansBean> focusplans;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressnote() {
            return addressnote;
        }

        public void setAddressnote(String addressnote) {
            this.addressnote = addressnote;
        }

        public String getBranchcode() {
            return branchcode;
        }

        public void setBranchcode(String branchcode) {
            this.branchcode = branchcode;
        }

        public String getBranchname() {
            return branchname;
        }

        public void setBranchname(String branchname) {
            this.branchname = branchname;
        }

        /**
         * Returns the plain string form only; the Contact form lives in the public
         * branchpeopleList.
         */
        public String getBranchpeople() {
            return branchpeople;
        }

        public void setBranchpeople(String branchpeople) {
            this.branchpeople = branchpeople;
        }

        /**
         * Returns the time as stored text; nothing in this class parses it into a date.
         */
        public String getCreatetimeStr() {
            return createtimeStr;
        }

        public void setCreatetimeStr(String createtimeStr) {
            this.createtimeStr = createtimeStr;
        }

        public String getEmpno() {
            return empno;
        }

        public void setEmpno(String empno) {
            this.empno = empno;
        }

        public String getEvaldate() {
            return evaldate;
        }

        public void setEvaldate(String evaldate) {
            this.evaldate = evaldate;
        }

        /**
         * The score is text; parsing it with Integer.parseInt throws on null or non-numeric
         * values.
         */
        public String getEvalscore() {
            return evalscore;
        }

        public void setEvalscore(String evalscore) {
            this.evalscore = evalscore;
        }

        /**
         * Returns the stored text only; nothing here loads or checks it.
         */
        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getIsconfirm() {
            return isconfirm;
        }

        public void setIsconfirm(String isconfirm) {
            this.isconfirm = isconfirm;
        }

        /**
         * Coordinates are kept as text, so an unset value is null rather than 0 and must be parsed
         * before use as a number.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMeetingstyle() {
            return meetingstyle;
        }

        public void setMeetingstyle(String meetingstyle) {
            this.meetingstyle = meetingstyle;
        }

        public String getMeetingtype() {
            return meetingtype;
        }

        public void setMeetingtype(String meetingtype) {
            this.meetingtype = meetingtype;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOperatorid() {
            return operatorid;
        }

        public void setOperatorid(String operatorid) {
            this.operatorid = operatorid;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public void setOperatorname(String operatorname) {
            this.operatorname = operatorname;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getOrgtype() {
            return orgtype;
        }

        public void setOrgtype(String orgtype) {
            this.orgtype = orgtype;
        }

        public String getOtherdetails() {
            return otherdetails;
        }

        public void setOtherdetails(String otherdetails) {
            this.otherdetails = otherdetails;
        }

        public String getOtherpeople() {
            return otherpeople;
        }

        public void setOtherpeople(String otherpeople) {
            this.otherpeople = otherpeople;
        }

        /**
         * Returns text; a caller needing a count parses it, and Integer.parseInt throws on null.
         */
        public String getPeoplenum() {
            return peoplenum;
        }

        public void setPeoplenum(String peoplenum) {
            this.peoplenum = peoplenum;
        }

        public String getPlatformcode() {
            return platformcode;
        }

        public void setPlatformcode(String platformcode) {
            this.platformcode = platformcode;
        }

        public String getPlatformname() {
            return platformname;
        }

        public void setPlatformname(String platformname) {
            this.platformname = platformname;
        }

        /**
         * Returns the plain string form only; the Contact form lives in the public
         * platformpeopleList.
         */
        public String getPlatformpeople() {
            return platformpeople;
        }

        public void setPlatformpeople(String platformpeople) {
            this.platformpeople = platformpeople;
        }

        /**
         * Returns 0 both when the field was never set and when it was set to 0, so the two cases
         * cannot be told apart here.
         */
        public long getRemainseconds() {
            return remainseconds;
        }

        /**
         * No range check, so negative values are stored as given.
         */
        public void setRemainseconds(long remainseconds) {
            this.remainseconds = remainseconds;
        }

        public String getSigndate() {
            return signdate;
        }

        public void setSigndate(String signdate) {
            this.signdate = signdate;
        }

        public String getSignid() {
            return signid;
        }

        public void setSignid(String signid) {
            this.signid = signid;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getTimecost() {
            return timecost;
        }

        public void setTimecost(String timecost) {
            this.timecost = timecost;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserorgcode() {
            return userorgcode;
        }

        public void setUserorgcode(String userorgcode) {
            this.userorgcode = userorgcode;
        }

        public String getUserorgtype() {
            return userorgtype;
        }

        public void setUserorgtype(String userorgtype) {
            this.userorgtype = userorgtype;
        }

        /**
         * Returns the stored list itself; adding or removing entries through it changes this bean.
         */
        public List<CoreplansBean> getCoreplans() {
            return coreplans;
        }

        /**
         * Keeps the passed reference rather than a copy, so later changes to the caller's list
         * show here.
         */
        public void setCoreplans(List<CoreplansBean> coreplans) {
            this.coreplans = coreplans;
        }

        public List<FocusplansBean> getFocusplans() {
            return focusplans;
        }

        public void setFocusplans(List<FocusplansBean> focusplans) {
            this.focusplans = focusplans;
        }

        /**
         * null when no plans were set, so callers iterating it need a null check first.
         */
        public List<PlansBean> getPlans() {
            return plans;
        }

        public void setPlans(List<PlansBean> plans) {
            this.plans = plans;
        }

        /**
         * Nine text fields shared with FocusplansBean and CoreplansBean; unlike Plan in
         * HuiYiPingJiaJiLuBean it has no proportion field and no conversion to Hxzb.
         */
        public static class PlansBean {
            private String amount;
            private String detail;
            private String finishday;
            private String id;
            private String meetingsignid;
            private String orgnum;
            private String plantype;
            private String supervisor;
            private String target;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getFinishday() {
                return finishday;
            }

            public void setFinishday(String finishday) {
                this.finishday = finishday;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMeetingsignid() {
                return meetingsignid;
            }

            public void setMeetingsignid(String meetingsignid) {
                this.meetingsignid = meetingsignid;
            }

            public String getOrgnum() {
                return orgnum;
            }

            public void setOrgnum(String orgnum) {
                this.orgnum = orgnum;
            }

            public String getPlantype() {
                return plantype;
            }

            public void setPlantype(String plantype) {
                this.plantype = plantype;
            }

            public String getSupervisor() {
                return supervisor;
            }

            public void setSupervisor(String supervisor) {
                this.supervisor = supervisor;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        /**
         * Matches PlansBean field for field under a separate type, so an instance of one cannot be
         * stored in a list of the other.
         */
        public static class FocusplansBean {
            private String amount;
            private String detail;
            private String finishday;
            private String id;
            private String meetingsignid;
            private String orgnum;
            private String plantype;
            private String supervisor;
            private String target;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getFinishday() {
                return finishday;
            }

            public void setFinishday(String finishday) {
                this.finishday = finishday;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMeetingsignid() {
                return meetingsignid;
            }

            public void setMeetingsignid(String meetingsignid) {
                this.meetingsignid = meetingsignid;
            }

            public String getOrgnum() {
                return orgnum;
            }

            public void setOrgnum(String orgnum) {
                this.orgnum = orgnum;
            }

            public String getPlantype() {
                return plantype;
            }

            public void setPlantype(String plantype) {
                this.plantype = plantype;
            }

            public String getSupervisor() {
                return supervisor;
            }

            public void setSupervisor(String supervisor) {
                this.supervisor = supervisor;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        /**
         * Matches PlansBean and FocusplansBean field for field; a field added to one of the three
         * leaves the other two without it.
         */
        public static class CoreplansBean {
            private String amount;
            private String detail;
            private String finishday;
            private String id;
            private String meetingsignid;
            private String orgnum;
            private String plantype;
            private String supervisor;
            private String target;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getFinishday() {
                return finishday;
            }

            public void setFinishday(String finishday) {
                this.finishday = finishday;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMeetingsignid() {
                return meetingsignid;
            }

            public void setMeetingsignid(String meetingsignid) {
                this.meetingsignid = meetingsignid;
            }

            public String getOrgnum() {
                return orgnum;
            }

            public void setOrgnum(String orgnum) {
                this.orgnum = orgnum;
            }

            public String getPlantype() {
                return plantype;
            }

            public void setPlantype(String plantype) {
                this.plantype = plantype;
            }

            public String getSupervisor() {
                return supervisor;
            }

            public void setSupervisor(String supervisor) {
                this.supervisor = supervisor;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }
    }

}
