/*
 * Routes a tapped home-page menu entry to the screen it stands for. jump reads the PermissionList
 * item: source "1" selects a native screen, web page or Weex page by permissionId, and source "2"
 * opens the item's own url in PublicWebviewActivity. Many branches first check the logged-in
 * user's role through ManagerApplication, then either open the screen that fits that role or show
 * the no-permission toast. For 110108, a service provider goes through isPayServicePayment, which
 * asks the server whether the service charge is paid. It then opens PurchaseStockActivity or falls
 * through to showNotPayServicePaymentDialog.
 */
package com.zensavan.supermanager.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.weex.WeexHelp;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.CommissionAgentOrderActivity;
import com.zensavan.supermanager.commissionagent.homepage.GoCommissionPoolsActivity;
import com.zensavan.supermanager.commissionagent.homepage.MemberPoolActivity;
import com.zensavan.supermanager.commissionagent.homepage.MyEquityActivity;
import com.zensavan.supermanager.commissionagent.homepage.MyLayInfoActivity;
import com.zensavan.supermanager.commissionagent.homepage.PayDepositActivity;
import com.zensavan.supermanager.commissionagent.homepage.PayServicePaymentActivity;
import com.zensavan.supermanager.commissionagent.homepage.PurchaseStockActivity;
import com.zensavan.supermanager.commissionagent.homepage.StartMakeMoneyActivity;
import com.zensavan.supermanager.commissionagent.homepage.bean.IsPayServicePaymentBean;
import com.zensavan.supermanager.fragment.bean.PermissionList;
import com.zensavan.supermanager.homepage.contacts.BranchContactsActivity;
import com.zensavan.supermanager.homepage.contacts.HeadquartersContactsActivity;
import com.zensavan.supermanager.homepage.contacts.PlatformCompanyPersonalContactsActivity;
import com.zensavan.supermanager.homepage.customercommunicate.CustomerCommunicateActivity;
import com.zensavan.supermanager.homepage.daikexiadan.DaikexiadanActivity;
import com.zensavan.supermanager.homepage.fenbumanage.FenbumanageActivity;
import com.zensavan.supermanager.homepage.fenbumanage.FenbumanagelistActivity;
import com.zensavan.supermanager.homepage.financecredit.FinanceCreditListActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunFenBuListActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunPinTaiCompanyActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunVipShopActivity;
import com.zensavan.supermanager.homepage.fuwuweihu.FuwuRecordActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.HuiYiRecordActivity;
import com.zensavan.supermanager.homepage.memberpool.IronArmyMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.ManageRoleMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreAuditListActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterListActivity;
import com.zensavan.supermanager.homepage.njssignup.NjsDeclareListActivity;
import com.zensavan.supermanager.homepage.onekeycheckshop.OnekeyCheckshopActivity;
import com.zensavan.supermanager.homepage.order.OrderTrackActivity;
import com.zensavan.supermanager.homepage.platform.PlatformCompanyDetailActivity;
import com.zensavan.supermanager.homepage.platform.PlatformOperateActivity;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.homepage.qrcodesharing.ContentSharingActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.ChooseSigninTypeActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.PlatSigninManageActivity;
import com.zensavan.supermanager.homepage.zongbumanage.ZongBuManageActivity;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderCommissionPoolsActivity;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderGoodsShowActivity;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderMemberPoolActivity;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderOrderActivity;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderPayDepositActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * A holder for static helpers only, with no fields, so nothing is shared between calls beyond the
 * login details read from ManagerApplication each time.
 */
public class HomePageJumpUtils {

