/*
 * Holds the backend endpoint addresses the app calls and builds the single request parameter that
 * goes with them. Every endpoint except the version-update file is the API base plus a fixed path,
 * and the one H5 detail page uses the H5 base; both bases take EnvironmentKey.backendUrl when it
 * is non-null. Callers put their request fields in a map and pass it, with a Context, to setdatas,
 * setdatas2 or setdatasForDebug. Each of these turns the fields into a JSON object, adds the
 * stored userid and token and a platform tag, and returns a new map whose only entry is appParam.
 * The three differ in how they convert field values and in whether the JSON is encrypted and
 * hex-encoded.
 */
package com.zensavan.supermanager.url;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavan.basemodule.util.DESUtil;
import com.zensavan.common.EnvironmentKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no instance state. The constants are fixed once, when the class is
 * first initialized, so a later change to EnvironmentKey.backendUrl does not alter any of them.
 */
public class Urls {

    /**
     * The default base is used only when backendUrl is null; an empty override would still be
     * taken, turning url_login into the relative path /login/login. It is declared above every
     * field that concatenates it, because static fields initialize in textual order.
     */
    public static final String url_main = EnvironmentKey.backendUrl != null ? EnvironmentKey.backendUrl : "https://api.example/hsm";
    /**
     * Reads the same override as url_main, so once backendUrl is set the H5 pages and the API
     * share one host; only in the null case do the two bases differ.
     */
    public static final String h5_url_main = EnvironmentKey.backendUrl != null ? EnvironmentKey.backendUrl : "https://h5.example";//h5主域名
    /**
     * Absolute and not built from url_main, so it ignores the backendUrl override and always
     * points at the same file.
     */
    public static final String url_version_update = "https://api.example/app/versionsm.xml";


    //登陆页
    public static final String url_login = url_main + "/login/login";
    //获取验证码
    public static final String url_getyanzhengma = url_main + "/verifyCode/sendVerifyCode";
    //获取公司列表
    public static final String url_companylist = url_main + "/sign/queryCompanyList";
    //获取分公司或平台公司列表
    public static final String url_platformlist = url_main + "/taskSend/queryPlatCompanyList";
    //获取孵化公司列表
    public static final String url_fenbulist = url_main + "/taskSend/queryBranchOrPlatform";
    //    发布任务
    public static final String url_fabutask = url_main + "/taskSend/addTaskSend";
    //    发布的任务的列表
    public static final String url_faburecivelist = url_main + "/taskSend/queryTaskList";
    //    待处理的任务列表
    public static final String url_comittasklist = url_main + "/taskSend/queryTaskConfirmDetails";
    //    任务反馈列表
    public static final String url_fankuilist = url_main + "/taskSend/queryTaskFeedBackList";
    //    任务详情
    public static final String url_taskrecivedetail = url_main + "/taskSend/queryTaskReceiveDetails";
    //    添加任务反馈
    public static final String url_addfankuitask = url_main + "/taskSend/addTaskFeedBack";
    //    删除任务反馈
    public static final String url_deletefankuitask = url_main + "/taskSend/deleteTaskFeedBack";
    //    发布任务的详情
    public static final String url_fabutaskdetail = url_main + "/taskSend/queryTaskSendDetails";

    //    上传图片  获取token
    public static final String url_getToken = url_main + "/upload/getWebUpToken";

    //    接受或者拒绝任务
    public static final String url_comitrecive = url_main + "/taskSend/updateStatus";

