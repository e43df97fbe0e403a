/*
 * Flat form of one chosen item: the ids of its type, detail and item, plus the item's record text.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

public class SubmitServiceType {
    public String serviceTypeId;
    public String serviceTypeDetailId;
    public String detailItemId;
    public String detailItemRecord;
}
