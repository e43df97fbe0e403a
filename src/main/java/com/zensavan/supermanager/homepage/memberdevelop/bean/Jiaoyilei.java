/*
 * Holds trade-related figures for one member: trade amount, platform purchase amount and count,
 * goods, VIP counts and activity purchases. Every value is kept as a String exactly as set, and
 * the accessors only store and return references. Nothing here parses, checks or defaults a value.
 * Any code that does arithmetic must parse the strings itself and handle null for a field that was
 * never set.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * JingyingziliaoItem holds one of these as its jy part.
 */
public class Jiaoyilei {
    private String deal;//交易额
    private String ptcg_lj;//平台采购金额
    private String ptcgcs_lj;//平台采购次数
    private String sp_lj;//商品累计
    private String vip_lj;//VIP数采集累计
    private String vip;//VIP数采集当月新增
    private String commodity;//商品
    private String purchase;//活动采购
    public String getPtcg_lj() {
        return ptcg_lj;
    }
    public void setPtcg_lj(String ptcg_lj) {
        this.ptcg_lj = ptcg_lj;
    }
    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getSp_lj() {
        return sp_lj;
    }

    public void setSp_lj(String sp_lj) {
        this.sp_lj = sp_lj;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }
    public String getVip_lj() {
        return vip_lj;
    }

    public void setVip_lj(String vip_lj) {
        this.vip_lj = vip_lj;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
    public String getPtcgcs_lj() {
        return ptcgcs_lj;
    }

    public void setPtcgcs_lj(String ptcgcs_lj) {
        this.ptcgcs_lj = ptcgcs_lj;
    }
    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }
}
