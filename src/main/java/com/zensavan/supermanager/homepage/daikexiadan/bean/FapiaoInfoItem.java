/*
 * Holds one set of invoice details: invoiceCompanyName, taxManId, invoiceAddress, contactPhone,
 * bankName, bankAccount and invoiceNotify, all strings with getters only. Being Serializable, the
 * whole object can travel in an Intent extra or Bundle.
 */
package com.zensavan.supermanager.homepage.daikexiadan.bean;

import java.io.Serializable;

public class FapiaoInfoItem implements Serializable {
    private String invoiceCompanyName, taxManId, invoiceAddress, contactPhone, bankName, bankAccount, invoiceNotify;

    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }

    public String getTaxManId() {
        return taxManId;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getInvoiceNotify() {
        return invoiceNotify;
    }
}
