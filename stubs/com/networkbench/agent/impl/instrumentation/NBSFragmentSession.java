// Stand-in for the NetworkBench APM fragment lifecycle hooks: no tracing.
package com.networkbench.agent.impl.instrumentation;

/**
 * Every hook is empty; unlike the real agent, no fragment lifecycle step is traced.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String cls) {
    }

    public static void fragmentOnCreateViewEnd(String name, Object container, String cls) {
    }

    public static void fragmentSessionResumeBegin(String name, String cls) {
    }

    public static void fragmentSessionResumeEnd(String name, String cls) {
    }

    public static void fragmentStartEnd(String name, String cls) {
    }

    public void fragmentSessionStarted(String name, String cls) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }
}
