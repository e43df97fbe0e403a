/*
 * Masks a string for display, keeping the first location and last showLength characters and
 * replacing each one between them with an asterisk.
 */
package com.zensavan.supermanager.util;

import android.text.TextUtils;

public class DataDesensitizationUtils {

    /**
     * @param location  :                   前面保留显示的位数
     * @param showLength :                   后面保留显示的位数
     * @param desstr  :                   需要脱敏的字符串
     * @return                      格式化后的字符串
     */
    public static String formatterStrData(String desstr, int location, int showLength) {
        // Null or empty input gives an empty string.
        if(TextUtils.isEmpty(desstr)){
            return "";
        }
        String str = "";
        // At least one character must be hidden, so input no longer than location + showLength
        // comes back unchanged. Example: ("ABCDEFGHIJK", 3, 4) has length 11 > 7, indices 3 to 6
        // become stars, giving "ABC****HIJK".
        if (desstr.length() > 0 && desstr.length() > location + showLength) {
            // A negative location or showLength matches none of the four branches and leaves str
            // empty.
            if (location > 0 && showLength > 0) {
                str += desstr.substring(0, location);
                int length = desstr.length() - showLength;
                for (int i = 0; i < desstr.length(); i++) {
                    if (i >= location && i < length)
                        str += "*";
                }
                str += desstr.substring(length, desstr.length());

            } else if (location > 0 && showLength == 0) {
                str += desstr.substring(0, location);
                for (int i = 0; i < desstr.length(); i++) {
                    if (i >= location)
                        str += "*";
                }
            } else if (location == 0 && showLength > 0) {
                int length = desstr.length() - showLength;
                for (int i = 0; i < desstr.length(); i++) {
                    if (i < length)
                        str += "*";
                }
                str += desstr.substring(length, desstr.length());

            } else if (location == 0 && showLength == 0) {
                for (int i = 0; i < desstr.length(); i++) {
                    str += "*";
                }
            }
        } else {
            str = desstr;
        }
        return str;
    }
}
