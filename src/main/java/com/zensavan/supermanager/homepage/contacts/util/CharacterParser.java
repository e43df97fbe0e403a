/*
 * A single shared instance converts each character of a string on its own. It encodes the
 * character in GB2312, takes a two-byte result as one number, and looks for the range between
 * neighbouring bounds that holds it. A match swaps the character for that range's letter; anything
 * else passes through unchanged.
 */
package com.zensavan.supermanager.homepage.contacts.util;

import java.nio.charset.Charset;

/*汉字转拼音首字母：按GB2312一级汉字的拼音顺序查表，其他字符原样保留*/
public class CharacterParser {
    /**
     * Ascending, and one entry longer than LETTERS, so BOUNDS[i + 1] stays in range and each code
     * fits at most one half-open range.
     */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Pairs index by index with the ranges in BOUNDS; LETTERS.charAt(i) is used when a code lies
     * in [BOUNDS[i], BOUNDS[i + 1]).
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final Charset gb2312 = Charset.forName("GB2312");

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a string of the same length as chs; a null chs throws at toCharArray.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            byte[] b = String.valueOf(c).getBytes(gb2312);
            // High byte shifted up and OR-ed with the low byte, both masked because Java bytes are
            // signed: bytes 0x12 and 0x34 give 0x1234. Any other length gives 0, which matches no
            // range.
            int code = b.length == 2 ? (b[0] & 0xFF) << 8 | (b[1] & 0xFF) : 0;
            char letter = c;
            // The loop does not stop early; since the ranges do not overlap, at most one
            // assignment happens, and a code at or above the last bound keeps the original
            // character.
            for (int i = 0; i < LETTERS.length(); i++)
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) letter = LETTERS.charAt(i);
            sb.append(letter);
        }
        return sb.toString();
    }
}
