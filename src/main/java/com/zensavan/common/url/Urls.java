/*
 * Holds the app's backend address table: hosts for each environment (API, H5 pages, hybrid pages
 * and OSS storage), the relative endpoint paths, and a small builder for request arguments.
 * chooseEnvironment must run before any networking. It copies one environment's hosts into the
 * mutable static fields, lets a non-null EnvironmentKey.backendUrl replace all of them, and then
 * passes url_main to HtdRetrofitFactory through initInternal. Each *_interface constant is a path
 * resolved against that base, not a full address. Params gathers key/value pairs into a map that
 * prepareParams returns as is, while setdatas copies an existing map. All mutable state is static,
 * so the last chooseEnvironment call decides the hosts that every caller sees.
 */
package com.zensavan.common.url;

import android.content.Context;

import com.zensavan.basemodule.network.client.HtdRetrofitConfig;
import com.zensavan.basemodule.network.client.HtdRetrofitFactory;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.interceptor.EncryptInterceptor;
import com.zensavan.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 注意：
 * <p>
 * 本类为所有的url接口地址
 */
public class Urls {
    //OSS地址
    public static String end_point_oss = "http://oss-cn-hangzhou.aliyuncs.com/";
    /**
     * The OSS endpoints are not final because chooseEnvironment replaces them when
     * EnvironmentKey.backendUrl is set. Without that override they keep these initial values
     * whichever environment is chosen.
     */
    public static String end_point_oss_middle = "http://oss-cn-shanghai.aliyuncs.com/";
    /**
     * The override sets this endpoint to backendUrl plus "/", while the other two get backendUrl
     * bare. Code that joins an object key onto this one can rely on the trailing slash.
     */
    public static String end_point_oss_with_bucket = "http://oss-bucket.example/";

    //云端环境--测试
    public static final String url_main_cloud = "http://d-cloud-api.example/api";
    //云端环境--正式
    public static final String url_main_online = "https://api.example/api";
    //云端环境--开发
    public static final String url_main_dev = "http://dev-docker-api.example/api";
    //云端环境--预发
    public static final String url_main_prep = "http://prep-docker-api.example/api";
    //云端环境--测试
    public static final String url_main_test = "http://test-api.example/api";
    //云端环境--展示
    public static final String url_main_show = "http://show-api.example/api";
    /**
     * Base for Environment.TEST1_DOCKER. Like every url_main_* constant it ends in "/api" with no
     * trailing slash; initInternal adds the slash when it builds the client base URL.
     */
    public static final String url_main_test1_docker = "http://test1-docker-api.example/api";
    /**
     * Active API base. It is null until chooseEnvironment matches a case or applies the backend
     * override, and initInternal reads it to configure the shared network client.
     */
    public static String url_main;
    /**
     * Active H5 host, assigned in every environment case together with url_main and url_weex.
     */
    public static String h5_url_main;
    /**
     * Active newer H5 host. The CLOUD case does not assign it, so after choosing CLOUD it keeps
     * whatever an earlier call set, or null if nothing set it.
     */
    public static String h5_url_main_new;
    /**
     * Active hybrid-page host, picked from the url_weex_* constants below by chooseEnvironment.
     */
    public static String url_weex ;

    /**
     * Only two distinct hybrid hosts exist: CLOUD, ONLINE and SHOW share the first, and DEV, PREP,
     * TEST and TEST1_DOCKER share the second.
     */
    public static final String url_weex_cloud = "https://hybrid-manager.example";
    public static final String url_weex_online = "https://hybrid-manager.example";
    public static final String url_weex_dev = "https://hybrid-manager-dev.example";
    public static final String url_weex_prep = "https://hybrid-manager-dev.example";
    public static final String url_weex_test = "https://hybrid-manager-dev.example";
    public static final String url_weex_show = "https://hybrid-manager.example";
    public static final String url_weex_test1_docker = "https://hybrid-manager-dev.example";

    /**
     * H5 hosts, one per environment, copied into h5_url_main. The *_new family below has no cloud
     * entry, which is why the CLOUD case leaves h5_url_main_new alone.
     */
    public static final String url_webview_cloud = "http://d-cloud-front.example";
    public static final String url_webview_online = "https://h5.example";
    public static final String url_webview_dev = "http://dev-docker-front.example";
    public static final String url_webview_prep = "http://prep-docker-front.example";
    public static final String url_webview_test = "http://test-docker-front.example";
    public static final String url_webview_show = "http://show-front.example";
    public static final String url_webview_test1_docker = "http://test1-docker-front.example";
    //线上app环境
    public static final String url_webview_online_new = "http://app-platform.example";
    //开发app环境
    public static final String url_webview_dev_new = "http://dev-app-platform.example";
    //预发app环境
    public static final String url_webview_prep_new = "http://prep-app-platform.example";
    //测试app环境
    public static final String url_webview_test_new = "http://test-app-platform.example";
    //展示app环境
    public static final String url_webview_show_new = "http://show-app-platform.example";
    //test_first环境
    public static final String url_webview_test1_docker_new = "http://test1-app-platform.example";


