/*
 * Derives a fixed RGB triple from a name's hashCode, so the same name always gets the same colour.
 */
package com.zensavan.supermanager.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 按名字算出固定的头像底色
 */
public class ColorUtils {

    /** 返回 [红, 绿, 蓝]，每个在60到199之间，白字在上面看得清 */
    public static List<Integer> getRGBColors(String name) {
        int hash = name.hashCode();
        List<Integer> rgb = new ArrayList<Integer>();
        // Bits 16-23, 8-15 and 0-7 of the hash become red, green and blue through 60 + byte % 140;
        // for example, hash 0x00FF1001 gives 175, 76, 61.
        for (int shift = 16; shift >= 0; shift -= 8) {
            rgb.add(60 + ((hash >> shift) & 0xff) % 140);
        }
        return rgb;
    }
}