    //    底层界面的首页
    public static final String url_shouye_top_init = url_main + "/frontPageData/frontFinishAndTaskMap";
    //    底部界面的轮播图
    public static final String url_shouye_banner_init = url_main + "/module/queryModuleList";
    //    分公司专员在线客服发送消息接口
    public static final String url_shouye_send_msg = url_main + "/clientCommunicate/sendMessage";
    //    我的 页面的首页
    public static final String url_mycentershouye = url_main + "/userCenter/home";
    //    修改头像
    public static final String url_modidyhead = url_main + "/login/updUserAvatar";
    //    我的 页面的系统消息
    public static final String url_mymsg = url_main + "/systemMsg/querySystemMsgList";
    //    我的 界面的用户反馈 接口：
    public static final String url_mycenterfankui = url_main + "/feedback/addFeedback";
    //    获取版本信息
    public static final String url_getVersionInfo = url_main + "/getVersionInfo";
    //    添加或取消收藏
    public static final String url_collection = url_main + "/collection/addOrCancelCollection";
    //    获取收藏列表
    public static final String url_shoucanglist = url_main + "/collection/queryCollectionList";
    //    获取九宫格
    public static final String url_taocantype = url_main + "/serRecord/getSetMeals";
    //    获取表格的内容
    public static final String url_taocancontent = url_main + "/serRecord/getSetMealContents";
    //    把登录的人的信息添加到记录表中
    public static final String url_addfuwurecord = url_main + "/serRecord/addSerRecord";
    //    获取分部或平台列表
    public static final String url_fuwuchaxun_fenbulist = url_main + "/serRecord/queryFenBuOrPlatList";
    //    获取服务记录
    public static final String url_fuwurecord = url_main + "/serRecord/getSerRecordList";
    //    获取平台公司名称
    public static final String url_pingtai_name_list = url_main + "/serRecord/queryPlatCompanyList";
    //    获取vip会员名称
    public static final String url_vip_name_list = url_main + "/serRecord/queryOrgList";
    //    获取vip会员的套餐
    public static final String url_vip_taocan = url_main + "/serRecord/getOrgSetMealProccess";
    //    获取服务记录详情
    public static final String url_fuwurecorddetail = url_main + "/serRecord/getSerRecordDetail";
    //    获取vip套餐详情
    public static final String url_vip_taocan_detail = url_main + "/serRecord/getMyJoinSerRecordList";
    //    获取会员详情
    public static final String url_hyd_detail = url_main + "/organizationMaintain/queryOrganizationById";
    //    保存会员详情
    public static final String url_hyd_detail_save = url_main + "/organizationMaintain/saveOrganizationDetail";
    //    参与vip会员的套餐的接口
    public static final String url_fuwuweihu_canyuvipshop = url_main + "/serRecord/getConfirmRecordInfo";
    //    获取签到的人数
    public static final String url_qiandaopaiming_num = url_main + "/sign/querySignRecordRanking";
    //    获取签到分部
    public static final String url_qiandaofenbulist = url_main + "/activityApply/queryBranchList";

    //    添加转发次数
    public static final String url_addzhuanfanum = url_main + "/activityApply/addForwardNumber";

    //    服务类型
    public static final String url_service_list = url_main + "/sign/getServiceType";
    //    签到操作
    public static final String url_qiandao = url_main + "/sign/addSignRecord";
    //    代办列表
    public static final String url_backloglist = url_main + "/backLog/queryBackLogListByType";
    //    签到记录
    public static final String url_visitrecord = url_main + "/sign/querySignRecordList";
    //    代办具体的列表
    public static final String url_backlogdetaillist = url_main + "/backLog/queryBackLogList";
    //代办类型
    public static final String url_addbacklog = url_main + "/backLog/addBackLogType";
    //代办类型——具体
    public static final String url_addbacklogdetail = url_main + "/backLog/addBackLog";
    //    添加和修改代办事项
    public static final String url_modifybacklog = url_main + "/backLog/updateBackLog";
    //    修改代办状态
    public static final String url_completebacklog = url_main + "/backLog/finishBackLog";

    /**
     * Like the other backLog endpoints above, it is url_main plus a /backLog path, so add, update,
     * finish and delete all move together if the base changes.
     */
    public static final String url_deletebacklog = url_main + "/backLog/deleteBackLog";

    //    注册VIPshop的第一步
    public static final String url_registvip_list = url_main + "/organizationRegister/list";
    //    注册VIPshop的第二步  —— 地址
    public static final String url_registvip_baseAddress = url_main + "/organizationRegister/baseAddress";
    //    注册VIPshop的第二步  —— 经营范围
    public static final String url_jingyingfanweilist = url_main + "/organizationRegister/businessScope";
    //    提交注册VIPshop的第二步  —— 经营范围
    public static final String url_registvipshop_submit = url_main + "/organizationRegister/add";
    //    检查手机号和公司名称是否可用
    public static final String url_check_telandcompanyname = url_main + "/organizationRegister/check";

    //    获取vipshop的详情
    public static final String url_vipshopdetail = url_main + "/organizationRegister/detail";
    //    修改VIPshop的第二步  —— 经营范围
    public static final String url_modify_vipshop = url_main + "/organizationRegister/update";
    //    获取拜访记录
    public static final String url_visitrecorddetail = url_main + "/sign/querySignById";