    /**
     * Ends with "?", so a caller can append query parameters directly without adding the
     * separator.
     */
    public static final String url_user_agreement = "https://mobileapp.example/html/legal-agreement/index.html?";
    /*================== 版本更新地址 ==============*/
    public static final String url_version_update = "http://api.example/app/version.xml";
    /*================== 上传Apk地址 ==============*/
    public static final String upload_url = "https://img.example/app/prod/app.apk";
    /*================== 登录模块url ==============*/
    //登录
    public static final String url_login_interface = "/login/login";
    //app端功能显示
    public static final String url_gongzuotai_interface = "/index/toolbarList";
    //修改头像
    public static final String url_modidyhead_interface = "/login/updUserAvatar";
    /**
     * The branch-level and headquarters-level function lists share the /login prefix with the
     * login call itself; both are relative paths joined onto the url_main base.
     */
    public static final String url_fenbucaidanquanxian_interface = "/login/getBranchOprFunctionList";
    public static final String url_zongbumanage_interface = "/login/getHeadquartersOprFunctionList";
    //ptgs登录
    public static final String url_ptgs_getOprStatusFunctionList_interface = "/login/getOprStatusFunctionList";
    //KPI字段列表
    public static final String url_kpidata_interface = "/login/getKPIFieldList";

    /*==================第一个模块接口==============*/
    //获取版本更新的地址
    public static final String url_getVersionInfo_interface = "/getVersionInfo";
    //获取功能按钮
    public static final String url_college_model_interface = "/module/queryModuleList";
    //门户开始根据地址获取功能按钮
    public static final String url_shouye_banner_init_interface = "/module/queryModuleList";
    //我的绩效
    public static final String url_kpi_detail_interface = "/examManagerGrade/examManagerGradeDetail";


    /*==================拜访三级列表==============*/
    public static final String url_fenbuplat_qiandaonum_interface = "/sign/querySignRecordCount";
    //三级列表：获取分布或者公司列表接口
    public static final String url_fenbulist_interface = "/taskSend/queryBranchOrPlatform";
    /**
     * Same action name as url_pingtai_name_list_interface and url_ptgs_platlist_interface, but
     * under /taskSend instead of /serRecord or /platform. Pick by constant, not by the action
     * suffix.
     */
    public static final String url_platformlist_interface = "/taskSend/queryPlatCompanyList";//获取公司列表接口
    public static final String url_vip_name_list_interface = "/serRecord/queryOrgList";//获取VIPShop用户列表
    public static final String url_companylist_interface = "/sign/queryVisitCompanyList";//获取公司列表
    public static final String url_visitrecord_interface = "/sign/querySignRecordList";//获取拜访记录的接口
    public static final String url_pingtai_name_list_interface = "/serRecord/queryPlatCompanyList";

    /**
     * 人脉通讯录
     * 获取分布列表接口
     */
    public static final String url_fenbulist_pintailist_interface = "/contacts/queryBranchOrPlatform";
    /**
     * Both contact-book paths sit under /contacts. The queryBranchOrPlatform action also exists
     * under /taskSend and /platform, so the prefix decides which backend module answers.
     */
    public static final String url_fenbucontant_pintaicontact_interface = "/contacts/queryEmployeeByCompany";   //公司员工列表

    /*==================拜访纪录====================*/
    public static final String url_visitrecorddetail_interface = "/sign/querySignById";//获取拜访记录详情接口

    /**
     * Visit check-in, ranking and confirmation paths share the /sign prefix with the record
     * queries above.
     */
    public static final String url_qiandao_interface = "/sign/addSignRecord";//拜访签到接口
    public static final String url_qiandaopaiming_num_interface = "/sign/querySignRecordRanking";//获取拜访的排名
    /**
     * Same queryIsConfirm action as url_huiyiifqueren_interface, but under /sign; the meeting
     * variant uses /meetingSign.
     */
    public static final String url_qiandao_if_queren_interface = "/sign/queryIsConfirm";
    public static final String url_service_list_interface = "/sign/getServiceType";//获取服务类型


    /*================== 门幅动态的接口==============*/
    public static final String url_mysys_msg_interface = "/systemMsg/querySystemMsgList";

    /*================== 电子学习第一期课程的接口==============*/
    public static final String url_course_list_interface = "/course/queryCourseList";//获取书籍分类接口
    public static final String url_course_details_interface = "/course/queryCourseDetail";//获取书籍的详细接口
    public static final String url_train_list_interface = "/trainnews/queryTrainnewsList";//获取培训播报的列表
    public static final String url_train_detail_interface = "/trainnews/queryTrainnewsDetail";//获取培训播报的详情
    /**
     * Reading progress is saved under /history rather than /course, even though the course list
     * and detail calls above use /course.
     */
    public static final String url_course_add_progress_interface = "/history/addHistoryRecord";//保存进度到服务器


