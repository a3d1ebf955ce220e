/*
 * Converts between half-width visible ASCII characters and their full-width forms, for whole
 * strings and for single chars. Characters 33 to 126 move by the fixed offset 65248 into the range
 * 65281 to 65374. The ordinary space 32 lies outside that run, so it is mapped separately to the
 * ideographic space 12288. Every other character passes through unchanged.
 */
package com.yz.live.basicres.utils.sensitivewdfilter.util;

/**
 * <b>类说明：全角半角转换工具类</b>
 */
public class BCConvert {

    /**
     * 半角可见字符起始 33 ('!')
     */
    public static final char HALF_WIDTH_START = 33;

    /**
     * 半角可见字符结束 126 ('~')
     */
    public static final char HALF_WIDTH_END = 126;

    /**
     * 全角可见字符起始 65281
     */
    public static final char FULL_WIDTH_START = 65281;

    /**
     * 全角可见字符结束 65374
     */
    public static final char FULL_WIDTH_END = 65374;

    /**
     * 全角与半角之间的偏移
     */
    public static final int FULL_WIDTH_OFFSET = 65248;

    /**
     * 全角空格为12288。
     */
    public static final char FULL_WIDTH_SPACE = 12288;

    /**
     * 半角空格为32
     */
    public static final char HALF_WIDTH_SPACE = 32;

    /**
     * 将字符串转为全角
     *
     * @param input
     * @return 全角字符串.
     */
    public static String toFullWidth(String input) {
        // A null input comes back as null rather than throwing.
        if (input == null) {
            return input;
        }

        StringBuilder c = new StringBuilder(input.length());
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == HALF_WIDTH_SPACE) {
                c.append(FULL_WIDTH_SPACE);
            } else if (chars[i] >= HALF_WIDTH_START && chars[i] <= HALF_WIDTH_END) {
                // Example: 'A' (65) plus 65248 gives 65313, the full-width A.
                c.append((char) (chars[i] + FULL_WIDTH_OFFSET));
            } else {
                c.append(chars[i]);
            }
        }
        return c.toString();
    }

    /**
     * 将字符串转为半角
     *
     * @param input
     * @return 半角字符串.
     */
    public static String toHalfWidth(String input) {
        if (input == null) {
            return input;
        }

        StringBuilder c = new StringBuilder(input.length());
        char[] chars = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            if (chars[i] >= FULL_WIDTH_START && chars[i] <= FULL_WIDTH_END) {
                // Example: 65313 minus 65248 gives 65, 'A' again.
                char t = (char) (chars[i] - FULL_WIDTH_OFFSET);
                c.append(t);
            } else if (chars[i] == FULL_WIDTH_SPACE) {
                c.append(HALF_WIDTH_SPACE);
            } else {
                c.append(chars[i]);
            }
        }
        return c.toString();
    }

    /**
     * 将字符转为全角
     *
     * @param input
     * @return 全角字符.
     */
    public static int toFullWidth(char input) {
        // Returns the code as an int, so callers must cast it to char. Any code other than 32 or
        // 33..126 comes back unchanged.
        int i = (int) input;
        if (i == HALF_WIDTH_SPACE) {
            i = FULL_WIDTH_SPACE;
        } else if (i >= HALF_WIDTH_START && i <= HALF_WIDTH_END) {
            i = i + FULL_WIDTH_OFFSET;
        }
        return i;
    }

    /**
     * 将字符转为半角
     *
     * @param input
     * @return 半角字符.
     */
    public static int toHalfWidth(char input) {
        int i = (int) input;
        // The range test runs first, but 12288 lies below 65281, so the two branches never
        // overlap.
        if (i >= FULL_WIDTH_START && i <= FULL_WIDTH_END) {
            i = i - FULL_WIDTH_OFFSET;
        } else if (i == FULL_WIDTH_SPACE) {
            i = HALF_WIDTH_SPACE;
        }
        return i;
    }
}
