/*
 * Hosts a web page screen: it loads the url passed in the launching Intent into a configured
 * WebView and turns bridge URLs requested by the page into native screen launches, dialing,
 * external document viewing, logout or closing. When the page asks for a file, the WebView's
 * pending callback is stored in mUM or mUMA. openFile then sends the request to the camera, the
 * video recorder, an image chooser or a generic picker, and onActivityResult hands the chosen URIs
 * back through that stored callback. The launch extras type and copy choose the explanation bar
 * and whether long presses are swallowed. onClick reuses type to open explanation pages in new
 * instances of this same activity.
 */
package com.zensavan.supermanager.homepage.publicwebview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.weex.WeexHelp;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.UMShareActivity;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.homepage.memberdevelop.BasicDataActivity;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberpool.IronArmyMemberPoolActivity;
import com.zensavan.supermanager.homepage.memberpool.ManageRoleMemberPoolActivity;
import com.zensavan.supermanager.homepage.platform.BranchListActivity;
import com.zensavan.supermanager.homepage.platform.SelectPlatformCompanyActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitSigninActivity;
import com.zensavan.supermanager.my.msgcenter.MsgCenterActivity;
import com.zensavan.supermanager.my.mykpi.MyFanKuiActivity;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reachable by the router path below as well as by explicit Intents; the tracing annotation pairs
 * with the begin/end hooks in the lifecycle overrides at the end of the class.
 */