    /*================== 任务模块的接口============== */
    //任务下达
    public static final String url_fabutask_interface = "/taskSend/addTaskSend";//发布任务接口
    /**
     * Publishing, listing, detail and status-update calls for dispatched tasks all go through the
     * /taskSend prefix.
     */
    public static final String url_faburecivelist_interface = "/taskSend/queryTaskList";//获取发布的任务
    public static final String url_fabutaskdetail_interface = "/taskSend/queryTaskSendDetails"; //获取发布任务的详情
    public static final String url_comitrecive_interface = "/taskSend/updateStatus";//更新任务状态
    public static final String url_comittasklist_interface = "/taskSend/queryTaskConfirmDetails";//任务确认详情
    //获取任务的反馈列表
    public static final String url_fankuilist_interface = "/taskSend/queryTaskFeedBackList";
    // 添加任务反馈
    public static final String url_addfankuitask_interface = "/taskSend/addTaskFeedBack";
    //删除反馈
    public static final String url_deletefankuitask_interface = "/taskSend/deleteTaskFeedBack";
    //接任务
    public static final String url_getTask_interface = "/taskDetails/receiveTask";

    /**
     * Task-center calls span three prefixes: /task for lists, /taskDetails for single-task data
     * and /taskOverview for summaries and rankings.
     */
    public static final String url_task_center_list_interface = "/task/queryTaskCenterList";
    public static final String url_task_center_detail_interface = "/taskDetails/queryTaskDetail";
    public static final String url_task_zonglan_shouye_interface = "/taskOverview/index";
    public static final String url_task_overview_tasks_interface = "/taskOverview/queryTaskList";
    public static final String url_personal_task_qingkuang_interface = "/taskOverview/queryUserReachedDetail";
    public static final String url_task_zonglan_dettail_interface = "/taskOverview/queryTaskDetail";
    /**
     * Branch achievement list and branch ranking both read from /taskOverview, like the platform
     * list on the next lines.
     */
    public static final String url_fenbu_task_reach_qingkuang_interface = "/taskOverview/queryTaskFbReachStateList";  //查询分部任务达成情况列表
    public static final String url_fenbu_paiming_interface = "/taskOverview/queryFbRateList";  //分布排名列表
    public static final String url_plat_paiming_lingqu_dacheng_interface = "/taskOverview/queryPtStateList";   //平台任务领取达成拍名列表
    //我的任务信息
    public static final String url_my_task_detail_interface = "/taskDetails/queryMyTaskDetail";

    /**
     * Task statistics come from /taskDetails, the same module as url_my_task_detail_interface
     * above.
     */
    public static final String url_my_task_tongji_interface = "/taskDetails/queryCalcuateTaskState";  //任务统计接口

    public static final String url_yi_complete_task_list_interface = "/task/queryFinishedTaskList";
    /**
     * Lists the customers behind a finished task through /taskDetails, while the finished-task
     * list itself comes from /task.
     */
    public static final String url_url_yicomplete_vip_detail_interface = "/taskDetails/queryMyTaskDoneOrgList";
    /*================== 上下级任务进度接口============== */
    public static final String url_my_get_task_list_interface = "/task/queryMySubReceivedTaskList";
    /**
     * The subordinate progress paths mix /task, /taskSend and /taskDetailsFinish prefixes.
     * Changing one module's base path affects only the constants that share it.
     */
    public static final String url_taskcompleteqingkuang_interface = "/task/queryTaskFinishedList";
    public static final String url_taskrecivedetail_interface = "/taskSend/queryTaskReceiveDetails";
    public static final String url_task_jindu_list_interface = "/taskDetailsFinish/listTaskDetailsFinish";

    //达成明细
    public static final String url_task_mingxi_list_interface = "/taskReward/queryAllRewardList";
    //达成排名
    public static final String url_task_paiming_list_interface = "/taskReward/queryAllRewardRankingList";
    //任务达成明细和排名小红点和红包数量
    public static final String url_task_rewardNum_noReadNum_interface = "/taskDetails/queryTaskUnReadAndReceiveReward";
    /**
     * Claiming a reward goes through /taskReward, while the unread and reward counts above come
     * from /taskDetails.
     */
    public static final String url_getReward_interface = "/taskReward/receiveTaskReward"; //领取奖励

    /**
     * Commission and withdrawal calls use /taskDetails, except the social-security save, which
     * goes to /userSocialSecurity.
     */
    public static final String url_task_yongjin_tixian_gen_interface = "/taskDetails/myBrokerageStatic";
    public static final String url_task_yongjin_tixian_social_security_interface = "/userSocialSecurity/saveUserSocialSecurityModel";
    public static final String url_task_yongjin_tixian_list_interface = "/taskDetails/queryBrokerageList";
    public static final String url_task_yongjin_tixian_url_interface = "/taskDetails/returnUrl";

    //qianzhibao
    public static final String url_safe_center_url_interface = "/cash/securityCenterRedirect";
    /**
     * The ten-entry reward list is served by /taskReward, the same module as the achievement
     * detail and ranking.
     */
    public static final String url_qiangdan_task_complete_list_interface = "/taskReward/queryTenRewardList";

