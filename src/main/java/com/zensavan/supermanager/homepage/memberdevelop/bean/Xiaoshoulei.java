/*
 * Holds sales figures for one member: cumulative trade amount, 会中购 amount, billed packs and billed
 * amount.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * JingyingziliaoItem holds one of these as its xs part. All four fields are Strings that are
 * stored and returned unchanged.
 */
public class Xiaoshoulei {
    private String jyje_lj;//累计交易额
    private String hzgDeal;//会中购
    private String billing;//开单烟包数
    private String kdje_lj;//开单金额

    public String getKdje_lj() {
        return kdje_lj;
    }

    public void setKdje_lj(String kdje_lj) {
        this.kdje_lj = kdje_lj;
    }

    public String getBilling() {
        return billing;
    }

    public void setBilling(String billing) {
        this.billing = billing;
    }

    public String getJyje_lj() {
        return jyje_lj;
    }

    public void setJyje_lj(String jyje_lj) {
        this.jyje_lj = jyje_lj;
    }

    public String getHzgDeal() {
        return hzgDeal;
    }

    public void setHzgDeal(String hzgDeal) {
        this.hzgDeal = hzgDeal;
    }


}
