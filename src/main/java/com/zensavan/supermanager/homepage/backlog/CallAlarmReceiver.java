/*
 * Shows one long toast for each broadcast it receives; it reads nothing from the Intent, so every
 * delivery shows the same text.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 待办任务的闹钟到点时提醒
 */
public class CallAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "您有待办任务到了提醒时间", Toast.LENGTH_LONG).show();
    }
}
