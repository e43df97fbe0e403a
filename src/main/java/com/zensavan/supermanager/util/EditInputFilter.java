/*
 * Filters edits to a decimal amount field by checking characters, then the resulting value against
 * maxNum, then a two-digit fraction. Returning source or null accepts an edit; returning dest's
 * replaced span keeps the old text.
 */
package com.zensavan.supermanager.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    Pattern pattern = Pattern.compile("[0-9]*");

    public static final int PONTINT_LENGTH = 2;

    private double maxNum;

    public EditInputFilter(double maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String destText = dest.toString();

        //验证删除等按键
        if ("".equals(source.toString())) {
            return null;
        }

        Matcher matcher = pattern.matcher(source);
        if (destText.contains(".")) {//如果输入框已经有小数点了
            if (!matcher.matches()) {//如果改变的字符不是数字
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!source.toString().matches("[0-9]*\\.?[0-9]*")) {//如果改变的字符非数字和小数点
                return dest.subSequence(dstart, dend);
            }
        }

        // 验证是否超过最大值
        if (!source.toString().equals("")) {
            // The limit is checked on dest with source put in place of the replaced span.
            String newTxt = destText.substring(0, dstart) + source.toString() + destText.substring(dend);
            if (TextUtils.equals(".", newTxt)) {
                // A lone dot is rewritten as "0." so it parses and is shown with a leading zero.
                source = "0.";
                newTxt = "0.";
            }
            double sumText = Double.parseDouble(newTxt);
            if (sumText > maxNum) {
                return dest.subSequence(dstart, dend);
            } else if (sumText == maxNum) {
                // At exactly maxNum a trailing dot is refused: with maxNum 100, "100" cannot
                // become "100.".
                if (source.toString().equals(".")) {
                    return dest.subSequence(dstart, dend);
                }
            }
        }
        // 验证小数位精度是否正确
        if (destText.contains(".") && (dend - destText.indexOf(".") > PONTINT_LENGTH)) {
            // dend minus the dot index limits the fraction: in "12.3" typing at the end gives 4 -
            // 2 = 2 and is allowed; in "12.34" it gives 3 and is refused.
            return dest.subSequence(dstart, dend);
        }
        return source;
    }

}
