/*
 * Throttles clicks: the first click runs onSingleClick, and further clicks are ignored for 1500
 * ms, after which a runnable posted to the view re-enables the listener.
 */
package com.zensavan.basemodule.util;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * Per-instance, so all views sharing one listener share the same 1500 ms window.
     */
    private boolean enabled = true;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hooks wrap the body; the exit call runs for ignored clicks too.
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (enabled) {
            enabled = false;
            onSingleClick();
            //目前针对暂未考虑view不可用等其他情况下的重复点击防护
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enabled = true;
                }
            }, 1500);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onSingleClick();
}
