/*
 * Null-safe helpers for display strings: value-to-text with placeholders, epoch-timestamp parsing
 * and formatting, joining iterables with optional truncation, and HTML-to-Spanned conversion.
 * checkString delegates to checkData with no checker or extractor, and joinToString delegates to
 * joinTo with no limit. The two static formatters are shared by every caller of transDate.
 */
package com.zensavan.basemodule.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {
    public static final SimpleDateFormat FORMAT_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String checkString(Object obj) {
        return checkString(obj, "");
    }

    public static String checkString(Object obj, String placeholder) {
        return checkData(obj, placeholder, null, null);
    }

    /**
     * With no checker, null yields the placeholder (or extractor.extract(null)), and an empty
     * String.valueOf result also yields the placeholder. With a checker, a failed check yields the
     * placeholder and a passed one skips the empty test. E.g. checkString("", "-") gives "-" and
     * checkString(5, "-") gives "5".
     */
    public static <T> String checkData(T obj, String placeholder, Checker<T> checker, Extractor<T> extractor) {
        if (checker == null) {
            if (obj == null) {
                if (extractor == null) {
                    return placeholder;
                } else {
                    return extractor.extract(null);
                }
            } else {
                if (extractor == null) {
                    String objStr = String.valueOf(obj);
                    return objStr.isEmpty() ? placeholder : objStr;
                } else {
                    return extractor.extract(obj);
                }
            }
        } else {
            if (checker.check(obj)) {
                if (extractor == null) {
                    return String.valueOf(obj);
                } else {
                    return extractor.extract(obj);
                }
            } else {
                return placeholder;
            }
        }
    }

    /**
     * Returns Date from string, or null if string is not well formatted.
     */
    public static Date getDate(String dateString) {
        // Ten characters are taken as epoch seconds and padded with 000 to milliseconds. Any
        // length other than 13 after that returns null, and non-numeric text returns null after
        // the caught parse error.
        if (dateString.length() == 10) {
            dateString += "000";
        }
        if (dateString.length() != 13) {
            return null;
        }
        Date date = null;
        try {
            date = new Date(Long.parseLong(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String transDate(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        } else {
            return format.format(date);
        }
    }

    public static String transDate(Date date) {
        return transDate(date, StringUtils.FORMAT_DATE);
    }

    public static <T> String joinToString(Iterable<T> iterable, Shrinker<T> shrinker, String separator) {
        try {
            // StringBuilder appends declare no IOException; the catch only meets joinTo's checked
            // signature.
            return joinTo(new StringBuilder(), iterable, shrinker, separator, "", "", -1, "...").toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each element after the first is preceded by separator, even the one that trips the limit;
     * e.g. limit 2 and separator ", " over a, b, c give "a, b, ...". An empty iterable gives
     * prefix plus postfix, and a negative limit never truncates.
     */
    public static <T, A extends Appendable> A joinTo(A buffer, Iterable<T> iterable, Shrinker<T> shrinker, String separator, String prefix, String postfix,
                                                     int limit, String truncated) throws IOException {
        buffer.append(prefix);
        int count = 0;
        for (T element : iterable) {
            if (++count > 1) buffer.append(separator);
            if (limit < 0 || count <= limit) {

                if (shrinker != null) {
                    buffer.append(shrinker.shrink(element));
                } else {
                    buffer.append(String.valueOf(element));
                }
            } else break;
        }
        if (limit >= 0 && count > limit) buffer.append(truncated);
        buffer.append(postfix);
        return buffer;
    }

    /**
     * Optional predicate for checkData; it also receives null.
     */
    public interface Checker<T> {
        boolean check(T text);
    }

    public interface Extractor<T> {
        String extract(T text);
    }

    /**
     * Per-element rendering for joinTo; without one, String.valueOf is used.
     */
    public interface Shrinker<T> {
        CharSequence shrink(T element);
    }

    /**
     * 文字富文本化，用于特殊文字的显示
     *
     * @param text 文字
     * @return 富文本
     */
    public static Spanned richText(String text) {
        // Whitespace-only and null text both become empty before parsing.
        if (isEmpty(text)) {
            text = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

}
