/*
 * Getter and setter holder for three string values, wait_deliver, wait_pay and be_confirmed, which
 * serves as the data payload of OrderNumBean. The class does no parsing, so the values stay
 * strings.
 */
package com.zensavan.supermanager.homepage.order.bean;

public class OrderNumItam {
    private String wait_deliver;
    private String wait_pay;
    private String be_confirmed;

    public String getWait_deliver() {
        return wait_deliver;
    }

    public void setWait_deliver(String wait_deliver) {
        this.wait_deliver = wait_deliver;
    }

    public String getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(String wait_pay) {
        this.wait_pay = wait_pay;
    }

    public String getBe_confirmed() {
        return be_confirmed;
    }

    public void setBe_confirmed(String be_confirmed) {
        this.be_confirmed = be_confirmed;
    }
}
