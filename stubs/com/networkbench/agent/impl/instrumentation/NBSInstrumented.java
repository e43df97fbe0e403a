// Stand-in for the NetworkBench APM marker of instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
