/*
 * Holds one platform company's entry in a sign-in-rate ranking: its rank, organisation code, name
 * and sign rate, all kept as strings. There are only getters, so nothing in this class assigns the
 * values.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

/**
 * 平台公司签到率排名中的一家
 */
public class Platqiandaolv {
    private String ranking;
    private String orgcode;
    private String orgname;
    private String signRate;

    public String getRanking() {
        return ranking;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getSignRate() {
        return signRate;
    }
}
