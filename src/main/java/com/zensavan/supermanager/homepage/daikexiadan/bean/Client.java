/*
 * Holds a client's companyName, memberCode and memberId as read-only strings; being Serializable,
 * it can be put into an Intent or Bundle.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class Client implements Serializable {
    private String companyName, memberCode, memberId;

    public String getCompanyName() {
        return companyName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberId() {
        return memberId;
    }
}