@NBSInstrumented
@Route(path = "/home/PublicWebviewActivity")
public class PublicWebviewActivity extends BaseManagerActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the three file flows apart
     * by these, while code 1 is used separately for the app settings screen opened from the
     * permission dialog.
     */
    private static final int VIDEO_REQUEST = 2;
    private static final int PHOTO_REQUEST = 3;
    private static final int COMMON_REQUEST = 4;

    /**
     * Trace handle used by the performance tracing hooks; public so the instrumentation can reach
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Launch extra controlling the explanation bar: "0" hides it, "1" and "2" show an image or a
     * text label, and "3" is handled only by onClick. It stays "0" when the extra is missing or
     * empty.
     */
    private String type = "0";
    private LinearLayout ll_data_return;
    private LinearLayout ll_guize;
    private ImageView iv_guize;
    private TextView tv_status_shuoming;
    private TextView tv_title;
    /**
     * Pending callback from the older openFileChooser path, which takes a single Uri; it is
     * cleared to null once answered so it is not answered twice.
     */
    private ValueCallback<Uri> mUM;
    /**
     * Pending callback from onShowFileChooser, which takes a Uri array; a null value means no
     * chooser is waiting.
     */
    private ValueCallback<Uri[]> mUMA;
    /**
     * Output location handed to the camera; onActivityResultAboveL returns it when the camera
     * result comes back without data.
     */
    private Uri imageUri;
    /**
     * Starting url taken from the launch extras; it stays "" when no url extra is given, and
     * onBackPressed checks it rather than the page currently shown.
     */
    private String h5url = "";
    private WebView webview;
    private ProgressBar pb_jindu;
    private AlertDialog dialog;
    /**
     * Value of the code query parameter captured from an income-overview page load; onClick
     * appends it to the income-history url when type is "3".
     */
    private String code;
    /**
     * Launch extra; only "0" installs the long-press listener that swallows long presses, and the
     * default "1" leaves them alone.
     */
    private String copy = "1";
    /**
     * Ensures the member-pool reminder is considered at most once per activity instance, even
     * though onProgressChanged reaches 100 on every page load.
     */
    private boolean remindShown;
    /**
     * Temporary file made for a camera capture; onActivityResult deletes it if it is still empty,
     * for example when the capture was cancelled.
     */
    private File imageFile;
    /**
     * Preference file name and keys for the reminder: ISFIRST marks that it was never
     * acknowledged, and MONTH_TIME holds the acknowledgement time in epoch milliseconds.
     */
    public static final String CREATE_MEMBERSTORE_REMIND = "create_memberstore_remind";
    public static final String MONTH_TIME = "month_time";
    public static final String ISFIRST = "isfirst";

    /**
     * Reads the launch extras, sets up the WebView clients and settings, and starts loading h5url;
     * each extra keeps its field default when it is missing or empty.
     */
    @Override
    protected void initView() {
        // Built once here and reused by showdialog, which fills in its content each time it is
        // shown.
        dialog = new AlertDialog.Builder(this).setCancelable(true).create();
        ll_data_return = (LinearLayout) findViewById(R.id.ll_data_return);
        ll_guize = (LinearLayout) findViewById(R.id.ll_guize);
        iv_guize = (ImageView) findViewById(R.id.iv_guize);
        tv_status_shuoming = (TextView) findViewById(R.id.tv_status_shuoming);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
        pb_jindu.setMax(100);
        webview = (WebView) findViewById(R.id.webview);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            h5url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("copy"))) {
            copy = getIntent().getStringExtra("copy");
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // Chrome client: it drives the progress bar and title, shows the member-pool reminder once
        // loading completes, and receives the page's file-input requests.
        WebChromeClient chromeClient = new WebChromeClient() {
            //加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The tracking calls bracket the body so the analytics hooks see the same progress
                // events as the WebView.
                VdsAgent.onProgressChangedStart(view, newProgress);
                pb_jindu.setProgress(newProgress);
                // At 100 the bar is hidden and the reminder check runs; any lower value shows the
                // bar again, so a new navigation brings it back.
                if (newProgress == 100) {
                    pb_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.GONE);
                    // The reminder applies only to a url containing that exact query text. The
                    // activity must not be finishing or destroyed, because showing a dialog on a
                    // dead window fails.
                    if (!isFinishing() && !isDestroyed() && !remindShown
                            && h5url != null && h5url.contains("vipPool.html?userIdentity=0")) {
                        remindShown = true;
                        // First visit: ISFIRST defaults to true, so the dialog shows whether or
                        // not a timestamp exists. Tapping the button clears ISFIRST and stores the
                        // current time.
                        if (SPUtils.getDefaultSharedPreferences(context, CREATE_MEMBERSTORE_REMIND).getBoolean(ISFIRST, true)) {
                            PlainAlertDialog remindDialog = new PlainAlertDialog(act).title("提示")
                                    .message("本月通过本人签单，自行认领到创收会员池，仅作为创收数据依据，与服务会员池独立。")
                                    .singleAction("我知道了", new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View getView) {
                                            SPUtils.getDefaultSharedPreferences(context, CREATE_MEMBERSTORE_REMIND).edit().putBoolean(ISFIRST, false).putLong(MONTH_TIME, System.currentTimeMillis()).commit();
                                            return true;
                                        }
                                    });
                            remindDialog.show();
                            VdsAgent.showDialog((Dialog) remindDialog);
                        } else {
                            // Already acknowledged: the dialog is shown again only after at least
                            // 30 days have passed since the stored acknowledgement time. A missing
                            // time reads as 0, which makes the difference the whole current epoch
                            // time.
                            Long remind = System.currentTimeMillis() - SPUtils.getDefaultSharedPreferences(context, CREATE_MEMBERSTORE_REMIND).getLong(MONTH_TIME, 0);
                            // The L suffix keeps the product in long arithmetic: 30*24*60*60*1000
                            // = 2,592,000,000, which is more than the int maximum of 2,147,483,647
                            // and would overflow without it.
                            if (remind >= 30L * 24 * 60 * 60 * 1000) {
                                PlainAlertDialog remindDialog = new PlainAlertDialog(act).title("提示")
                                        .message("本月通过本人签单，自行认领到创收会员池，仅作为创收数据依据，与服务会员池独立。")
                                        .singleAction("我知道了", new PlainAlertDialog.Action() {
                                            @Override
                                            public boolean onClick(View getView) {
                                                // Acknowledging resets the 30-day window to the
                                                // moment of the tap, so the next showing is measured
                                                // from here.
                                                SPUtils.getDefaultSharedPreferences(context, CREATE_MEMBERSTORE_REMIND).edit().putBoolean(ISFIRST, false).putLong(MONTH_TIME, System.currentTimeMillis()).commit();
                                                return true;
                                            }
                                        });
                                remindDialog.show();
                                VdsAgent.showDialog((Dialog) remindDialog);
                            }
                        }
                    }
                } else {
                    pb_jindu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titlestr) {
                tv_title.setText(titlestr);
                super.onReceivedTitle(view, titlestr);
            }

            // file upload callback (hidden API)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older file-input entry point, matched by signature rather than by override; a
                // capture value of "camera" asks for a direct camera shot.
                mUM = uploadMsg;
                openFile(acceptType, "camera".equals(capture));
            }

            // file upload callback (Android 5.0 (API level 21) -- current) (public API)
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Answers a chooser that is still pending with null before replacing it, so the
                // WebView is not left waiting on the earlier request.
                try {
                    if (mUMA != null) {
                        mUMA.onReceiveValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mUMA = filePathCallback;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String type = null;
                if (acceptTypes != null && acceptTypes.length > 0) {
                    type = acceptTypes[0];
                } else {
                    type = "image/*";
                }
                boolean capture = fileChooserParams.isCaptureEnabled();
                openFile(type, capture);
                // Returning true tells the WebView the app handles the request, so mUMA must later
                // receive a value, even if it is null.
                return true;
            }
        };
        webview.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webview, chromeClient);
        //android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets pages load some http content from an https page on API 21
            // and above.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        ///设置可以支持缩放
        webview.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // No cache, so each load fetches the page again from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // Called before loadUrl so whatever it writes is in place for the first request to h5url.
        WriteCookieUtils.writeCookie(this, h5url);
        webview.loadUrl(h5url);
        VdsAgent.loadUrl(webview, h5url);
        // Web client: it intercepts navigation to run the bridge commands and decides which URLs
        // leave the WebView.
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            //拦截H5跳转
            @SuppressLint("DefaultLocale")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().contains("htdjsbridge://")) {

                    try {
                        Uri uri = Uri.parse(url);
                        // Every bridge url, handled or not, ends at the final return true, so the
                        // WebView never loads it. An unknown code or a thrown exception just does
                        // nothing after the stack trace is printed.
                        String optTypeCode = uri.getQueryParameter("optTypeCode");
                        if (!TextUtils.isEmpty(optTypeCode)) {
                            switch (optTypeCode) {
                                case "1":
                                    //会员管理详情
                                    Intent intent = new Intent(context, MemberStoreDetailActivity.class);
                                    // The extras are guarded by substring tests on the whole url,
                                    // so if the name appears only elsewhere in the url,
                                    // getQueryParameter can return null and that null is put as
                                    // the extra.
                                    if (url.contains("isFinance")) {
                                        intent.putExtra("isFinance", uri.getQueryParameter("isFinance"));
                                    }
                                    if (url.contains("orgid")) {
                                        intent.putExtra("wl_code", uri.getQueryParameter("orgid"));
                                    }
                                    startActivity(intent);
                                    break;
                                case "5":
                                    //管理角色会员池
                                    String[] split1 = url.split("orgcode=");
                                    // Everything after the first "orgcode=" is taken, so the
                                    // parameter needs to be last: "...&orgcode=A1" yields "A1",
                                    // while "...&orgcode=A1&x=2" yields "A1&x=2".
                                    Intent getIntent = new Intent(context, ManageRoleMemberPoolActivity.class);
                                    if (split1.length > 1) {
                                        getIntent.putExtra("wl_code", split1[1]);
                                    }
                                    startActivity(getIntent);
                                    break;
                                case "6":
                                    //分享
                                    Intent getIntent2 = new Intent(context, UMShareActivity.class);
                                    // Title and description are decoded once more on top of the
                                    // decoding getQueryParameter already does.
                                    if (url.contains("title")) {
                                        getIntent2.putExtra("title", URLDecoder.decode(uri.getQueryParameter("title")));
                                    }
                                    if (url.contains("imageUrl")) {
                                        getIntent2.putExtra("picurl", uri.getQueryParameter("imageUrl"));
                                    }
                                    if (url.contains("returnUrl")) {
                                        // The page encodes "=" inside returnUrl as "@@@"; for
                                        // example "a.html?org_code@@@B2" becomes
                                        // "a.html?org_code=B2".
                                        getIntent2.putExtra("h5url", uri.getQueryParameter("returnUrl").replace("@@@", "="));
                                    }
                                    if (url.contains("describe")) {
                                        getIntent2.putExtra("describe", URLDecoder.decode(uri.getQueryParameter("describe")));
                                    }
                                    if (url.contains("org_code")) {
                                        // org_code is read from the restored returnUrl, not from
                                        // the bridge url itself: for "a.html?org_code=B2" the part
                                        // after the split is "B2".
                                        String[] getSplit1 = uri.getQueryParameter("returnUrl").replace("@@@", "=").split("org_code=");
                                        if (getSplit1.length > 1) {
                                            getIntent2.putExtra("org_code", getSplit1[1]);
                                        }
                                    }
                                    getIntent2.putExtra("sharestatus", "1");
                                    startActivity(getIntent2);
                                    break;
                                case "15":
                                    Intent getIntent25 = new Intent(context, MyFanKuiActivity.class);
                                    startActivity(getIntent25);
                                    break;
                                case "7":
                                    ManagerApplication.getApplication().logout();
                                    break;
                                case "20":
                                    // Opens another instance of this activity with no type extra,
                                    // so its explanation bar stays hidden because type defaults to
                                    // "0".
                                    String h5IncomeUrl = Urls.h5_url_main + "/reports/income-overview.html";
                                    Intent intent1 = new Intent(context, PublicWebviewActivity.class);
                                    intent1.putExtra("url", h5IncomeUrl);
                                    startActivity(intent1);
                                    break;
                                case "22":
                                    WeexHelp.startWeex(context, "/dist/pages/Home/custPortrait/index/entry.js", null);
                                    break;
                                case "23":
                                    // The three role checks are independent, so a user whose
                                    // detail reports more than one role gets one screen started
                                    // per matching role.
                                    if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                                        Intent branch = new Intent(context, BranchListActivity.class);
                                        startActivity(branch);
                                    }
                                    if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                                        Intent platform = new Intent(context, SelectPlatformCompanyActivity.class);
                                        startActivity(platform);
                                    }
                                    if(ManagerApplication.getGeneralUserLoginDetail().isPlatform()){
                                        Map<String, Object> param = new HashMap<>();
                                        param.put("orgCode", ManagerApplication.getGeneralUserLoginDetail().empCompanyId);
                                        WeexHelp.startWeex(context, "/dist/pages/Home/platformManage/platformCompanyDetail/entry.js", param);
                                    }
                                    break;
                                case "24":
                                    // Codes 24, 25 and 28 share the rule that the iron-army flag
                                    // picks a dedicated screen, while other users get the
                                    // managing-role member pool.
                                    Intent intent245 = ManagerApplication.getGeneralUserLoginDetail().isIronArmy ? new Intent(context, RecommendationWithGoodsTaskListActivity.class) : new Intent(context, ManageRoleMemberPoolActivity.class);
                                    startActivity(intent245);
                                    break;
                                case "25":
                                    Intent intent225 = ManagerApplication.getGeneralUserLoginDetail().isIronArmy ? new Intent(context, CouponFollowupListActivity.class) : new Intent(context, ManageRoleMemberPoolActivity.class);
                                    startActivity(intent225);
                                    break;
                                case "26":
                                    // Codes 26 and 30 open the same visit-record screen.
                                    Intent intent2 = new Intent(context, VisitRecordActivity.class);
                                    startActivity(intent2);
                                    break;
                                case "27":
                                    Intent intent3 = new Intent(context, VisitSigninActivity.class);
                                    // Bridge parameter names are mapped to the extra names that
                                    // screen reads: custCode to orgid, custName to orgname,
                                    // taskType to visitStyle.
                                    if (url.contains("custCode")) {
                                        intent3.putExtra("orgid", uri.getQueryParameter("custCode"));
                                    }
                                    if (url.contains("custName")) {
                                        intent3.putExtra("orgname", uri.getQueryParameter("custName"));
                                    }
                                    if (url.contains("taskType")) {
                                        intent3.putExtra("visitStyle", uri.getQueryParameter("taskType"));
                                    }
                                    startActivity(intent3);
                                    break;
                                case "28":
                                    Intent intent28 = ManagerApplication.getGeneralUserLoginDetail().isIronArmy ? new Intent(context, IronArmyMemberPoolActivity.class) : new Intent(context, ManageRoleMemberPoolActivity.class);
                                    startActivity(intent28);
                                    break;
                                case "29":
                                    Intent intentclient = new Intent(context, BasicDataActivity.class);
                                    if (url.contains("custCode")) {
                                        intentclient.putExtra("wl_code", uri.getQueryParameter("custCode"));
                                    }
                                    startActivity(intentclient);
                                    break;
                                case "30":
                                    Intent intent30 = new Intent(context, VisitRecordActivity.class);
                                    startActivity(intent30);
                                    break;
                                case "31":
                                    Intent intent31 = new Intent(context, MsgCenterActivity.class);
                                    startActivity(intent31);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.toLowerCase().contains("htdjsbridgeaction://dismissview")) {
                    // Lets the page close this screen; returning true afterwards keeps the url
                    // from loading.
                    finish();
                } else if (url.startsWith("tel:")) {
                    try {
                        // ACTION_DIAL only fills in the dialer and needs no call permission; the
                        // exception is caught for devices with no app that handles it.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.toLowerCase().endsWith("pdf") || url.toLowerCase().endsWith("doc") || url.toLowerCase().endsWith("docx") || url.toLowerCase().endsWith("txt") || url.toLowerCase().endsWith("jpg") || url.toLowerCase().endsWith("png") || url.toLowerCase().endsWith("xls") || url.toLowerCase().endsWith("xlsx")) {
                    // Only a url that ends in one of these extensions, compared in lower case, is
                    // handed to an outside app: "a.PDF" matches, but "a.pdf?x=1" does not and
                    // loads in the WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // Startup fails when no app can open the url, and a toast then asks the
                        // user to install a browser.
                        ShowUtil.showToast(context,"请下载浏览器");
                    }
                } else if (url.contains("reports/income-overview.html") && url.contains("code")) {
                    Uri uri = Uri.parse(url);
                    // Keeps the code for onClick but still lets the page load normally through the
                    // default handling.
                    code = uri.getQueryParameter("code");
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // The title is set again here because onReceivedTitle may not fire for every
            // navigation, such as one back through history.
            @Override
            public void onPageFinished(WebView view, String url) {
                tv_title.setText(view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page whose certificate fails, so the load stops instead
                // of continuing.
                handler.cancel();
            }
        };
        // Attached through the tracing helper, which installs the client on the WebView and also
        // registers it for web load tracking.
        NBSWebLoadInstrument.setWebViewClient(webview, webViewClient);
        if ("0".equals(copy)) {
            // Consuming the long press keeps the WebView from starting text selection or its
            // context menu, so page text cannot be copied.
            webview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });

        }
    }

    /**
     * Routes a file request from the page by accept type once camera and storage permissions are
     * both granted; without them the user is asked to open the app settings instead.
     */
    private void openFile(String acceptType, boolean isCapture) {
        // Both permissions are required for every branch, including the generic file picker that
        // needs neither.
        final boolean permission = CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context);
        boolean permission1 = CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context);
        if (!permission || !permission1) {
            // Not cancelable, so the user must tap a button and the pending chooser gets resolved
            // through one of the two paths below.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("请去应用权限里面开启拍照权限和存储权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            // Request code 1 makes onActivityResult answer mUMA with null on
                            // return, so the page can ask again once permissions are granted.
                            startActivityForResult(intent, 1);
                        }
                    }).setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Only mUMA is answered here; it gets null and is cleared.
                            if (mUMA != null) {
                                mUMA.onReceiveValue(null);
                                mUMA = null;
                            }
                        }
                    });
            // This local dialog hides the field of the same name, so the reusable exit dialog is
            // not touched.
            AlertDialog dialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, dialog);
        } else {
            if ("video/*".equals(acceptType)) {
                recordVideo();
            } else if (!TextUtils.isEmpty(acceptType) && acceptType.startsWith("image/")) {
                openFileChooser(isCapture);
            } else {
                // Generic picker for any file type, returned with COMMON_REQUEST; the result is
                // handled the same way as a photo pick.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件选择"), COMMON_REQUEST);
            }
        }
    }

    /**
     * Prepares a camera output file, then either launches the camera directly or offers a chooser
     * that combines gallery picking with the camera. Both return with PHOTO_REQUEST.
     */
    protected void openFileChooser(boolean isCapture) {
        File imagePath = null;
        try {
            imagePath = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without an output file the camera cannot be used, so both pending callbacks are answered
        // with null and cleared, and the page is not left waiting.
        if (imagePath == null) {
            if (mUMA != null) {
                mUMA.onReceiveValue(null);
                mUMA = null;
            }
            if (mUM != null) {
                mUM.onReceiveValue(null);
                mUM = null;
            }
            return;
        }
        // Kept so onActivityResult can delete the file if nothing was written to it.
        imageFile = imagePath;
        imageUri = Uri.fromFile(imagePath);
        // android7.0添加FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 on, passing a file url to another app throws, so the camera gets a
            // content url from the FileProvider instead; the authority must match the provider
            // declared in the manifest.
            imageUri = FileProvider.getUriForFile(context, "com.zensavan.supermanager.fileprovider", imagePath);
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (isCapture) {     //拍照
            startActivityForResult(captureIntent, PHOTO_REQUEST);
        } else {   //选择图片
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setType("image/*");
            Intent intent = null;
            // Starts empty, so the chooser lists only the pickers when no camera app can handle
            // captureIntent.
            Intent[] extraIntents = {};

            //判断拍照的安装包是否存在
            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                // The camera intent is added only when some app resolves it, so the chooser never
                // offers an entry that cannot start.
                extraIntents = new Intent[]{captureIntent};
            }

            //自定义的intent
            intent = new Intent(Intent.ACTION_CHOOSER);
            // ACTION_CHOOSER with EXTRA_INTENT lists apps for the pick intent, and
            // EXTRA_INITIAL_INTENTS puts the camera entry first.
            intent.putExtra(Intent.EXTRA_INTENT, pickIntent); //需跳转的intent
            intent.putExtra(Intent.EXTRA_TITLE, "请选择图片");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);  //自定义的intent
            // When the camera is picked here, the result usually comes back without data, and
            // onActivityResultAboveL then falls back to imageUri.
            startActivityForResult(intent, PHOTO_REQUEST);
        }
    }

    // 录像视频
    private void recordVideo() {
        // Records a clip returned with VIDEO_REQUEST; the Uri comes back in the result Intent's
        // data.
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, 0 would be low.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The duration limit is in seconds, so recording stops after 10 seconds.
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(videoIntent, VIDEO_REQUEST);
    }

    //在公共图片目录创建拍照用的临时文件
    private static File createImageFile() throws IOException {
        // Prefix is "img_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile adds random
        // digits and ".jpg", so two captures in the same second still get distinct names.
        String imageName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile creates the empty file on disk right away, which is why an untouched
        // capture leaves a zero-length file behind.
        return File.createTempFile(imageName, ".jpg", storageDir);
    }

    /**
     * Both the back row and the explanation row are routed to onClick.
     */
    @Override
    protected void setListener() {
        ll_data_return.setOnClickListener(this);
        ll_guize.setOnClickListener(this);
    }

    /**
     * Sets the explanation bar from type. Any other value, such as "3", changes nothing here, so
     * the bar keeps the visibility given in the layout.
     */
    @Override
    protected void initData() {
        if(type.equals("0")){
            //0 没有状态说明 说明图片
            ll_guize.setVisibility(View.GONE);
            // Each visibility change is mirrored to the tracking agent so its view state matches
            // the screen.
            VdsAgent.onSetViewVisibility(ll_guize, View.GONE);
        }else  if(type.equals("1")){
            //图片说明
            ll_guize.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_guize, View.VISIBLE);
            iv_guize.setVisibility(View.VISIBLE);
            tv_status_shuoming.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_status_shuoming, View.GONE);
        }else if(type.equals("2")){
            //文字说明
            ll_guize.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_guize, View.VISIBLE);
            iv_guize.setVisibility(View.GONE);
            tv_status_shuoming.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_status_shuoming, View.VISIBLE);
            tv_status_shuoming.setText("状态说明");
        }
    }

    /**
     * Confirmation before leaving the sign-up page: the OK row only closes the dialog and keeps
     * the user on the page, while the cancel view closes both dialog and activity.
     */
    public void showdialog() {
        // Showing a dialog for an activity that is finishing or destroyed would fail, so nothing
        // happens then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // Content is set after show because an AlertDialog fills its own content when shown, which
        // would replace a layout set earlier.
        dialog.setContentView(R.layout.dialog_exit_activity_signup);
        // The rows are looked up through the dialog window because they belong to the dialog
        // layout, not the activity's.
        LinearLayout ok_layout = (LinearLayout) window.findViewById(R.id.ll_ok_layout);
        TextView cancle_layout = (TextView) window.findViewById(R.id.cancle_layout);
        ok_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * The sign-up test uses the starting h5url, while the edit-page tests use the url now shown,
     * so navigating away from sign-up still shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (h5url.contains("/activity/signUp/index")) {
            showdialog();
        } else if (webview.getUrl() != null && (webview.getUrl().contains("/customQuestion/edit")
                || webview.getUrl().contains("/onlineFeedback/detail"))) {
            // The action given as the last argument goes back one page or finishes when there is
            // no history; returning true lets the dialog close.
            PlainAlertDialog editDialog = new PlainAlertDialog(act).title("是否退出编辑页面?")
                    .actions(null, null, null, new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View getView) {
                            if (webview.canGoBack()) {
                                webview.goBack();
                            } else {
                                finish();
                            }
                            return true;
                        }
                    });
            editDialog.show();
            VdsAgent.showDialog((Dialog) editDialog);
        } else if (webview.canGoBack()) {
            // Plain history back; the activity finishes only when the WebView has nowhere to go
            // back to.
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Click handler for the back row and the explanation row; the tracing enter and exit calls
     * bracket the whole switch.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The back row behaves exactly like the system back key, including the exit and edit
            // dialogs.
            case R.id.ll_data_return:
                onBackPressed();
                break;
            case R.id.ll_guize:
                String h5IncomeUrl = "";
                // For type "3", headquarters uses the captured code when there is one. The branch
                // check runs second, so if both role flags are true the branch code wins. For any
                // type not listed, the url stays "".
                if(type.equals("3")){
                    if(ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()){
                        if (!TextUtils.isEmpty(code)) {
                            h5IncomeUrl = Urls.h5_url_main + "/reports/income-history.html?code="+code;
                        } else {
                            h5IncomeUrl = Urls.h5_url_main + "/reports/income-history.html";
                        }
                    }
                    if(ManagerApplication.getGeneralUserLoginDetail().isBranch()){
                        h5IncomeUrl = Urls.h5_url_main + "/reports/income-history.html?code="+ ManagerApplication.getGeneralUserLoginDetail().biBranchCode;
                    }
                }else if(type.equals("1")){
                    h5IncomeUrl = Urls.h5_url_main + "/activity/instruction.html";
                }else if(type.equals("2")){
                    h5IncomeUrl = Urls.h5_url_main + "/branch/danger/intro.html";
                }
                // The explanation opens in a new instance of this activity with no type extra, so
                // that instance shows no explanation bar.
                Intent intent1 = new Intent(context, PublicWebviewActivity.class);
                intent1.putExtra("url", h5IncomeUrl);
                startActivity(intent1);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选择文件的回调 返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app settings screen: the pending chooser is answered with null so the page
        // can retry.
        if (requestCode == 1) { //跳转到权限设置页面回调，清空mUMA,为了继续打开文件
            if (mUMA != null) {
                mUMA.onReceiveValue(null);
                mUMA = null;
            }
        } else if (requestCode == PHOTO_REQUEST || requestCode == COMMON_REQUEST) {  //拍照或选择图片或者选择的文件
            // Removes the temporary capture file if nothing was written to it, as after a
            // cancelled shot or a gallery pick. The field itself is left set.
            if (imageFile != null && imageFile.length() == 0) {
                imageFile.delete();
            }
            // Without a pending callback there is nobody to hand the result to.
            if (mUM == null && mUMA == null)  //防止mUM与mUMA为null报错
                return;
            // Only a successful result with data yields a Uri; for the older callback a cancel
            // becomes null here.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();  //设置返回的result
            // mUMA is checked first, so when both callbacks are set the array callback is answered
            // and mUM is left pending.
            if (mUMA != null) {  //大于5.0
                if (resultCode == RESULT_OK) {
                    onActivityResultAboveL(requestCode, resultCode, data); //返回结果的处理
                } else {
                    mUMA.onReceiveValue(null);
                    mUMA = null;
                }
            } else if (mUM != null) {     //大于4.0，小于5.0
                if (resultCode == RESULT_OK) {
                    mUM.onReceiveValue(result);
                    mUM = null;
                } else {
                    // On a cancel the older callback receives Uri.EMPTY, not null.
                    mUM.onReceiveValue(Uri.EMPTY);
                    mUM = null;
                }
            }
        } else if (requestCode == VIDEO_REQUEST) {  //录小视频的回调
            // The video result is used as one Uri: for mUMA it is wrapped in a one-element array,
            // and for mUM it is passed as is; both are then cleared.
            if (mUM == null && mUMA == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUMA != null) {    // 大于5.0
                if (resultCode == RESULT_OK) {
                    mUMA.onReceiveValue(new Uri[]{result});
                } else {
                    mUMA.onReceiveValue(null);
                }
                mUMA = null;
            } else if (mUM != null) {  //大于4.0,小于5.0，只返回单个路径
                if (resultCode == RESULT_OK) {
                    mUM.onReceiveValue(result);
                } else {
                    mUM.onReceiveValue(Uri.EMPTY);
                }
                mUM = null;
            }
        }
    }

    /**
     * Turns a successful photo or file result into the Uri array mUMA expects, covering
     * multi-select through clip data, a single data url and a camera shot with no data.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Stays null unless one of the cases below fills it, so any other outcome reports null to
        // the page.
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (data != null) {    //选择的文件
                String dataString = data.getDataString();
                // Clip data holds one item per selected file when several are picked.
                ClipData clipData = data.getClipData();  //获取可能出现多选返回的data
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data url is present it replaces the clip-data array, so a pick that sets
                // both is reported as that one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else {  //拍照
                // A camera shot returns no data, so the file prepared in openFileChooser is
                // reported. This branch returns before the final clear below, leaving mUMA set.
                if (requestCode == PHOTO_REQUEST) {
                    mUMA.onReceiveValue(new Uri[]{imageUri});
                    return;
                }
            }
        }
        // Reached for picker results and for a COMMON_REQUEST with no data, in which case the page
        // gets null.
        mUMA.onReceiveValue(results);
        mUMA = null;
    }

    /**
     * Layout inflated for this screen; it must contain every view id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_datatable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base class creates the screen and ends after it, so the trace
        // covers the base onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for tracing and leaves handling to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume and start follow the same pattern: a begin mark before the super call and an
     * end mark after it.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the app-state monitor before the base class handles it.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