    // 删除草稿
    public static final String url_delete_caogao_interface = "/meetingSign/deleteMeetingSign";
    /*================== 积分签到模块的接口============== */
    public static final String url_jifen_qiandao_interface = "/userSign/checkIn";
    /**
     * Points check-in and its detail history share the /userSign prefix.
     */
    public static final String url_jifen_qiandaolist_interface = "/userSign/detail";
    /*================== 联系人模块的接口==============*/
    public static final String url_kehu_list_interface = "/organizationMaintain/queryAllOrganizationList";//客户档案get    //企业档案预览api
    /**
     * Customer-archive reads and the save call all use /organizationMaintain; only the finance
     * balances come from /finance.
     */
    public static final String url_hyd_detail_interface = "/organizationMaintain/queryOrganizationById";   //会员档案全信息get
    public static final String url_memberstore_head_interface = "/organizationMaintain/queryOrgHeadInfoById";   //会员店头部信息
    public static final String url_jingrong_interface = "/finance/queryOrganizationFinance";         //获取金融中心的科目和余额get
    public static final String url_business_info_interface = "/organizationMaintain/queryCustBusinessInfo";   //获取会员档案基本信息请求地址bg
    public static final String url_business_info_category_interface = "/organizationMaintain/queryOrgMaincategory"; //主营类目列表bg
    public static final String url_business_data_interface = "/organizationMaintain/queryBusinessDataById";         //获取商务资料接口url地址bg
    public static final String url_hyd_detail_save_interface = "/organizationMaintain/saveOrganizationDetail";      //保存会员档案url地址bg
    /**
     * The /frontPageData paths come in families that differ only by suffix. Going by the
     * neighbouring comments, Qy returns area lists, Fb branch lists, Pt platform-company lists and
     * Org customer lists.
     */
    public static final String url_jyhy_area_list_interface = "/frontPageData/frontJyhyQyList";                      //交易活跃客户区域列表
    public static final String url_jyhy_ssfb_list_interface = "/frontPageData/frontJyhyFbList";                      //交易活跃客户所属分部列表
    public static final String url_jyhy_ssptgs_list_interface = "/frontPageData/frontJyhyPtList";                    //交易活跃客户所属平台公司
    public static final String url_jyhy_byxfzhy_list_interface = "/frontPageData/frontJyhyOrgList";                  //交易活跃客户被消费者赢
    public static final String url_zzsr_area_list_interface = "/frontPageData/frontZzsrQyList";                      //主动收入客户区域列表
    public static final String url_zzsr_ssfb_list_interface = "/frontPageData/frontZzsrFbList";                      //主动收入客户所属分部列表
    public static final String url_zzsr_ssptgs_list_interface = "/frontPageData/frontZzsrPtList";                    //主动收入客户所属平台公司列表
    public static final String url_zzsr_byxfzhy_list_interface = "/frontPageData/frontZzsrOrgList";                  //主动收入客户被消费者赢
    /**
     * The sqlr family has area, branch and platform lists but no Org-level path.
     */
    public static final String url_sqlr_arealist_interface = "/frontPageData/frontSqlrQyList";                       //授权收入
    public static final String url_sqlr_fenbulist_interface = "/frontPageData/frontSqlrFbList";                      //授权收入
    public static final String url_sqlr_platlist_interface = "/frontPageData/frontSqlrPtList";                       //授权收入
    public static final String url_hyfz_area_list_interface = "/frontPageData/frontHyfzQyList";                      //会员分组
    public static final String url_hyfz_ssfb_list_interface = "/frontPageData/frontHyfzFbList";                      //会员分组
    public static final String url_hyfz_ssptgs_list_interface = "/frontPageData/frontHyfzPtList";                    //会员分组
    public static final String url_hyfz_byxfzhy_list_interface = "/frontPageData/frontHyfzOrgList";                  //会员分组

    /*================== 会议接口 ==============*/
    public static final String url_saoma_pingjia_interface = "/meetingSignEvaluate/saveMeetingSignEvaluate";    //扫码评价
    public static final String url_my_meeting_comment_list_interface = "/meetingSignEvaluate/myMeetingEvalute";         //我的评价
    /**
     * Shares its path with url_my_meeting_comment_detail_interface; the single-meeting view and
     * the evaluation detail call the same endpoint.
     */
    public static final String url_viewSingleMeetingDetail_interface = "/meetingSign/qryMeetingSignBySignid";           //查看单个会议详情
    public static final String url_my_meeting_comment_detail_interface = "/meetingSign/qryMeetingSignBySignid";   //我的评价详情
    public static final String url_hyqd_list_interface = "/meetingSign/qryMeetingSignList";                          //会议签到列表接口
    public static final String url_huiyiqiandao_interface = "/meetingSign/addMeetingSign";                           //会议签到接口
    /**
     * The meeting counterpart of url_qiandao_if_queren_interface: same action name, different
     * module prefix.
     */
    public static final String url_huiyiifqueren_interface = "/meetingSign/queryIsConfirm";                    //会议签到判断是否确认此人是该会议参与者

