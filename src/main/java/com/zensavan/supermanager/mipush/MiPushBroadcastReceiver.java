/*
 * Handles push SDK callbacks for pass-through messages, notification arrival, notification clicks,
 * command results and registration. Notification content is a JSON string whose optTypeCode
 * decides the action. On arrival the screen is briefly woken and any of ten codes sends a
 * "hasMessage" broadcast. On click the same ten codes each start an activity in a new task with
 * extras copied from the JSON. The fields keep the last topic, alias, account, registration id and
 * time window reported to this receiver instance. A successful registration in onCommandResult
 * subscribes to a topic chosen from the server base URL.
 */
package com.zensavan.supermanager.mipush;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.homepage.memberdevelop.BasicDataActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreAuditDetailActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreRegisterDetailActivity;
import com.zensavan.supermanager.homepage.njssignup.NjsDeclareDetailActivity;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.my.msgcenter.MsgCenterActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 小米推送接收器
 */
@NBSInstrumented
public class MiPushBroadcastReceiver extends PushMessageReceiver {

    /**
     * Set from the first command argument when a "register" result has code 0, in both
     * onCommandResult and onReceiveRegisterResult.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    /**
     * Updated both by message callbacks and by successful topic command results; alias and account
     * follow the same pattern.
     */
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * mStartTime and mEndTime come from the first and second arguments of a successful
     * "accept-time" result.
     */
    private String mStartTime;
    private String mEndTime;
    public static boolean isRed = false;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored. A message carrying
        // both a topic and an alias updates mTopic alone.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        VdsAgent.onXiaoMiMessageClick(this, context, message);
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getContent())) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message.getContent());
                // getString throws JSONException when the key is absent; the catch then skips any
                // launch, but the topic and alias bookkeeping below still runs.
                String optTypeCode = jsonObject.getString("optTypeCode");
                if (!TextUtils.isEmpty(optTypeCode)) {
                    // the receiver context is not an Activity, so every launch needs a new task
                    switch (optTypeCode) {
                        case "0002":
                            Intent intent1 = new Intent(context, MemberStoreAuditDetailActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If memberId or msgId is missing, getString throws before
                            // startActivity, so nothing opens; the same holds for every getString
                            // in the cases below.
                            intent1.putExtra("memberId", jsonObject.getString("memberId"));
                            intent1.putExtra("msgId", jsonObject.getString("msgId"));
                            context.startActivity(intent1);
                            break;
                        case "0003":
                            Intent intent2 = new Intent(context, MemberStoreRegisterDetailActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("memberId", jsonObject.getString("memberId"));
                            intent2.putExtra("msgId", jsonObject.getString("msgId"));
                            context.startActivity(intent2);
                            break;
                        case "0004":
                            Intent intent3 = new Intent(context, BasicDataActivity.class);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The JSON field custCode is passed under the extra name wl_code.
                            intent3.putExtra("wl_code", jsonObject.getString("custCode"));
                            context.startActivity(intent3);
                            break;
                        case "0101":
                            Intent intent5 = new Intent(context, RecommendationWithGoodsTaskListActivity.class);
                            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent5.putExtra("msgId", jsonObject.getString("msgId"));
                            context.startActivity(intent5);
                            break;
                        case "0102":
                            Intent intent6 = new Intent(context, CouponFollowupListActivity.class);
                            intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent6.putExtra("msgId", jsonObject.getString("msgId"));
                            context.startActivity(intent6);
                            break;
                        case "0103":
                            Intent intent7 = new Intent(context, PublicWebviewActivity.class);
                            intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The jump URL is passed as received, with no base prefix added.
                            String jumpUrl = jsonObject.getString("jumpUrl");
                            intent7.putExtra("url", jumpUrl);
                            context.startActivity(intent7);
                            break;
                        case "0201":
                            Intent intent8 = new Intent(context, MsgCenterActivity.class);
                            // setFlags replaces any earlier flags. With CLEAR_TOP, an existing
                            // message center in the task has the activities above it finished and
                            // is brought forward instead of stacking a new copy.
                            intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent8);
                            break;
                        // Both codes open the message center exactly as code 0201 does, with no
                        // extras; any code not listed matches no case and opens nothing.
                        case "0301":
                        case "0302":
                            Intent intent = new Intent(context, MsgCenterActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            break;
                        case "0303":
                            Intent intent4 = new Intent(context, NjsDeclareDetailActivity.class);
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent4.putExtra("actionCompanyId", jsonObject.getString("actionCompanyId"));
                            context.startActivity(intent4);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after the launch attempt and even if parsing failed, using the same first-non-empty
        // order as the other message callbacks.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        VdsAgent.onXiaoMiMessageArrived(this, context, message);
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // Runs for every arriving notification, before the content is checked. The keyguard is
        // disabled, a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on as it is acquired
        // and is released at once, and then the keyguard is re-enabled.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakelock = pm.newWakeLock
                (PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        //点亮屏幕
        mWakelock.acquire();
        //释放
        mWakelock.release();
        keyguardLock.reenableKeyguard();
        if (!TextUtils.isEmpty(message.getContent())) {
            try {
                // The ten listed codes match the ones the click handler opens, and each sends the
                // same "hasMessage" broadcast. An unknown code, a missing key or bad JSON sends
                // nothing.
                String optTypeCode = NBSJSONObjectInstrumentation.init(message.getContent()).getString("optTypeCode");
                if (!TextUtils.isEmpty(optTypeCode)) {
                    switch (optTypeCode) {
                        case "0002":
                        case "0003":
                        case "0004":
                        case "0101":
                        case "0102":
                        case "0103":
                        case "0201":
                        case "0301":
                        case "0302":
                        case "0303":
                            context.sendBroadcast(new Intent("hasMessage"));
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing. For example, a one-element list gives
        // cmdArg1 that element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // In every branch only a result code of 0 changes state; any other code is ignored.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // This is a substring test on the whole base URL. Any URL containing "test",
                // "prep" or "dev" anywhere, including inside a host name, picks the test topic;
                // every other URL picks the production topic.
                if (Urls.url_main.contains("test") || Urls.url_main.contains("prep") || Urls.url_main.contains("dev")) {
                    //申请推送测试topic
                    MiPushClient.subscribe(context, "TestSuperManager", null);
                } else {
                    //申请推送生产topic
                    MiPushClient.subscribe(context, "ProductSuperManager", null);
                }
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Both set and unset store the argument they report, so mAlias holds the last
                // alias named in either command.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The command string is compared exactly as written here, so only a result
                // carrying this exact text reaches this branch.
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i("onReceiveRegisterResult", "小米推送注册成功");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Same success test and id extraction as the register branch of onCommandResult, but here
        // setRegid is called instead of subscribing to a topic.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i("注册成功RegId>>>", "" + mRegId);
                setRegid(context);
            }
        }
    }

    public void setRegid(Context context) {
    }

    /**
     * 判断当前在前台还是在后台
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The first process whose name equals the package name decides the result. If no process
        // matches, the method returns false, the same as being in the foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Only exact FOREGROUND importance counts as foreground here. For example,
                // IMPORTANCE_VISIBLE differs from it, so the method returns true.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }
}
