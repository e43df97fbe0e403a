/*
 * A Serializable pair of content text and a feelingType that stays "1" unless a caller sets it.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

import java.io.Serializable;

public class CommitEditServiceStudyBean implements Serializable {
    public String feelingType = "1";
    public String content;
}
