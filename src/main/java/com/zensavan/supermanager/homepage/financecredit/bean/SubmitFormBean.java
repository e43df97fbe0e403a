/*
 * Holds the whole credit application form as one Serializable object: string fields, plus lists of
 * recordings, image groups, emergency contacts, guarantors and joint members, so it can be put
 * into a Bundle. Each image group is identified by a relationtype and imgtype code pair, which the
 * MultimediaListBean constructor derives from an integer media type. findMediaByType maps the same
 * integers to the same pairs to look a group up again. isComplete checks one group against a rule
 * for its media type. checkImageFormComplete runs isComplete over every group and returns the
 * first failing map, keyed result, field and reason.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitFormBean implements Serializable {

    // 状态
    public String status = "";
    //状态ID
    public String creditid = "";
    // 额度
    public String creditLines = "";
    public String remark="";

    // 客户编码、客户名称
    public String custcode = "";
    public String custname = "";
    // 收款账号
    public String custAccountNo = "";
    //营业执照编号
    public String custBusinesslicenseId = "";
    // 推荐人
    public String recommenderName = "";
    // 营业网点
    public String businessSite = "";
    // 客户成立日期
    public String custBuilddate = "";
    // 所有制类型
    public String custEnterprisetype = "";
    // 客户类型
    public String custtype = "";
    // 所属行业
    public String businessCategory = "";
    // 经营品牌
    public String businessBrand = "";
    // 经营面积
    public String businessArea = "";
    // 经营简历
    public String businessResume = "";
    // 客户省市县地址
    public String custRegion = "";
    public String custRegionCode = "";
    public String custProvince = "";
    public String custCity = "";
    public String custDistrict = "";
    public String custStreet = "";
    public String custDetailaddress = "";
    // 登记信息借款人
    public String borrowerName = "";
    public String borrowerIdno = "";
    public String borrowerAge = "";
    public String borrowerSex = "";
    public String borrowerMobile = "";
    // 借款人居住地址
    public String borrowerRegion = "";
    public String borrowerRegioncode = "";
    public String borrowerProvince = "";
    public String borrowerCity = "";
    public String borrowerDistrict = "";
    public String borrowerStreet = "";
    public String borrowerDetailaddress = "";

    // 坐标定位
    public String custLongitude = "";
    public String custLatitude = "";
    public String custaddress = "";

    // 录音集合
    public List<RecordingListBean> recordingList;
    /**
     * One recording. Only urlstring and recordDuration are written when the bean is serialized;
     * the transient flags and progress values are playback state for the UI.
     */
    public static class RecordingListBean implements Serializable {
        public RecordingListBean() {
        }

        public RecordingListBean(String urlstring, String recordDuration) {
            this.urlstring = urlstring;
            this.recordDuration = recordDuration;
        }

        public String urlstring;
        public String recordDuration;

        //是否播放
        public transient boolean isPlaying;
        //是否准备完成
        public transient boolean isPrepared;
        // 错误
        public transient boolean isError = false;

        // 播放进度及最大进度
        public transient int progress, maxProgress = 100;

        @Override
        public String toString() {
            return "RecordingListBean{" +
                    "urlstring='" + urlstring + '\'' +
                    ", recordDuration='" + recordDuration + '\'' +
                    '}';
        }
    }

    // 图片集合
    public List<MultimediaListBean> multimediaList;

    /**
     * 图片Bean
     */
    public static class MultimediaListBean implements Serializable {
        // 图片类别,由relationtype与imgtype共同确定
        public String relationtype = "";
        /**
         * mediaType is transient, so once the bean is serialized this code pair is the only
         * identity a group keeps; findMediaByType and extractGuaranteeList match on these strings
         * alone.
         */
        public String imgtype = "";

        // 图片地址集合
        public List<String> urlList;

        // 图片类型,默认为身份证
        public transient int mediaType = 1;

        /**
         * Leaves both codes empty while mediaType keeps its initializer of 1, so isComplete still
         * applies the two-image rule to such a group.
         */
        public MultimediaListBean() {
        }

        /**
         * Stores mediaType and derives the pair: 4 gives "3"/"7", and 12 to 16 give relationtype
         * "3" with imgtype "8" to "12". Types 5, 6 and 7 all give "4" with an empty imgtype, and
         * any value outside 1 to 16 leaves both codes empty.
         */
        public MultimediaListBean(int mediaType) {
            this.mediaType = mediaType;
            switch (mediaType) {
                case 1:
                    // 借款人身份证
                    this.init("1", "1");
                    break;
                case 2:
                    // 借款人家庭户口簿
                    this.init("1", "2");
                    break;
                case 3:
                    // 营业执照(编号)
                    this.init("2", "");
                    break;
                case 4:
                    // 营业执照
                    this.init("3", "7");
                    break;
                case 5:
                    // 个人保证人身份证
                    this.init("4", "");
                    break;
                case 6:
                case 7:
                    // 法人保证书
                    this.init("4", "");
                    break;
                case 8:
                    // 业务人员与借款人照片
                    this.init("5", "3");
                    break;
                case 9:
                    // 借款合同文本
                    this.init("5", "5");
                    break;
                case 10:
                    // 保证人协议
                    this.init("5", "4");
                    break;
                case 11:
                    this.init("1", "6");
                    break;
                case 12:
                    // 实地照片
                    this.init("3", "8");
                    break;
                case 13:
                    // 实地照片
                    this.init("3", "9");
                    break;
                case 14:
                    // 实地照片
                    this.init("3", "10");
                    break;
                case 15:
                    // 实地照片
                    this.init("3", "11");
                    break;
                case 16:
                    // 实地照片
                    this.init("3", "12");
                    break;
            }
        }

        /**
         * Called only from the constructor's switch to set both codes together.
         */
        private void init(String relationtype, String imgtype) {
            this.relationtype = relationtype;
            this.imgtype = imgtype;
        }

        @Override
        public String toString() {
            return "MultimediaListBean{" +
                    "relationtype='" + relationtype + '\'' +
                    ", imgtype='" + imgtype + '\'' +
                    ", urlList=" + urlList +
                    '}';
        }

        // 检查该类型图片是否上传完整
        public Map<String, Object> isComplete() {
            // Starts as a failure map whose field is always multimediaList; a failing rule adds
            // its reason and returns at once, and result becomes true only after every rule for
            // this type has passed.
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", false);

            result.put("field", "multimediaList");
            if (mediaType == 1) {
                // Type 1 needs at least two images, so a list with one URL fails here. The null
                // test comes first so size() is never called on null.
                if (urlList == null || urlList.size() == 0 || urlList.size() < 2) {
                    result.put("reason", "请上传借款人身份证件正反两张图片");
                    return result;
                }
            }
            if (mediaType == 2) {
                // Types 2, 4, 8, 9 and 12 to 15 need at least one image. Types 3, 5, 6, 7, 10, 11,
                // 16 and any unknown type have no rule and always pass.
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传借款人及家属户口页");
                    return result;
                }
            }
            if (mediaType == 4) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传营业执照");
                    return result;
                }
            }
            if (mediaType == 12) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传所处街道照片");
                    return result;
                }
            }
            if (mediaType == 13) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传门头照片");
                    return result;
                }
            }
            if (mediaType == 14) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传店面内部照片");
                    return result;
                }
            }
            if (mediaType == 15) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传货物仓库照片");
                    return result;
                }
            }
            if (mediaType == 8) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传业务人员与借款人照片");
                    return result;
                }
            }
            if (mediaType == 9) {
                if (urlList == null || urlList.size() == 0) {
                    result.put("reason", "请上传合同文本照片");
                    return result;
                }
            }
            result.put("result", true);

            return result;
        }
    }

    //紧急联系人
    public List<EmergencyListBean> emergencyList;
    /**
     * uid and the other transient members are not written on serialization and read as 0 after
     * deserialization.
     */
    public static class EmergencyListBean implements Serializable {
        public String name;
        public String mobile;
        public String contacttype;
        public transient long uid;
    }

    //担保人
    public List<GuarantorListBean> guarantorList;
    public static class GuarantorListBean implements Serializable {
        public String name;
        public String mobile;
        public String sex;
        public String idcardno;
        public String professional;
        // 保证人地址
        public String personRegion;
        public String personRegioncode;
        public String personDetailaddress;
        public String personStreet;
        /**
         * Defaults to "2" here and to "1" in MemberListBean, so entries of each list carry that
         * fixed value unless it is reassigned.
         */
        public String type = "2";
        public transient long uid;
    }

    //联保数据
    public List<MemberListBean> memberList;
    public static class MemberListBean implements Serializable {
        public String name;
        public String sex;
        public String mobile;
        public String relationship;
        public String professional;
        public String type = "1";
        public transient long uid;
    }


    /**
     * 检查图片类型是否完整
     *
     * @return 检查结果Map(result、field、reason)
     */
    public Map<String, Object> checkImageFormComplete() {
        // Fails with a generic reason when there are no image groups. Otherwise it returns the
        // first group's own failure map unchanged, so field and reason come from isComplete.
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", false);
        if (multimediaList == null || multimediaList.size() == 0) {
            result.put("field", "multimediaList");
            result.put("reason", "请上传图片信息");
            return result;
        }

        for (MultimediaListBean multimediaListBean : multimediaList) {
            Map<String, Object> tempResult = multimediaListBean.isComplete();
            // The cast unboxes the Boolean that isComplete always stores under result before it
            // returns.
            boolean checkresult = (boolean) tempResult.get("result");
            if (!checkresult) {
                return tempResult;
            }
        }
        result.put("result", true);
        return result;
    }

    /**
     * 查询对应类型的图片集
     *
     * @param imgType 图片类型
     * @return 最后一个匹配的图片集,没有时为null
     */
    public MultimediaListBean findMediaByType(int imgType) {
        // Translates imgType into the same code pair the MultimediaListBean constructor assigns,
        // then compares both strings against every group in the list.
        if (multimediaList == null || multimediaList.isEmpty()) {
            return null;
        }
        MultimediaListBean targetBean = null;
        String mRelationtype = "";
        String mImgType = "";
        // Cases 1 and 9 copy relationtype into imgType, giving "1"/"1" and "5"/"5", the same pairs
        // as the constructor. An imgType outside 1 to 16 keeps both codes empty, so it matches
        // groups from the no-arg constructor that still hold empty codes.
        switch (imgType) {
            case 1:
                // 借款人身份证
                mRelationtype = "1";
                mImgType = mRelationtype;
                break;
            case 2:
                // 借款人家庭户口簿
                mRelationtype = "1";
                mImgType = "2";
                break;
            case 3:
                // 营业执照(编号)
                mRelationtype = "2";
                mImgType = "";
                break;
            case 4:
                // 营业执照
                mRelationtype = "3";
                mImgType = "7";
                break;
            case 5:
                // 个人保证人身份证
                mRelationtype = "4";
                mImgType = "";
                break;
            // Types 5, 6 and 7 all map to "4" with an empty imgtype, so they cannot be told apart
            // here; each returns the last such group.
            case 6:
            case 7:
                // 法人保证书
                mRelationtype = "4";
                mImgType = "";
                break;
            case 8:
                // 业务人员与借款人照片
                mRelationtype = "5";
                mImgType = "3";
                break;
            case 9:
                // 借款合同文本
                mRelationtype = "5";
                mImgType = mRelationtype;
                break;
            case 10:
                // 保证人协议
                mRelationtype = "5";
                mImgType = "4";
                break;
            case 11:
                mRelationtype = "1";
                mImgType = "6";
                break;
            case 12:
                // 实地照片,所处街道照片
                mRelationtype = "3";
                mImgType = "8";
                break;
            case 13:
                // 实地照片,门头照片
                mRelationtype = "3";
                mImgType = "9";
                break;
            case 14:
                // 实地照片,店面内部照片
                mRelationtype = "3";
                mImgType = "10";
                break;
            case 15:
                // 实地照片,货物仓库照片
                mRelationtype = "3";
                mImgType = "11";
                break;
            case 16:
                // 实地照片
                mRelationtype = "3";
                mImgType = "12";
                break;
        }
        // Null entries are skipped. The loop never breaks on a match, so a later group with the
        // same pair replaces an earlier one as the result.
        for (MultimediaListBean mitem : multimediaList) {
            if (mitem == null) {
                continue;
            }
            // 类型不对,就跳过
            if (!mRelationtype.equals(mitem.relationtype) || !mImgType.equals(mitem.imgtype)) {
                continue;
            }
            // 获取到了符合的类型
            targetBean = mitem;
        }
        return targetBean;
    }

    // 提取担保人图片集合
    public ArrayList<MultimediaListBean> extractGuaranteeList() {
        // Returns null for a missing or empty list, but an empty ArrayList when groups exist and
        // none has relationtype "4"; callers must handle both.
        if (multimediaList == null || multimediaList.isEmpty()) {
            return null;
        }
        ArrayList<MultimediaListBean> guaranteeList = new ArrayList<>();
        for (MultimediaListBean mitem : multimediaList) {
            if (mitem == null) {
                continue;
            }
            // 类型不对,就跳过
            if (!"4".equals(mitem.relationtype)) {
                continue;
            }
            guaranteeList.add(mitem);
        }
        return guaranteeList;
    }

}
