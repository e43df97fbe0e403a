// Stand-in for the NetworkBench APM agent: nothing is sent, the caller goes on.
package com.networkbench.agent.impl;

public class NBSAppAgent {
    public static void setUserIdentifier(String id) {
    }
}