    /*================== 学习模块接口 ==============*/
    public static final String url_study_map_list_interface = "/collegeMap/queryMap";                       //学习地图列表
    /**
     * Map and stage-detail calls use /collegeMap, while knowledge, exam and pinned-study calls
     * each use their own prefix.
     */
    public static final String url_study_map_guanka_detail_interface = "/collegeMap/queryStageCourseDetial"; //学习地图关卡详情
    public static final String url_zhishiku_detail_interface = "/knowledge/queryKnowledgeDetail";     //知识库详情
    public static final String url_test_list_interface = "/examScore/qryEmpExamRecord"; //考试记录
    public static final String url_study_tppped_interface = "/course/queryStudyTopped";              // 学习置顶urll
    public static final String url_xuexiguiji_bixiu_zixuan_interface = "/collegeIndex/queryMyStudyList";    //学习轨迹

    /*================== 签到统计接口 ==============*/
    public static final String url_people_service_record_interface = "/signManager/queryUserSignList";   //晚点人脉
    /**
     * Sign-statistics calls all go through /signManager, covering customer lists, per-area and
     * per-branch counts, and search.
     */
    public static final String url_vipshop_service_record_interface = "/signManager/queryOrgSignList";//vip shop 服务记录列表
    public static final String url_area_signin_count_interface = "/signManager/queryStatisticsAllSignByArea";//按区域统计签到数量
    public static final String url_qd_area_list_interface = "/signManager/queryAreaByFbCode";//根据分部获取区域列表
    public static final String url_headquarters_signin_count_interface = "/signManager/queryStatisticsVisitSign";//总部获取拜访数量
    public static final String url_area_qd_tongji_interface = "/signManager/queryAreaStatisticsVisitSign";//按区域统计拜访签到数量
    public static final String url_fenbu_qd_tongji_interface = "/signManager/queryFbStatisticsVisitSign";//按分部统计拜访签到数量
    public static final String url_qdnew_fenbu_list_interface = "/signManager/queryAllBranch";//签到新增分布列表
    /**
     * The two search paths look up customers and people within /signManager, not through the
     * contact-book module.
     */
    public static final String url_search_vip_shop_interface = "/signManager/searchOrg";//搜索VIP shop
    public static final String url_search_service_people_interface = "/signManager/searchUser";//搜索晚点人脉



    /*================== 收藏模块的接口============== */
    public static final String url_collection_interface = "/collection/addOrCancelCollection";//新增,取消收藏
    public static final String url_shoucanglist_interface = "/collection/queryCollectionList";//收藏列表
    /**
     * Grouped with favourites, but this batch price and stock lookup belongs to /trade.
     */
    public static final String url_qryBatchPriceAndStock_interface = "/trade/qryBatchPriceAndStock";//根据商品sku批量查询商品价格库存信息


    /*================== 反馈模块的接口============== */
    public static final String url_mycenterfankui_interface = "/feedback/addFeedback";//反馈
    /**
     * Submitting feedback and listing one's own feedback share the /feedback prefix.
     */
    public static final String url_fankui_list_interface = "/feedback/listSelfFeedback";//查询我的反馈列表

    /*================== 积分模块的接口============== */
    public static final String url_mycentershouye_interface = "/userCenter/home";//个人中心首页
    /**
     * Credit ranking and credit history come from /userUnit, while the personal-center home uses
     * /userCenter.
     */
    public static final String url_xuefen_paiming_interface = "/userUnit/queryUnitRanking";//学分排名接口
    public static final String url_xuefen_huoqu_record_interface = "/userUnit/queryUnitDetails";//学分获取纪录接口

    /*======================任务中心===========================*/
    public static final String url_renwudarenbang_list_interface = "/taskOverview/queryUserRewardList";
    /**
     * Listed under the task center, but the sign-rate ranking is served by /sign.
     */
    public static final String url_platcompany_qiandaolv_interface = "/sign/querySignRateRanking";

    /*======================我的消息模块===========================*/
    public static final String url_mymsg_weidu_count_interface = "/systemMsg/countUnreadMsg";
    public static final String url_mymsg_tongzhi_interface = "/systemMsg/queryNoticeMsgList";
    /**
     * A single call covers both marking a message read and deleting it.
     */
    public static final String url_mymsg_yidu_delete_interface = "/systemMsg/readAndDelMsg";

    /*======================后台审批日志===========================*/
    public static final String url_addbacklog_interface = "/backLog/addBackLogType";
    /**
     * The back-log calls manage both types and entries under /backLog; adding a type and adding an
     * entry are separate paths.
     */
    public static final String url_modifybacklog_interface = "/backLog/updateBackLog";
    public static final String url_deletebacklog_interface = "/backLog/deleteBackLog";
    public static final String url_backloglist_interface = "/backLog/queryBackLogListByType";
    public static final String url_backlogdetaillist_interface = "/backLog/queryBackLogList";
    public static final String url_addbacklogdetail_interface = "/backLog/addBackLog";
    public static final String url_completebacklog_interface = "/backLog/finishBackLog";


    /*======================平台监账===========================*/
    public static final String url_add_plat_jianzhang_interface = "/platformJzh/savePlatformJzh";  //保存及撤销维护平台监账设置
    /**
     * Save, detail and list for platform account monitoring share the /platformJzh prefix.
     */
    public static final String url_plat_jianzhang_detail_interface = "/platformJzh/onePlatformJzh"; //获取单个平台详情
    public static final String url_plat_jianzhang_list_interface = "/platformJzh/listPlatformJzh"; //平台监账列表