    //    获取平台公司的签到率
    public static final String url_platcompany_qiandaolv = url_main + "/sign/querySignRateRanking";
    //    获取分部的签到率的接口
    public static final String url_fenbuplat_qiandaonum = url_main + "/sign/querySignRecordCount";

    //    资料库维护列表
    public static final String url_zlwh_list = url_main + "/organizationMaintain/queryOrganizationList";
    //资料库维护 修改（获取数据详情）
    public static final String url_jyzldat = url_main + "/organizationDate/queryOrganizationDateById";
    //    积分签到
    public static final String url_jifen_qiandao = url_main + "/userSign/checkIn";
    /**
     * Uses the same /userSign controller as url_jifen_qiandao, with the detail path in place of
     * checkIn.
     */
    public static final String url_jifen_qiandaolist = url_main + "/userSign/detail";
    //   融资
    public static final String url_jingrong = url_main + "/finance/queryOrganizationFinance";
    //    获取评论列表
    public static final String url_comment_list = url_main + "/commnet/queryCommentList";
    //    添加回复内容
    public static final String url_comment = url_main + "/commnet/addCommentRecord";

    //    获取孵化公司的KPI的接口
    public static final String url_kpidata = url_main + "/login/getKPIFieldList";
    //    获取公司内部权限的接口
    public static final String url_zongbumanage = url_main + "/login/getHeadquartersOprFunctionList";
    /**
     * Branch counterpart of url_zongbumanage: the same /login controller, with
     * BranchOprFunctionList in place of the headquarters function list.
     */
    public static final String url_fenbucaidanquanxian = url_main + "/login/getBranchOprFunctionList";
    //    平台公式通讯录列表
    public static final String url_fenbulist_pintailist = url_main + "/contacts/queryBranchOrPlatform";
    //    平台公司的具体人物信息
    public static final String url_fenbucontant_pintaicontact = url_main + "/contacts/queryEmployeeByCompany";
    //    孵化公司手机端获取绑定推送信息的接口
    public static final String url_bind_mipush = url_main + "/userPush/setRegid";
    //    获取手机管理师等级的接口
    public static final String url_level = url_main + "/examManagerGrade/queryLastManagerGrade";
    /**
     * Shares the /examManagerGrade controller with url_level; url_hyfz_member_level further down
     * holds exactly the same path as url_level, so the two fields must be changed together if the
     * path changes.
     */
    public static final String url_kpi_detail = url_main + "/examManagerGrade/examManagerGradeDetail";


    //    宝贝店的平台列表
    public static final String url_bmd_platlist = url_main + "/frontPageData/frontBmdjhPtList";
    //    宝贝店的分部列表
    public static final String url_bmd_fenbulist = url_main + "/frontPageData/frontBmdjhFbList";

    //    宝贝店的钱和单量的列表的接口
    public static final String url_bmd_vipshoplist = url_main + "/frontPageData/frontBmdjhOrgList";

    //    获取生意人的平台的列表的接口

    public static final String url_shop_platlist = url_main + "/frontPageData/frontSpsrPtList";
    //    获取生意人的平台下分部的列表的接口
    public static final String url_shop_fenbulist = url_main + "/frontPageData/frontSpsrFbList";
    //    获取生意人的会员列表的接口
    public static final String url_shop_viplist = url_main + "/frontPageData/frontSpsrOrgList";

    //    获取微店赛事的平台类表的接口
    public static final String url_wangdian_platlist = url_main + "/frontPageData/frontWdslPtList";
    //    获取微店赛事的部门列表接口
    public static final String url_wangdian_fenbulist = url_main + "/frontPageData/frontWdslFbList";
    //    获取微店赛事的VIP列表接口
    public static final String url_wangdian_viplist = url_main + "/frontPageData/frontWdslOrgList";

    //    获取新手颜值的平台类表的接口
    public static final String url_xsys_platlist = url_main + "/frontPageData/frontXsysPtList";
    //    获取新手颜值的部门列表接口
    public static final String url_xsys_fenbulist = url_main + "/frontPageData/frontXsysFbList";
    //    获取订单列表
    public static final String url_order_list = url_main + "/order/orderList";

