/*
 * Drives the in-app update check for one Activity. start compares the installed version name with
 * the server's latest version and posts a message to handler. handler either toasts that the app
 * is current, when asked to, or shows the update dialog. When the installed version is below the
 * server's lowest version, the dialogs cannot be dismissed and declining finishes the activity.
 * Confirming downloads at once on Wi-Fi, or after a second prompt otherwise; it needs storage
 * permission and hands the finished APK from DownloadManager to the system installer, falling back
 * to UploadApkWebsiteActivity on errors.
 */
package com.zensavan.common.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.example.estewardslib.util.ShowUtil;

import java.io.File;

public class UpdateMain {


    /**
     * The installed version name; it stays null if the lookup in start fails, which isMinVersion
     * treats as not older.
     */
    private String localVersion;
    private VersionBean versionInfo;
    private VersionBean info;
    /**
     * Copied from lowestversionno; an installed version below it makes the update mandatory.
     */
    private String minVersion;
    private final
    String TAG = this.getClass().getName();
    /**
     * Message codes; start posts only UPDATA_NONEED and UPDATA_CLIENT, and handler handles only
     * those two.
     */
    private final
    int UPDATA_NONEED = 0;
    private final
    int UPDATA_CLIENT = 1;
    private final
    int GET_UNDATAINFO_ERROR = 2;
    private final
    int SDCARD_NOMOUNTED = 3;
    private final
    int DOWN_ERROR = 4;
    private Activity activity;

    /**
     * versionInfo must not be null, since lowestversionno is read from it here.
     */
    public UpdateMain(Activity activity, VersionBean versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
        this.minVersion = versionInfo.lowestversionno;
    }