    /**
     * New-active-customer family (Xzjyhy) with the four suffixes Qy, Fb, Pt and Org, matching the
     * pattern of the other /frontPageData families.
     */
    public static final String url_xinzeng_vip_shop_arealist_interface = "/frontPageData/frontXzjyhyQyList";  //vipshoep新增区域
    public static final String url_xinzeng_vipshop_fenbulist_interface = "/frontPageData/frontXzjyhyFbList";//vipshop新增分布列表接口
    public static final String url_xinzeng_vipshop_platlist_interface = "/frontPageData/frontXzjyhyPtList";//vipshop新增平台
    public static final String url_xinzeng_vipshop_viplist_interface = "/frontPageData/frontXzjyhyOrgList";//vipshop新增vip列表
    /**
     * 365-day trading family. It differs from the Jyhy family above only by the extra "d" in the
     * path segment.
     */
    public static final String url_365day_jiaoyi_vipshop_arealist_interface = "/frontPageData/frontJyhydQyList";//365交易活跃区域列表
    public static final String url_365day_jiaoyi_vipshop_fenbulist_interface = "/frontPageData/frontJyhydFbList";//365交易活跃分布列表接口
    public static final String url_365day_jiaoyi_vipshop_platlist_interface = "/frontPageData/frontJyhydPtList";//365交易活跃平台
    public static final String url_365dat_jiaoyi_vipshop_viplist_interface = "/frontPageData/frontJyhydOrgList";//365交易活跃vip列表

    /*======================19年活跃===========================*/
    public static final String url_19year_huoyue_vipshop_arealist_interface = "/frontPageData/frontHyhydQyList";
    public static final String url_19year_huoyue_vipshop_fenbulist_interface = "/frontPageData/frontHyhydFbList";
    public static final String url_19year_huoyue_vipshop_platlist_interface = "/frontPageData/frontHyhydPtList";
    public static final String url_19year_huoyue_vipshop_viplist_interface = "/frontPageData/frontHyhydOrgList";


    /**
     * Top-customer family, again with area, branch, platform and customer lists.
     */
    public static final String url_19year_top_vipshop_arealist_interface = "/frontPageData/frontTophydQyList";
    public static final String url_19year_top_vipshop_fenbulist_interface = "/frontPageData/frontTophydFbList";
    public static final String url_19year_top_vipshop_platlist_interface = "/frontPageData/frontTophydPtList";
    public static final String url_19year_top_vipshop_viplist_interface = "/frontPageData/frontTophydOrgList";

    /**
     * The bmd family provides customer, branch and platform lists, with no area list.
     */
    public static final String url_bmd_vipshoplist_interface = "/frontPageData/frontBmdjhOrgList";
    public static final String url_bmd_fenbulist_interface = "/frontPageData/frontBmdjhFbList";
    public static final String url_bmd_platlist_interface = "/frontPageData/frontBmdjhPtList";

    /**
     * The xsys family provides area, branch and platform lists, with no customer list.
     */
    public static final String url_xsys_arealist_interface = "/frontPageData/frontXsysQyList";
    public static final String url_xsys_fenbulist_interface = "/frontPageData/frontXsysFbList";
    public static final String url_xsys_platlist_interface = "/frontPageData/frontXsysPtList";

    public static final String url_fensi_viplist_interface = "/frontPageData/frontZxfsOrgList";
    public static final String url_fensi_fenbulist_interface = "/frontPageData/frontVipzxfsFbList";
    public static final String url_fensi_platlist_interface = "/frontPageData/frontZxfsPtList";

    /**
     * VIP fan family: the Vipzxfs segment with Org, Fb and Pt suffixes.
     */
    public static final String url_vipfensi_viplist_interface = "/frontPageData/frontVipzxfsOrgList";
    public static final String url_vipfensi_fenbulist_interface = "/frontPageData/frontVipzxfsFbList";
    public static final String url_vipfensi_platlist_interface = "/frontPageData/frontVipzxfsPtList";

    /**
     * Shop-income family: customer, branch and platform lists only.
     */
    public static final String url_shop_viplist_interface = "/frontPageData/frontSpsrOrgList";
    public static final String url_shop_fenbulist_interface = "/frontPageData/frontSpsrFbList";
    public static final String url_shop_platlist_interface = "/frontPageData/frontSpsrPtList";

    /**
     * Outlet family: customer, branch and platform lists only.
     */
    public static final String url_wangdian_viplist_interface = "/frontPageData/frontWdslOrgList";
    public static final String url_wangdian_fenbulist_interface = "/frontPageData/frontWdslFbList";
    public static final String url_wangdian_platlist_interface = "/frontPageData/frontWdslPtList";


    /*==================================新版拜访(服务记录)=================*/
    public static final String url_fuwurecord_interface = "/serRecord/getSerRecordList";//服务记录列表
    /**
     * The newer service-record module uses /serRecord for list, detail, confirmation info and
     * branch lookup.
     */
    public static final String url_fuwurecorddetail_interface = "/serRecord/getSerRecordDetail";//服务记录详情
    public static final String url_fuwuweihu_canyuvipshop_interface = "/serRecord/getConfirmRecordInfo";
    public static final String url_fuwuchaxun_fenbulist_interface = "/serRecord/queryFenBuOrPlatList";

