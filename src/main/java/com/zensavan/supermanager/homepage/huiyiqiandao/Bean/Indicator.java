/*
 * Pairs a drawable resource id with a title and a float y.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import android.support.annotation.DrawableRes;

public class Indicator {

    @DrawableRes
    public int iconRes;

    public String title;

    /**
     * Both this initializer and the two-argument constructor give -1, so a y never supplied reads
     * -1.
     */
    public float y = -1;

    public Indicator() {
    }

    public Indicator(@DrawableRes int iconRes, String title, float y) {
        this.iconRes = iconRes;
        this.title = title;
        this.y = y;
    }

    public Indicator(@DrawableRes int iconRes, String title) {
        this(iconRes, title, -1);
    }

}