    public void start(boolean showLatestToast) {
        // Stored before posting, so handler knows whether to toast when no update is needed.
        this.bo = showLatestToast;
        try {
            localVersion = getVersionName(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An update is offered only when the installed version is strictly older than the latest.
        // For example, 2.3 against 2.10 compares 3 with 10 and shows the dialog, while 2.10
        // against 2.10 only leads to the toast.
        if (!isMinVersion(localVersion, versionInfo.latestversionno)) {
            android.os.Message msg = new android.os.Message();
            msg.what = UPDATA_NONEED;
            handler.sendMessage(msg);
        } else {
            android.os.Message msg = new android.os.Message();
            msg.what = UPDATA_CLIENT;
            handler.sendMessage(msg);
        }


    }

    /**
     * 更新UI
     */
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs UpdateMain, so
        // construction must happen on a thread with a Looper, and messages are handled on that
        // thread.
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_NONEED:
                    // Only a check started with start(true) reports that the app is already up to
                    // date.
                    if(bo) {
                        Toast toast = Toast.makeText(activity.getApplicationContext(), "已是更新版本！", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                    break;
                case UPDATA_CLIENT:
                    // 对话框通知用户升级程序
                    showUpdataDialog();
                    break;
            }
        }

    };
    /**
     * Values returned by getNetWorkType.
     */
    public final int NETWORKTYPE_INVALID = 0;
    public final int NETWORKTYPE_WAP = 1;
    public final int NETWORKTYPE_2G = 2;
    public final int NETWORKTYPE_3G = 3;
    public final int NETWORKTYPE_WIFI = 4;
    /**
     * Set by start; true makes handler toast when no update is needed.
     */
    public boolean bo;

    /**
     * Reports the active connection. WIFI gives NETWORKTYPE_WIFI. MOBILE gives NETWORKTYPE_WAP
     * when a default proxy host is set, otherwise 3G or 2G depending on isFastMobileNetwork. No
     * connection, or any other type name, gives NETWORKTYPE_INVALID.
     */
    public int getNetWorkType() {
        int mNetWorkType = NETWORKTYPE_INVALID;

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                String proxyHost = Proxy.getDefaultHost();
                mNetWorkType = TextUtils.isEmpty(proxyHost)
                        ? (isFastMobileNetwork() ? NETWORKTYPE_3G
                        : NETWORKTYPE_2G)
                        : NETWORKTYPE_WAP;
            }
        }
        return mNetWorkType;
    }

    /**
     * 分类网络
     *
     * @return 是否为较快的移动网络
     */
    private boolean isFastMobileNetwork() {
        // LTE, UMTS, the HSPA family, the EVDO revisions and eHRPD count as fast; 1xRTT, CDMA,
        // EDGE, GPRS, iDEN and unknown or unlisted types do not.
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 获取程序版本名称
     */
    public static String getVersionName(Context ctx) throws Exception {
        // Reads versionName of the calling app's own package; start and EncryptInterceptor both
        // catch the declared Exception.
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * 比较版本号
     *
     * @param localVersion
     * @param lowestversionno
     * @return 前者是否低于后者
     */
    public static boolean isMinVersion(String localVersion, String lowestversionno) {

        // Compares dot-separated numeric parts left to right, padding the shorter version with
        // zeros. 1.2 against 1.2.0 is equal and returns false; 1.9 against 1.10 compares 9 with 10
        // and returns true. An empty or null input returns false, and a non-numeric part such as
        // 2-beta makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(lowestversionno)) {
            String[] arr1 = localVersion.split("\\.");
            String[] arr2 = lowestversionno.split("\\.");
            int n = Math.max(arr1.length, arr2.length);
            for (int i = 0; i < n; i++) {
                int v1 = i < arr1.length ? Integer.parseInt(arr1[i]) : 0;
                int v2 = i < arr2.length ? Integer.parseInt(arr2[i]) : 0;
                if (v1 > v2) {
                    return false;
                } else if (v1 < v2) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * 弹出对话框提示用户更新
     */
    protected void showUpdataDialog() {
        if (activity == null) return;
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        builer.setTitle("超级经理人V" + versionInfo.latestversionno + "版");
        builer.setMessage(versionInfo.versioncontext);

        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Log.i(TAG, "下载apk,更新");
                // Only Wi-Fi downloads at once; mobile, WAP and even no connection go through the
                // second confirmation.
                if (getNetWorkType() == NETWORKTYPE_WIFI) {//wifi
                    downLoadApk();
                } else {
                    reShowUpdataDialog();
                }
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // On a forced update, declining closes the current activity instead of leaving the
                // old version in use.
                if (isMinVersion(localVersion, minVersion)) {
                    activity.finish();
                }
            }
        });
        // Forced update, e.g. installed 1.0 below lowest 1.2: the back key and outside taps cannot
        // dismiss the dialog, which leaves only the two buttons.
        if (isMinVersion(localVersion, minVersion)) {
            builer.setCancelable(false);
        } else {
            builer.setCancelable(true);
        }
        // A finishing or destroyed activity has no usable window to show a dialog in, so nothing
        // is shown.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = builer.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 非wifi环境下再次提示
     */
    protected void reShowUpdataDialog() {

        // Second prompt for connections other than Wi-Fi, with the same forced-update rules as
        // showUpdataDialog.
        AlertDialog.Builder builer = new AlertDialog.Builder(activity);
        builer.setTitle("当前不是WIFI环境，会消耗流量，确定更新吗？");
        builer.setMessage(versionInfo.versioncontext);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Log.i(TAG, "下载apk,更新");
                downLoadApk();
            }
        });
        builer.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (isMinVersion(localVersion, minVersion)) {
                    activity.finish();
                }
            }
        });
        if (isMinVersion(localVersion, minVersion)) {
            builer.setCancelable(false);
        } else {
            builer.setCancelable(true);
        }
        AlertDialog dialog = builer.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 下载apk
     */
    protected void downLoadApk() {
        // Without storage permission the download does not start. The dialog only opens this app's
        // details page in system settings, and the user must confirm the update again afterwards.
        if (CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity)) {
            ShowUtil.showToast(activity.getApplicationContext(), "后台正在下载,可在通知栏查看进度");
            downloadFile();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("请去应用权限里面开启存储空间权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            activity.startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    });
            AlertDialog dialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, dialog);
        }
    }

    /**
     * request is built once and reused by later downloadFile calls; uriString holds the local URI
     * of the last finished download.
     */
    DownloadManager.Request request;
    DownloadManager downloadManager;
    String uriString;//file:///storage/XXXXXX/XXX/XXX.apk

    public void downloadFile() {
        try {
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Each call enqueues a new download and registers a new receiver, even though the
            // request object is reused.
            if (request == null) {
                request = new DownloadManager.Request(Uri.parse(versionInfo.versionurl));
                // The APK goes to supermanager/supermanager.apk in public external storage, the
                // write access that downLoadApk checks for.
                request.setDestinationInExternalPublicDir("supermanager", "supermanager.apk");
                request.setTitle("超级经理人");//可显示在通知栏
                // The notification stays visible during and after the download, both mobile and
                // Wi-Fi may be used, and the file is hidden from the Downloads app.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setVisibleInDownloadsUi(false);
                request.setMimeType("application/vnd.android.package-archive");
            }

            long downloadId = downloadManager.enqueue(request);
            // Receives every completed download. It unregisters itself when the completion is for
            // its own downloadId, then reads that download's local file URI and starts
            // installation.
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    VdsAgent.onBroadcastReceiver(this, context, intent);

                    try {
                        String action = intent.getAction();
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                                activity.unregisterReceiver(this);
                            }
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                            Cursor c = downloadManager.query(query);
                            try {
                                if (c.moveToFirst()) {
                                    uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    installApk(uriString);
                                }
                            } finally {
                                c.close();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while handling the completion, such as a null cursor or an
                        // installer error, sends the user to UploadApkWebsiteActivity instead.
                        Intent intent1 = new Intent(activity, UploadApkWebsiteActivity.class);
                        activity.startActivity(intent1);
                    }
                }
            };
            activity.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // A failure to set up or enqueue the download falls back to the same activity.
            Intent intent = new Intent(activity, UploadApkWebsiteActivity.class);
            activity.startActivity(intent);
        }
    }


    //安装apk
    public void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
        } else {
            String realFilePath = filePath.replaceFirst("file://", "");
            File file = new File(realFilePath);
            Uri apkUri = FileProvider.getUriForFile(activity, "com.zensavan.supermanager.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }
}
