/*
 * Carries one SubmitServicePaymentBean as a payment request object, set through the constructor.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

/**
 * 支付操作
 */

public class PayEvent {

  public SubmitServicePaymentBean submitServicePaymentBean;

  public PayEvent(SubmitServicePaymentBean submitServicePaymentBean) {
    this.submitServicePaymentBean = submitServicePaymentBean;
  }
}
