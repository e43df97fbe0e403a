/*
 * A feedback record without an id, holding only its creation date and content as read-only
 * strings; FankuiRecordAdapter displays these.
 */
package com.zensavan.supermanager.task.bean;

public class Fankuirecord {
    private String createdate;
    private String content;

    public String getCreatedate() {
        return createdate;
    }

    public String getContent() {
        return content;
    }
}
