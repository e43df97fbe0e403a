// Stand-in for the NetworkBench APM user-action hooks: no tracing, the handler goes on.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Hooks are empty: unlike the real agent, no user action is traced.
 */
public class NBSActionInstrumentation {
    public static void onClickEventEnter(View v, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View v, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View v, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onKeyDownAction(int keyCode, String name) {
    }
}
