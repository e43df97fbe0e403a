// Stand-in for the NetworkBench APM trace record held by instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
