// Stand-in for the GrowingIO marker of instrumented handlers.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
