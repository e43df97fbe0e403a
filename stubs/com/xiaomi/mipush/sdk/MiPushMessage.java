// Stand-in for a Xiaomi push message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Has no setters, unlike the SDK's message.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private String topic;
    private String alias;
    private String userAccount;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
