/*
 * Rounds numeric strings for display with DecimalFormat: formatPrice keeps two decimals and
 * formatone one, so "3" becomes "3.00" or "3.0".
 */
package com.zensavan.supermanager.util;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 保留两位
     * @param beforeFormat
     * @return
     */
    public static String formatPrice(String beforeFormat){

        try {
            DecimalFormat df=new DecimalFormat("0.00");

            double varPrice= Double.parseDouble(beforeFormat);
            return df.format(varPrice);

        }catch (NumberFormatException e){

            e.printStackTrace();
        }
        // Reached only when parsing fails; the input is then returned untouched, so callers may
        // get unformatted text back.
        return beforeFormat;
    }

    /**
     * 保留一位
     * @param beforeFormat
     * @return
     */
    public static String formatone(String beforeFormat){

        try {
            DecimalFormat df=new DecimalFormat("0.0");

            double varPrice= Double.parseDouble(beforeFormat);
            return df.format(varPrice);

        }catch (NumberFormatException e){

            e.printStackTrace();
        }
        return beforeFormat;
    }

}
