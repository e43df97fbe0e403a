/*
 * Global click debounce sharing one static timestamp: returns true, and records the time, only
 * when over DELAY ms passed since the last accepted call.
 */
package com.zensavan.supermanager.util;

public class ControllClick {
    private static long lastClickTime;
    public static final int DELAY =3000;
    public static boolean isNotFastClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (timeD > DELAY) {
            lastClickTime = current;
            return true;
        }else {
            return false;
        }
    }
}