    //    获取VIP会员转发信息的平台类表的接口
    public static final String url_vipfensi_platlist = url_main + "/frontPageData/frontVipzxfsPtList";
    //    获取VIP会员转发信息部门列表接口
    public static final String url_vipfensi_fenbulist = url_main + "/frontPageData/frontVipzxfsFbList";
    //    获取VIP会员转发信息VIP列表接口
    public static final String url_vipfensi_viplist = url_main + "/frontPageData/frontVipzxfsOrgList";

    //    获取VIP会员转发信息部门列表接口
    public static final String url_fensi_fenbulist = url_main + "/frontPageData/frontVipzxfsFbList";
    //    获取转发信息VIP列表接口
    public static final String url_fensi_viplist = url_main + "/frontPageData/frontZxfsOrgList";
    //    获取转发信息的平台类表的接口
    public static final String url_fensi_platlist = url_main + "/frontPageData/frontZxfsPtList";

    //    平台列表
    public static final String url_sqlr_platlist = url_main + "/frontPageData/frontSqlrPtList";
    //    分部列表
    public static final String url_sqlr_fenbulist = url_main + "/frontPageData/frontSqlrFbList";
    //    会员列表
    public static final String url_zzsr_byxfzhy_list = url_main + "/frontPageData/frontZzsrOrgList";

    //    平台列表
    public static final String url_zzsr_ssptgs_list = url_main + "/frontPageData/frontZzsrPtList";
    //    分部列表
    public static final String url_zzsr_ssfb_list = url_main + "/frontPageData/frontZzsrFbList";
    //    会员列表
    public static final String url_gjhy_byxfzhy_list = url_main + "/frontPageData/frontGjhyOrgList";
    //    平台列表
    public static final String url_gjhy_ssptgs_list = url_main + "/frontPageData/frontGjhyPtList";
    //    分部列表
    public static final String url_gjhy_ssfb_list = url_main + "/frontPageData/frontGjhyFbList";
    //    会员列表
    public static final String url_hyfz_byxfzhy_list = url_main + "/frontPageData/frontHyfzOrgList";
    //    平台列表
    public static final String url_hyfz_ssptgs_list = url_main + "/frontPageData/frontHyfzPtList";
    //    分部列表
    public static final String url_hyfz_ssfb_list = url_main + "/frontPageData/frontHyfzFbList";
    //    会员列表
    public static final String url_jyhy_byxfzhy_list = url_main + "/frontPageData/frontJyhyOrgList";
    //    平台列表
    public static final String url_jyhy_ssptgs_list = url_main + "/frontPageData/frontJyhyPtList";
    //    分部列表
    public static final String url_jyhy_ssfb_list = url_main + "/frontPageData/frontJyhyFbList";
    //    管理师等级
    public static final String url_hyfz_member_level = url_main + "/examManagerGrade/queryLastManagerGrade";


    //    微商城
    //    批量查询价格和库存
    public static final String url_qryBatchPriceAndStock = url_main + "/trade/qryBatchPriceAndStock";
    //    代客下单
    public static final String url_commit_order = url_main + "/trade/valetOrder";
    //    查询挂靠店的的客户名称
    public static final String url_getClientName = url_main + "/trade/selectBoxRelationBuyerListBySellerId";
    //    经营品类
    public static final String url_getGoods = url_main + "/trade/queryItemListBySellerId";
    //    微商城商品rebate
    public static final String url_getRebate = url_main + "/trade/qryRebate";
    //    查询发票信息
    public static final String url_getFapiaoInfo = url_main + "/trade/queryMemberInvoiceInfo";
    //    查询配送地址
    public static final String url_getPeisongAddress = url_main + "/trade/queryMemberAddressInfo";
    //    保存修改配送信息
    public static final String url_editAddress = url_main + "/trade/addUpdateAddressInfo";
    //    查询可以下单的公司
    public static final String url_getDepartmentList = url_main + "/trade/qrySellerList";
    //    销售方式
    public static final String url_sale_style = url_main + "/trade/qrySaleType";
    //    获取订单数量
    public static final String url_getOrderNum = url_main + "/order/orderCount";

//    测验得分
    public static final String url_test_list = url_main + "/examScore/qryEmpExamRecord";
    //    能晟成功率的培训的记录的列表
    public static final String url_train_list = url_main + "/trainnews/queryTrainnewsList";
    // 能生成功率详情
    public static final String url_train_detail = url_main + "/trainnews/queryTrainnewsDetail";
    //    能晟成功率的学习的列表
    public static final String url_course_list = url_main + "/course/queryCourseList";
    //    能晟成功率的学习的详情
    public static final String url_course_details = url_main + "/course/queryCourseDetail";
    //    详情
    public static final String url_college_H5_detail = h5_url_main + "/project/project-detail.html?";
    //    获取大学模块列表的接口
    public static final String url_college_model = url_main + "/module/queryModuleList";
    //    大学学习进度
    public static final String url_course_add_progress = url_main + "/history/addHistoryRecord";
    //    查询置顶案例的列表
    public static final String url_study_tppped = url_main + "/course/queryStudyTopped";
    //    案例的内容数据
    public static final String url_case_list = url_main + "/case/queryCaseList";
    //    案例详情
    public static final String url_case_detail = url_main + "/case/queryCaseDetail";
    /**
     * url_college_model repeats the path of url_shouye_banner_init. url_college_H5_detail is the
     * only endpoint on h5_url_main and ends in '?', so callers append name=value pairs straight
     * after it.
     */
    public static final String url_college_home = url_main + "/collegeIndex/queryIndexData";
    //  获取大学学习进度的列表
    public static final String url_course_progress_list = url_main + "/history/queryHistoryList";

