package com.zensavan.supermanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.homepage.memberdevelop.BasicDataActivity;
import com.zensavan.supermanager.homepage.memberpool.IronArmyMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.ManageRoleMemberPoolActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitSigninActivity;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class DispatchFragment extends BaseFragmentMB {
    private WebView webview;
    public static DispatchFragment newInstance() {
        return new DispatchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }

    @Override
    protected void initView(View view) {
        webview = (WebView)view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);// 设置js可交互
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webview.getSettings().setLoadWithOverviewMode(true);// 以概览模式加载页面
        webview.getSettings().setSupportZoom(true);// 可以缩放
        webview.getSettings().setBuiltInZoomControls(true);// 出现缩放工具
        webview.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码
        // With LOAD_NO_CACHE, each load is fetched from the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
        final WebSettings webSetting = webview.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置适配屏幕宽度
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        // Cookies for the same task URL are written before loadUrl starts the request.
        WriteCookieUtils.writeCookie(context,Urls.h5_url_main_new + "/#/Task");
        String taskUrl = Urls.h5_url_main_new +"/#/Task";
        webview.loadUrl(taskUrl);
        // The VdsAgent call receives the same URL right after loading.
        VdsAgent.loadUrl((View) webview, taskUrl);
        NBSWebLoadInstrument.setWebViewClient(webview,new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is lowercased first, so the scheme matches in any case, and contains()
                // also matches it anywhere in the string, not just at the start.
                if (url.toLowerCase().contains("htdjsbridge://")) {// 判断是否为桥接协议
                    try {
                        //获取URI，进行解析
                        Uri uri = Uri.parse(url);
                        String optTypeCode = uri.getQueryParameter("optTypeCode");
                        Intent intent;
                        // A missing or empty code skips the switch and reaches the final return
                        // true, so the WebView stays put and nothing opens.
                        if (!TextUtils.isEmpty(optTypeCode)) {
                            // Codes with no case go to default, which does nothing but still
                            // returns true, so the navigation is swallowed.
                            switch (optTypeCode) {
                                case "24":
                                    // Users with isIronArmy get the recommendation task list, and
                                    // others get the manage-role member pool. Codes 25 and 28 use
                                    // the same split with their own iron-army screen.
                                    if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy){
                                        intent = new Intent(context,RecommendationWithGoodsTaskListActivity.class);
                                    } else {
                                        intent = new Intent(context,ManageRoleMemberPoolActivity.class);
                                    }
                                    startActivity(intent);
                                    break;
                                case "25":  // 优惠券跟进
                                    if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy){
                                        intent= new Intent(context,CouponFollowupListActivity.class);
                                    } else {
                                        intent = new Intent(context,ManageRoleMemberPoolActivity.class);
                                    }
                                    startActivity(intent);
                                    break;
                                case "26": // 访销记录
                                    // Codes 26 and 30 both open the visit record screen with no
                                    // extras.
                                    intent = new Intent(context,VisitRecordActivity.class);
                                    startActivity(intent);
                                    break;
                                case "27": // 访销签到
                                    intent = new Intent(context,VisitSigninActivity.class);
                                    // These checks test the raw URL text, so a key name appearing
                                    // anywhere in it passes. getQueryParameter then returns null
                                    // when the key is not a real parameter. The keys are renamed
                                    // for the screen: custCode to orgid, custName to orgname,
                                    // taskType to visitStyle.
                                    if (url.contains("custCode")) {
                                        String custCode = uri.getQueryParameter("custCode");
                                        intent.putExtra("orgid",custCode);
                                    }
                                    if (url.contains("custName")) {
                                        String customerName = uri.getQueryParameter("custName");
                                        intent.putExtra("orgname",customerName);
                                    }

                                    if (url.contains("taskType")) {
                                        String taskType = uri.getQueryParameter("taskType");
                                        intent.putExtra("visitStyle",taskType);
                                    }
                                    startActivity(intent);
                                    break;
                                case "28": // 会员池
                                    if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy){
                                        intent= new Intent(context,IronArmyMemberPoolActivity.class);
                                    } else {
                                        intent = new Intent(context,ManageRoleMemberPoolActivity.class);
                                    }
                                    startActivity(intent);
                                    break;
                                case "29": // 基础资料录入
                                    intent = new Intent(context,BasicDataActivity.class);
                                    if (url.contains("custCode")) {
                                        String custCode = uri.getQueryParameter("custCode");
                                        // For the basic data screen, custCode is passed as
                                        // wl_code.
                                        intent.putExtra("wl_code",custCode);
                                    }
                                    startActivity(intent);
                                    break;
                                case "30": // 访销记录
                                    intent = new Intent(context,VisitRecordActivity.class);
                                    startActivity(intent);
                                    break;
                                default:
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        // An exception from parsing, the login-detail lookup or startActivity is
                        // only printed. Control then falls to the final return true.
                        e.printStackTrace();
                    }
                } else if (url.startsWith("tel:")) {// 打电话的请求
                    try {
                        // ACTION_DIAL opens the dialer with the number from the tel: URI filled in
                        // and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only URLs that are neither bridge nor tel links reach the default
                    // WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Reached by bridge links that opened a screen or threw, and by every tel: link.
                // The WebView never navigates to these URLs itself.
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setListener() {

    }
}
