/*
 * Holds the settings for one KPI view: a type, three URLs (branch, platform and VIP) and three
 * titles. Unlike the other beans here, it has a constructor that sets all seven fields at once. It
 * has no no-argument constructor, so every creation must supply all values. Setters still allow
 * any field to be changed afterwards.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

public class KpiDetail {
    
    private String type;//类型
    private String fenBuUrl;//分部链接
    private String platUrl;//平台链接
    private String vipUrl;//VIP链接
    private String headTitle;//顶部标题
    private String tabTitle;//分部标题
    private String onlyPlatTitle;//只有平台标题
    /**
     * All seven parameters are Strings in the order type, fenBuUrl, platUrl, vipUrl, headTitle,
     * tabTitle, onlyPlatTitle. Passing them in the wrong order still compiles, and the fields
     * silently swap.
     */
    public KpiDetail(String type, String fenBuUrl, String platUrl, String vipUrl, String headTitle,
            String tabTitle, String onlyPlatTitle) {
        super();
        this.type = type;
        this.fenBuUrl = fenBuUrl;
        this.platUrl = platUrl;
        this.vipUrl = vipUrl;
        this.headTitle = headTitle;
        this.tabTitle = tabTitle;
        this.onlyPlatTitle = onlyPlatTitle;
    }
    
    
    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getFenBuUrl() {
        return fenBuUrl;
    }
    public void setFenBuUrl(String fenBuUrl) {
        this.fenBuUrl = fenBuUrl;
    }

    public String getPlatUrl() {
        return platUrl;
    }

    public void setPlatUrl(String platUrl) {
        this.platUrl = platUrl;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }
    public String getHeadTitle() {
        return headTitle;
    }
    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }
    public String getTabTitle() {
        return tabTitle;
    }
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
    public String getOnlyPlatTitle() {
        return onlyPlatTitle;
    }
    public void setOnlyPlatTitle(String onlyPlatTitle) {
        this.onlyPlatTitle = onlyPlatTitle;
    }
    
}
