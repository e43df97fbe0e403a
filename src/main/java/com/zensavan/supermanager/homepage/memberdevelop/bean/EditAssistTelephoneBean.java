/*
 * Serializable contact entry with relationship, name and phone number, plus a local uid.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.io.Serializable;

public class EditAssistTelephoneBean implements Serializable {
    public String relationship;
    public String contacterName;
    public String tel;
    /**
     * Transient, so Java serialization skips it and a deserialized copy reads uid as 0.
     */
    public transient long uid;
}
