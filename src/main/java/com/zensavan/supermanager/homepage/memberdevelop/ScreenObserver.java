/*
 * Forwards screen-on, screen-off and user-present broadcasts to one listener through a receiver
 * registered at runtime. Start with requestScreenStateUpdate and end with stopScreenStateUpdate;
 * the receiver field is the state the two calls share, so stop can unregister exactly what request
 * registered.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off and when the user unlocks it.
 */
public class ScreenObserver {
    private final Context context;
    private BroadcastReceiver receiver;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenObserver(Context context) {
        // Registering on the application context keeps the observer from holding an Activity that
        // could be destroyed while the receiver is live.
        this.context = context.getApplicationContext();
    }

    public void requestScreenStateUpdate(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Drops any earlier receiver first, so calling request twice leaves one receiver and each
        // event reaches the listener once.
        stopScreenStateUpdate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onScreenOff();
                } else {
                    listener.onUserPresent();
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        // The null check makes stop do nothing when nothing is registered, for example before the
        // first request or on a second stop.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field keeps a later stop from unregistering the same receiver again,
            // which Android rejects with IllegalArgumentException.
            receiver = null;
        }
    }
}
