/*
 * Serializable sign-in target that can be passed between screens in an Intent. Only orgid and
 * orgname have setters; the branch and platform names can only be read here.
 */
package com.zensavan.supermanager.homepage.visitsignin.bean;

import java.io.Serializable;

/*签到对象：会员店、平台公司或分部*/
public class QianDaoObject implements Serializable {
    private String orgid;
    private String orgname;
    private String fbname;
    private String ptname;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getFbname() {
        return fbname;
    }

    public String getPtname() {
        return ptname;
    }
}