    public static Map<String, Object> setdatas(Map<String, Object> values, Context ac) {

        // A fresh map is returned to the caller, and the input map is only read. If encryption
        // fails, this map comes back with no entries.
        Map<String, Object> values1 = new HashMap<String, Object>();
        // Collects the caller's fields and then the common fields before the whole object is
        // serialised in the last step.
        JSONObject jsonObject = new JSONObject();

        // 第一步：把所有元素添加到json对象
        Set<String> mapSet = values.keySet();
        // Each key is converted on its own, so a failure on one key leaves the keys already added,
        // and those still to come, in place.
        Iterator<String> itor = mapSet.iterator();
        while (itor.hasNext()) {
            Object key = itor.next();
            try {
                // Two keys get special handling: their values must render via toString as JSON
                // text, which is parsed so they nest as real structures rather than quoted
                // strings. For example, rebateDTO = "{\"rate\":2}" becomes
                // {"rebateDTO":{"rate":2}}.
                if (((String) key).equals("rebateDTO")) {
                    JSONObject rebateDTO = new JSONObject(values.get(key)
                            .toString());
                    jsonObject.put((String) key, rebateDTO);
                } else if (((String) key).equals("tradeItemDTOList")) {
                    JSONArray tradeItemDTOList = new JSONArray(values.get(key)
                            .toString());
                    jsonObject.put((String) key, tradeItemDTOList);
                } else {
                    // Every other value is stored as is; org.json removes the key when the value
                    // is null, so null fields are simply absent from the request.
                    jsonObject.put((String) key, values.get(key));
                }
            } catch (JSONException e) {
                // A parse failure only skips this key; the loop carries on and the result is built
                // without it. A null rebateDTO or tradeItemDTOList throws NullPointerException
                // from toString, which this catch does not handle.
                e.printStackTrace();
            }
        }
        // 第二步：userid platform token 等共有的数据添加进去
        try {
            // The common fields come from the private "user" preferences file; a userid or token
            // that is not stored is sent as an empty string.
            SharedPreferences share = ac.getSharedPreferences("user",
                    ac.MODE_PRIVATE);
            // These are put after the caller's fields, so a caller key named userid, token or
            // platform is overwritten by the stored or fixed value.
            jsonObject.put("userid", share.getString("userid", ""));
            jsonObject.put("token", share.getString("token", ""));
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 第三步：加密后转成十六进制字符串
        try {
            // The full JSON text is encrypted by DESUtil with the fixed key. The bytes of the
            // result are hex-encoded, and that hex string becomes appParam, the only entry the
            // caller receives.
            values1.put(
                    "appParam",
                    DESUtil.parseByte2HexStr(DESUtil.encrypt(
                            jsonObject.toString(), "YOUR_DES_KEY").getBytes()));

        } catch (Exception e) {
            // Any exception from encryption or hex-encoding is printed and swallowed, leaving
            // values1 empty, so the caller gets a map with no appParam rather than an error.
            e.printStackTrace();
        }
        return values1;
    }

    // 按值的类型转换：List 转成 JSONArray，基本类型直接放入，Map 跳过，其余转成 JSONObject
    public static Map<String, Object> setdatas2(Map<String, Object> values, Context ac) {

        // Follows the same three steps as setdatas. Only the first step differs: the conversion is
        // chosen by the value's runtime type instead of by key name, so any key may carry a nested
        // list or object.
        Map<String, Object> values1 = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject();

        // 第一步：把所有元素添加到json对象
        Set<String> mapSet = values.keySet();
        Iterator<String> itor = mapSet.iterator();
        while (itor.hasNext()) {
            Object key = itor.next();
            try {
                Object value = values.get(key);

                // A List is rendered with toString and reparsed, which gives a JSONArray when the
                // elements render as JSON. For example, a List of two JSONObjects gives [{"id":1},
                // {"id":2}]. If the text does not parse, the JSONException drops the key.
                if (value instanceof List) {
                    JSONArray tradeItemDTOList = new JSONArray(values.get(key)
                            .toString());
                    jsonObject.put((String) key, tradeItemDTOList);
                    continue;
                } else if (value instanceof Integer
                        || value instanceof Long
                        || value instanceof Short
                        || value instanceof String
                        || value instanceof Boolean
                        || value instanceof Double
                        || value instanceof Float) {
                    // Boxed numbers, booleans and strings go in unchanged. Byte, Character and
                    // other number types are not in this list and fall through to the last branch.
                    jsonObject.put((String) key, value);
                    continue;
                } else if (value instanceof Map) {
                    // Map values are dropped entirely and never reach the JSON, whereas setdatas
                    // stores them as they are.
                    continue;
                } else {
                    // Every other type, null included, ends up here, and its toString must produce
                    // JSON object text. For example, a Byte 5 gives "5", which fails to parse, so
                    // the key is skipped; a null value throws NullPointerException, which the
                    // catch below does not cover.
                    JSONObject rebateDTO = new JSONObject(values.get(key)
                            .toString());
                    jsonObject.put((String) key, rebateDTO);
                }
            } catch (JSONException e) {
                // As in setdatas, a failed conversion drops only that key and the loop continues.
                e.printStackTrace();
            }
        }
        // 第二步：userid platform token 等共有的数据添加进去
        try {
            // Identical to setdatas: these fields are added last, so they override any caller key
            // of the same name, and a missing stored value becomes an empty string.
            SharedPreferences share = ac.getSharedPreferences("user",
                    ac.MODE_PRIVATE);
            jsonObject.put("userid", share.getString("userid", ""));
            jsonObject.put("token", share.getString("token", ""));
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 第三步：加密后转成十六进制字符串
        try {
            // The output has the same form as setdatas, a single hex-encoded appParam, so a caller
            // can swap one builder for the other without changing how it sends the map.
            values1.put(
                    "appParam",
                    DESUtil.parseByte2HexStr(DESUtil.encrypt(
                            jsonObject.toString(), "YOUR_DES_KEY").getBytes()));

        } catch (Exception e) {
            // On failure the returned map is empty, as in setdatas.
            e.printStackTrace();
        }
        return values1;
    }

    //    debug 用，参数不加密
    public static Map<String, Object> setdatasForDebug(Map<String, Object> values, Context ac) {

        // Produces the same single appParam key as the other two builders, but its value is the
        // plain JSON text.
        Map<String, Object> values1 = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject();

        // 第一步：把所有元素添加到json对象
        Set<String> mapSet = values.keySet();
        Iterator<String> itor = mapSet.iterator();
        while (itor.hasNext()) {
            Object key = itor.next();
            try {
                    // No type conversion is done: every value is put as is, so a rebateDTO given
                    // as a string stays a quoted string instead of becoming a nested object as in
                    // setdatas, and Map values are kept instead of dropped as in setdatas2.
                    jsonObject.put((String) key, values.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 第二步：userid platform token 等共有的数据添加进去
        try {
            SharedPreferences share = ac.getSharedPreferences("user",
                    ac.MODE_PRIVATE);
            // The same common fields as in the encrypting builders, added after the caller's
            // fields so they override keys of the same name.
            jsonObject.put("userid", share.getString("userid", ""));
            jsonObject.put("token", share.getString("token", ""));
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 第三步：直接放入json字符串
        try {
            // Nothing is encrypted or hex-encoded here, so appParam holds readable JSON such as
            // {"page":1,"userid":"","token":"","platform":"android"} when no user is stored.
            values1.put(
                    "appParam",
                    jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the new map; the caller's map is left unchanged, as in the other two builders.
        return values1;
    }

}