    /**
     * Creating a service record also goes through /serRecord.
     */
    public static final String url_addfuwurecord_interface = "/serRecord/addSerRecord";

    /*===============================新版套餐===============================*/
    public static final String url_taocantype_interface = "/serRecord/getSetMeals";
    /**
     * Package types, package contents and per-customer package progress are all served by
     * /serRecord.
     */
    public static final String url_taocancontent_interface = "/serRecord/getSetMealContents";
    public static final String url_vip_taocan_interface = "/serRecord/getOrgSetMealProccess";
    public static final String url_vip_taocan_detail_interface = "/serRecord/getMyJoinSerRecordList";




    /**
     * Client messaging uses the /clientCommunicate prefix.
     */
    public static final String url_shouye_send_msg_interface = "/clientCommunicate/sendMessage";
    //增加转发次数
    public static final String url_addzhuanfanum_interface = "/activityApply/addForwardNumber";

    /**
     * Adding a comment and listing comments share one prefix, so they move together if that
     * module's path changes.
     */
    public static final String url_comment_interface = "/commnet/addCommentRecord";
    public static final String url_comment_list_interface = "/commnet/queryCommentList";


    //订货地址、物流、时间等等相关接口
    public static final String url_getPeisongAddress_interface = "/trade/queryMemberAddressInfo";//获取配送地址
    /**
     * One path both creates and updates a delivery address.
     */
    public static final String url_editAddress_interface = "/trade/addUpdateAddressInfo";//新增或修改配送地址
    public static final String url_getDepartmentList_interface = "/trade/qrySellerList";//获取所有送货部门列表
    public static final String url_sale_style_interface = "/trade/qrySaleType";//销售形式接口
    public static final String url_getClientName_interface = "/trade/selectBoxRelationBuyerListBySellerId";//获取所有被代下单列表
    public static final String url_getFapiaoInfo_interface = "/trade/queryMemberInvoiceInfo";//获取发票信息接口
    /**
     * Order counts and the order list come from /order, while order placement and its lookups use
     * /trade.
     */
    public static final String url_getOrderNum_interface = "/order/orderCount";//订单数量

    public static final String url_getGoods_interface = "/trade/queryItemListBySellerId";//获取商品
    public static final String url_getRebate_interface = "/trade/qryRebate";//获取返点
    /**
     * Places an order on a buyer's behalf through /trade.
     */
    public static final String url_commit_order_interface = "/trade/valetOrder";//提交订单
    public static final String url_order_list_interface = "/order/orderList";//订单列表


    //平台考评 ptgs
    public static final String url_ptgs_getPlatformHy_interface = "/platform/getPlatformHy";//查询平台名称
    /**
     * The platform-evaluation lookups (platform names, lists, and province, city and county lists)
     * share the /platform prefix.
     */
    public static final String url_ptgs_platlist_interface = "/platform/queryPlatCompanyList";//平台列表
    public static final String url_ptgs_fblist_interface = "/platform/queryBranchOrPlatform";//分布列表
    public static final String url_ptgs_queryProList_interface = "/platform/queryProList";
    public static final String url_ptgs_queryCityList_interface = "/platform/queryCityList";
    public static final String url_ptgs_queryCountyList_interface = "/platform/queryCountyList";

    /**
     * Seven distinct codes from 0 to 6 used as the switch labels in chooseEnvironment. The numeric
     * order does not follow the declaration order, so callers should pass these constants rather
     * than literals.
     */
    public static class Environment {
        public static final int CLOUD = 5;
        public static final int DEV = 3;
        public static final int ONLINE = 2;
        public static final int PREP = 0;
        public static final int SHOW = 4;
        public static final int TEST = 1;
        public static final int TEST1_DOCKER = 6;
    }

