/*
 * Wraps one text string in a Serializable holder; the no-argument constructor leaves text null.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import java.io.Serializable;

public class OtherDecision implements Serializable {

    public String text;

    public OtherDecision() {
    }

    public OtherDecision(String text) {
        this.text = text;
    }

}
