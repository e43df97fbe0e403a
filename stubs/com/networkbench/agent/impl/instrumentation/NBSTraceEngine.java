// Stand-in for the NetworkBench APM page-trace hooks: no tracing, the page goes on.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