    /**
     * Sets the active hosts for one environment code, applies any backend override, then rebuilds
     * the network client. An unknown code matches no case, so the host fields keep their previous
     * values, which are null on a first call. Example: chooseEnvironment(Environment.TEST) sets
     * url_main to url_main_test, and initInternal then configures the client with that value plus
     * "/".
     */
    public static void chooseEnvironment(int environment) {
        switch (environment) {
            // Each case block ends with a break placed after its closing brace, so no case falls
            // through into the next one.
            case Environment.CLOUD: {
                url_main = url_main_cloud;
                h5_url_main = url_webview_cloud;
                url_weex = url_weex_cloud;
            }
            break;
            case Environment.DEV: {
                url_main = url_main_dev;
                h5_url_main = url_webview_dev;
                h5_url_main_new = url_webview_dev_new;
                url_weex = url_weex_dev;
            }
            break;
            case Environment.ONLINE: {
                url_main = url_main_online;
                h5_url_main = url_webview_online;
                h5_url_main_new = url_webview_online_new;
                url_weex = url_weex_online;
            }
            break;
            case Environment.TEST: {
                url_main = url_main_test;
                h5_url_main = url_webview_test;
                h5_url_main_new = url_webview_test_new;
                url_weex = url_weex_test;
            }
            break;
            case Environment.PREP: {
                url_main = url_main_prep;
                h5_url_main = url_webview_prep;
                h5_url_main_new = url_webview_prep_new;
                url_weex = url_weex_prep;
            }
            break;
            case Environment.SHOW: {
                url_main = url_main_show;
                h5_url_main = url_webview_show;
                h5_url_main_new = url_webview_show_new;
                url_weex = url_weex_show;
            }
            break;
            case Environment.TEST1_DOCKER: {
                url_main = url_main_test1_docker;
                h5_url_main = url_webview_test1_docker;
                h5_url_main_new = url_webview_test1_docker_new;
                url_weex = url_weex_test1_docker;
            }
            break;
        }
        // The override wins over every case: when EnvironmentKey.backendUrl is non-null, all host
        // fields and OSS endpoints point at it, whatever code was passed.
        if (EnvironmentKey.backendUrl != null) {
            // Chained assignment gives all four host fields the same backendUrl value.
            url_main = h5_url_main = h5_url_main_new = url_weex = EnvironmentKey.backendUrl;
            end_point_oss = end_point_oss_middle = EnvironmentKey.backendUrl;
            end_point_oss_with_bucket = EnvironmentKey.backendUrl + "/";
        }
        // This must come last so the client is built from the final url_main, after the override
        // has been applied.
        initInternal();
    }

    /**
     * Builds the shared client configuration from the current url_main and registers it with
     * HtdRetrofitFactory. A later chooseEnvironment call repeats this with the new base.
     */
    private static void initInternal() {
        // Connection retry is off, connect, read and write timeouts are all 20 in the unit
        // HtdRetrofitConfig uses, and EncryptInterceptor is added to the request chain.
        HtdRetrofitConfig config = new HtdRetrofitConfig.Builder()
                .baseUrl(url_main + "/")
                .retryOnConnectionFailure(false)
                .setConnectTimeout(20)
                .setReadTimeout(20)
                .setWriteTimeout(20)
                .addInterceptor(new EncryptInterceptor())
                .build();
        // Registers the configuration on the factory; callers that use HtdRetrofitFactory depend
        // on this having run first.
        HtdRetrofitFactory.init(config);
    }

    /**
     * Convenience overload that delegates with encrypt set to true.
     */
    public static Map<String, Object> setdatas(Map<String, ?> map, Context context) {
        return setdatas(map, context, true);
    }

    // Returns a plain copy of the given map; context and flag are not used
    @Deprecated
    public static Map<String, Object> setdatas(Map<String, ?> map, Context context, boolean encrypt) {
        // A HashMap is used, so any insertion order of the source map is not kept in the result.
        Map<String, Object> map_1 = new HashMap<>();
        // A null map fails here when keySet is called; an empty map yields an empty result.
        for (String key : map.keySet()) {
            map_1.put(key, map.get(key));
        }
        return map_1;
    }

    /**
     * Debug overload that delegates with encrypt set to false.
     */
    public static Map<String, Object> setdatasForDebug(Map<String, ?> params, Context context) {
        return setdatas(params, context, false);
    }

    /**
     * Delegates with both flags set to true.
     */
    public static Map<String, Object> prepareParams(Params params, Context context) {
        return prepareParams(params, context, true, true);
    }

    /**
     * Returns the Params object's own internal map, not a copy, so later add, remove or clear
     * calls on the same Params change the returned map.
     */
    public static Map<String, Object> prepareParams(Params params, Context context, boolean encryption, boolean convert) {
        return params.getCore();
    }

    /**
     * Chainable builder around one map; add, clear and remove all return this so calls can be
     * strung together.
     */
    public static class Params {
        private Map<String, Object> params;

        public Params() {
            this(false);
        }

        /**
         * With orderedMap true the map keeps insertion order, which also fixes the key order in
         * toString's JSON; the default constructor passes false and uses a HashMap.
         */
        public Params(boolean orderedMap) {
            if (orderedMap) {
                params = new LinkedHashMap<>();
            } else {
                params = new HashMap<>();
            }
        }

        public Params add(String key, Object value) {
            return add(key, value, false);
        }

        // The entry is only stored when ignore is false
        public Params add(String key, Object value, boolean ignore) {
            if (!ignore) {
                // put overwrites any earlier value for the same key, so the last add of a
                // duplicate key wins.
                params.put(key, value);
            }
            return this;
        }

        public Params clear() {
            // Empties the shared map in place, which also empties any map earlier returned by
            // getCore.
            params.clear();
            return this;
        }

        public Params remove(String key) {
            // Removing a key that is absent leaves the map unchanged.
            params.remove(key);
            return this;
        }

        @Override
        public String toString() {
            // Serializes the current map with JsonUtils.GSON; with an ordered map the JSON keys
            // appear in insertion order.
            return JsonUtils.GSON.toJson(params);
        }

        public Map<String, Object> getCore() {
            // Hands out the live backing map; prepareParams returns exactly this instance.
            return params;
        }
    }
}