    /**
     * Starts at most one target per permission id, except for the role checks that are written as
     * independent if statements. Each of those checks that holds starts its own screen. Unknown
     * sources, unknown ids and empty values do nothing at all.
     */
    public static void jump(Context context, PermissionList item) {
        // A null item is ignored, so callers can pass an unchecked list element.
        if (item == null) {
            return;
        }

        // An empty or null source means the entry has no target. It is also neither "1" nor "2",
        // so nothing happens.
        if (!TextUtils.isEmpty(item.source)) {
            // Source "1" means a built-in destination chosen by permissionId, while source "2"
            // further down uses the item's url instead.
            if ("1".equals(item.source)) {
                // An empty permissionId is skipped before the switch, because a switch on a null
                // String would throw.
                if (!TextUtils.isEmpty(item.permissionId)) {
                    // Locals declared directly under a case share the whole switch block, so each
                    // such case needs its own name (url1, url2, intent1, report and so on). Cases
                    // that reuse a name wrap it in an inner block.
                    switch (item.permissionId) {
                        // Iron army users get the toast here, and every other role gets the
                        // reports web page.
                        case "100101":
                            //铁军经营概况
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                String url = Urls.h5_url_main + "/reports/index.html";
                                Intent intent = new Intent(context, PublicWebviewActivity.class);
                                // "url" is the extra key that every web-view launch in this method
                                // uses to pass its address.
                                intent.putExtra("url", url);
                                context.startActivity(intent);
                            }
                            break;
                        case "100102":
                            //企服通讯录
                            if (ManagerApplication.getGeneralUserLoginDetail().isHeadquartersPermission()) {
                                context.startActivity(new Intent(context, HeadquartersContactsActivity.class));
                            }
                            if (ManagerApplication.getGeneralUserLoginDetail().isBranchPermission()) {
                                context.startActivity(new Intent(context, BranchContactsActivity.class));
                            }
                            if (ManagerApplication.getGeneralUserLoginDetail().isPlatformPermission()) {
                                context.startActivity(new Intent(context, PlatformCompanyPersonalContactsActivity.class));
                            }
                            break;
                        case "100104":
                            //拜访打卡
                            context.startActivity(new Intent(context, VisitRecordActivity.class));
                            break;
                        case "100105":
                            //客户沟通
                            context.startActivity(new Intent(context, CustomerCommunicateActivity.class));
                            break;
                        case "100106":
                            //会员池
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                context.startActivity(new Intent(context, IronArmyMemberPoolActivity.class));
                            } else {
                                context.startActivity(new Intent(context, ManageRoleMemberPoolActivity.class));
                            }
                            break;
                        case "100107":
                            //订单跟踪
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                context.startActivity(new Intent(context, OrderTrackActivity.class));
                            }
                            break;
                        case "100109":
                            //服务查询  (服务查询根据身份不同,进入不同的页面)
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                                    context.startActivity(new Intent(context, FuwuchaxunFenBuListActivity.class));
                                }
                                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                                    context.startActivity(new Intent(context, FuwuchaxunPinTaiCompanyActivity.class));
                                }
                                if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                                    context.startActivity(new Intent(context, FuwuchaxunVipShopActivity.class));
                                }
                            }
                            break;
                        case "100110":
                            //服务维护
                            context.startActivity(new Intent(context, FuwuRecordActivity.class));
                            break;
                        case "100111":
                            //老人经验帮
                            String url1 = Urls.h5_url_main + "/helper/questions.html";
                            Intent intent1 = new Intent(context, PublicWebviewActivity.class);
                            intent1.putExtra("url", url1);
                            context.startActivity(intent1);
                            break;
                        case "100112":
                            //专卖店运营
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                                    context.startActivity(new Intent(context, PlatformCompanyDetailActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, PlatformOperateActivity.class));
                                }
                            }
                            break;
                        case "100113":
                            //活动通告
                            String url2 = "";
                            // Platform users get their company appended as org_code. With
                            // empCompanyId "42", the url becomes base +
                            // "/activity/index.html?org_code=42". Everyone else gets the page
                            // without the parameter.
                            if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                                url2 = Urls.h5_url_main + "/activity/index.html?org_code=" + ManagerApplication.getGeneralUserLoginDetail().empCompanyId;
                            } else {
                                url2 = Urls.h5_url_main + "/activity/index.html";
                            }
                            Intent intent2 = new Intent(context, PublicWebviewActivity.class);
                            intent2.putExtra("url", url2);
                            // Only this web-view launch adds the "type" extra, with the value "1".
                            intent2.putExtra("type", "1");
                            context.startActivity(intent2);
                            break;
                        case "100114":
                            //蓄意广播
                            String url3 = "";
                            // Same pattern as 100113, but platform users go to the detail page
                            // with org_code and other roles go to a different page, enter.html.
                            if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                                url3 = Urls.h5_url_main + "/broadcast/detail.html?org_code=" + ManagerApplication.getGeneralUserLoginDetail().empCompanyId;
                            } else {
                                url3 = Urls.h5_url_main + "/broadcast/enter.html";
                            }
                            Intent intent32 = new Intent(context, PublicWebviewActivity.class);
                            intent32.putExtra("url", url3);
                            context.startActivity(intent32);
                            break;
                        case "100115":
                            //签到记录
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                // Only non-iron-army users get past the toast. The platform role
                                // then has a fixed screen, and the rest first choose a sign-in
                                // type.
                                if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
                                    context.startActivity(new Intent(context, PlatSigninManageActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, ChooseSigninTypeActivity.class));
                                }
                            }
                            break;
                        case "100116":
                            //员工分布查询
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                // Only headquarters and branch users are routed. Any other
                                // non-iron-army role gets neither a screen nor a toast.
                                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                                    context.startActivity(new Intent(context, FenbumanagelistActivity.class));//分布管理
                                }
                                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                                    context.startActivity(new Intent(context, FenbumanageActivity.class));//员工分布管理
                                }
                            }
                            break;
                        case "100117":
                            //专卖店注册
                            context.startActivity(new Intent(context, MemberStoreRegisterListActivity.class));
                            break;
                        case "100118":
                            //区域经理排名
                            String url4 = Urls.h5_url_main + "/branch/managerRank/index.html";
                            Intent intent4 = new Intent(context, PublicWebviewActivity.class);
                            intent4.putExtra("url", url4);
                            context.startActivity(intent4);
                            break;
                        case "100119":
                            //南京市军报名入口
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                // Iron army users get the toast, and every other role gets the
                                // sign-up web page.
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                String url5 = Urls.h5_url_main + "/activity/signUp/index.html";
                                Intent intent5 = new Intent(context, PublicWebviewActivity.class);
                                intent5.putExtra("url", url5);
                                context.startActivity(intent5);
                            }
                            break;
                        case "100130":
                            //员工战报
                            String report = Urls.h5_url_main + "/activity/competition/index.html";
                            Intent intentReport = new Intent(context, PublicWebviewActivity.class);
                            intentReport.putExtra("url", report);
                            context.startActivity(intentReport);
                            break;
                        case "100131":
                            //VIP会员池
                            String vipMemberPool;
                            // Both roles open the same page, and only the userIdentity query value
                            // differs: 1 for iron army users and 0 for everyone else.
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                vipMemberPool = Urls.h5_url_main + "/revenue/vipPool.html?userIdentity=1";
                            } else {
                                vipMemberPool = Urls.h5_url_main + "/revenue/vipPool.html?userIdentity=0";
                            }
                            Intent intentVipMemberPool = new Intent(context, PublicWebviewActivity.class);
                            intentVipMemberPool.putExtra("url", vipMemberPool);
                            context.startActivity(intentVipMemberPool);
                            break;
                        case "100133":
                            //内容分享
                            context.startActivity(new Intent(context, ContentSharingActivity.class));
                            break;
                        // Case order in a String switch does not matter, so 100132 after 100133
                        // changes nothing.
                        case "100132":
                            //我要授信
                            context.startActivity(new Intent(context, FinanceCreditListActivity.class));
                            break;
                        case "100134":
                            //我要融资
                            String weexUrl = Urls.h5_url_main_new + "/#/FB123";
                            Intent weexintent = new Intent(context, PublicWebviewActivity.class);
                            weexintent.putExtra("url", weexUrl);
                            context.startActivity(weexintent);
                            break;
                        case "100135":
                            //南京市军申报
                            context.startActivity(new Intent(context, NjsDeclareListActivity.class));
                            break;
                        case "100129":
                            {
                                Intent intent =new Intent(context, OnekeyCheckshopActivity.class);
                                intent.putExtra("spName","onekeycheckshop");
                                context.startActivity(intent);
                            }
                            break;
                        case "100127":
                            //铁军名册
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                WeexHelp.startWeex(context, "/dist/pages/Home/ironArmyManage/ironArmyPersonalOverView/entry.js", null);
                            } else {
                                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                                    WeexHelp.startWeex(context, "/dist/pages/Home/ironArmyManage/ironArmyOverView/entry.js", null);
                                }
                                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                                    WeexHelp.startWeex(context, "/dist/pages/Home/ironArmyManage/ironArmyBranchOverView/entry.js", null);
                                }
                            }
                            break;
                        case "100128":
                            //我的佣金
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                WeexHelp.startWeex(context, "/dist/pages/Home/agent/index/entry.js", null);
                            } else {
                                ShowUtil.showToast(context, "暂无此权限");
                            }
                            break;
                        case "100120":
                            //总部管理
                            context.startActivity(new Intent(context, ZongBuManageActivity.class));
                            break;
                        case "100121":
                            //代客下单
                            context.startActivity(new Intent(context, DaikexiadanActivity.class));
                            break;
                        case "100123":
                            //会议签到记录
                            if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                context.startActivity(new Intent(context, HuiYiRecordActivity.class));
                            }
                            break;
                        case "100124":
                            //专卖店审核
                            if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                                ShowUtil.showToast(context, "暂无此权限");
                            } else {
                                context.startActivity(new Intent(context, MemberStoreAuditListActivity.class));
                            }
                            break;

                        // The 110xxx ids belong to the commission-agent menu. Where a role matters
                        // (110106, 110108), it is read from getCommissionAgentUserLoginDetail
                        // rather than getGeneralUserLoginDetail.
                        case "110101":
                            // 110101=我的股权
                            Intent equity = new Intent(context,MyEquityActivity.class);
                            context.startActivity(equity);
                            break;
                        case "110102":
                            // 110102=我的卧龙计划
                            Intent lay = new Intent(context,MyLayInfoActivity.class);
                            context.startActivity(lay);
                            break;
                        case "110103":
                            // 110103=代客下单
                            Intent popall = new Intent(context,CommissionAgentOrderActivity.class);
                            context.startActivity(popall);
                            break;
                        case "110104":
                            //110104=安装服务
                            Intent storeRegisterListIntent = new Intent(context,MemberStoreRegisterListActivity.class);
                            context.startActivity(storeRegisterListIntent);
                            break;
                        case "110105":
                            //110105=会员池
                            Intent poolintent = new Intent(context,MemberPoolActivity.class);
                            context.startActivity(poolintent);
                            break;
                        case "110106":
                            //110106=我的货款
                            if (ManagerApplication.getCommissionAgentUserLoginDetail().isServiceProvider()) {
                                //服务商---服务费
                                Intent intent = new Intent(context,ServiceProviderPayDepositActivity.class);
                                context.startActivity(intent);
                            } else if (ManagerApplication.getCommissionAgentUserLoginDetail().isPartner()) {
                                //合伙人---货款(跳转到到我的货款界面)
                                Intent intent = new Intent(context,PayDepositActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case "110107":
                            //110107=缴纳服务款
                            Intent serprovintent = new Intent(context,PayServicePaymentActivity.class);
                            context.startActivity(serprovintent);
                            break;
                        case "110108":
                            //110108=进货
                            if (ManagerApplication.getCommissionAgentUserLoginDetail().isServiceProvider()) {
                               isPayServicePayment(context);

                            } else {
                                // 代理商---进货(跳转到进货界面)
                                Intent intent = new Intent(context,PurchaseStockActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case "110109":
                            //110109=指导我收佣
                            Intent intent = new Intent(context,StartMakeMoneyActivity.class);
                            context.startActivity(intent);
                            break;
                        case "110110":
                            //110110=福之队佣金代理商列表(直接进入福之队佣金代理商列表页)
                            Intent proxyPoolIntent = new Intent(context,GoCommissionPoolsActivity.class);
                            context.startActivity(proxyPoolIntent);
                            break;

                        // The 120xxx ids form the service-provider menu. Each one opens a fixed
                        // screen with no role check.
                        case "120101":
                            //服务商的订单
                            context.startActivity(new Intent(context, ServiceProviderOrderActivity.class));
                            break;
                        // This opens the same registration list as 100117 and 110104.
                        case "120102":
                            context.startActivity(new Intent(context, MemberStoreRegisterListActivity.class));//直接进入安装服务页面
                            break;
                        case "120103":
                            //服务商进入会员池
                            context.startActivity(new Intent(context, ServiceProviderMemberPoolActivity.class));
                            break;
                        case "120104":
                            // 服务商货款
                            context.startActivity(new Intent(context, ServiceProviderPayDepositActivity.class));
                            break;
                        case "120105":
                            //服务商货物展示
                            context.startActivity(new Intent(context, ServiceProviderGoodsShowActivity.class));
                            break;
                        case "120106":
                            //福之佣金代理商列表
                            context.startActivity(new Intent(context, ServiceProviderCommissionPoolsActivity.class));
                            break;

                        // Unknown permission ids fall here and are ignored without a message.
                        default:
                    }
                }
            } else if ("2".equals(item.source)) {
                //从web跳
                if (!TextUtils.isEmpty(item.url)) {
                    Intent intent = new Intent(context, PublicWebviewActivity.class);
                    intent.putExtra("url", item.url);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks the server whether the current agent has paid the service charge, then opens
     * PurchaseStockActivity, shows the payment dialog, or shows a toast. The result arrives
     * through the showData callback, not as a return value.
     */
    private static void isPayServicePayment(Context context) {
        // A null context returns before the progress bar is shown, so there is nothing to hide
        // later.
        if (context == null) {
            return;
        }
        // The context must be a BaseActivity, because it is cast here and again in showData. The
        // only caller passes the context it received in jump.
        BaseActivity baseActivity = (BaseActivity) context;
        // The bar is shown before the request starts. showData hides it first, so it is cleared on
        // all three outcomes.
        baseActivity.showProgressBar();

        // readData receives two callbacks and the bean class: callData supplies the response and
        // showData receives an IsPayServicePaymentBean.
        OptData<IsPayServicePaymentBean> optData = new OptData<>(baseActivity);
        optData.readData(new QueryData<IsPayServicePaymentBean>() {

            @Override
            public String callData() {
                // Sends the request to url_main + "/agentPurchase/isServiceCharge" and returns the
                // response as a String.
                HttpNetRequest netRequest = new HttpNetRequest(context);
                // No request-specific parameters are set; the empty Params is passed through
                // Urls.prepareParams together with the context.
                Urls.Params params = new Urls.Params();
                return netRequest.request(Urls.url_main + "/agentPurchase/isServiceCharge", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IsPayServicePaymentBean data) {
                ((BaseActivity) context).hideProgressBar();
                // There are three outcomes: a null bean gives a fixed failure toast, a bean that
                // is not ok shows the server's message, and an ok bean is decided by its data
                // flag.
                if (data != null) {
                    if (data.isok()) {
                        // The data field is a boolean: true means the charge is paid and stock may
                        // be bought, false means the payment prompt is shown instead.
                        if (data.data) {
                            //缴纳了服务费，可以进货
                            Intent intent = new Intent(context,PurchaseStockActivity.class);
                            context.startActivity(intent);
                        } else {
                            //没有缴纳服务费，不能进货，弹框提示缴纳服务费
                            showNotPayServicePaymentDialog(context);
                        }
                    } else {
                        // The server's own message is shown, so the wording of this failure comes
                        // from the response, not from this code.
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // A null bean means no usable answer was received. The user still gets a
                    // message instead of a silent failure.
                    ShowUtil.showToast(context, "是否缴纳服务款请求失败");
                }
            }
        }, IsPayServicePaymentBean.class);
    }

    /**
     * Offers to cancel or go to PayServicePaymentActivity. Both buttons dismiss the dialog, and
     * the pay button first starts the payment screen.
     */
    private static void showNotPayServicePaymentDialog(Context context) {
        if (context == null) {
            return;
        }
        // Inflated with a null parent, so the layout's root has no parent-supplied layout params.
        // The SetDialog receives the view directly.
        View dialog_yj_toupiao = LayoutInflater.from(context).inflate(R.layout.dialog_not_pay_service_payment, null);
        // The context must be an Activity, because SetDialog takes one and the cast here fails
        // otherwise.
        SetDialog mDialog = new SetDialog((Activity) context, dialog_yj_toupiao, R.style.dialog);
        // Touching outside cancels the dialog, the same result as the cancel button.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // VdsAgent.showDialog is called after mDialog.show(), with the dialog passed as a Dialog.
        VdsAgent.showDialog((Dialog) mDialog);
        // The click listeners below refer to the dialog through this final reference.
        final SetDialog backDialog = mDialog;
        // Both ids must exist in dialog_not_pay_service_payment, or the setOnClickListener calls
        // below fail on null.
        TextView tv_cancle = (TextView) dialog_yj_toupiao.findViewById(R.id.tv_cancle);
        TextView tv_pay_service_payment = (TextView) dialog_yj_toupiao.findViewById(R.id.tv_pay_service_payment);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each listener body sits between onClickEventEnter and onClickEventExit, so any
                // new work belongs between those two calls.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_pay_service_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The payment screen is started before the dialog is dismissed, using the same
                // context the dialog was built from.
                context.startActivity(new Intent(context, PayServicePaymentActivity.class));
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
