// Stand-in for the GrowingIO start-up settings.
package com.growingio.android.sdk.collection;

public class Configuration {
    String channel;
    boolean debugMode;

    /**
     * Stores nothing and only returns this, unlike GrowingIO, where this call turns on tracking of
     * all fragments.
     */
    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
