/*
 * Static, stateless string helpers that format a ratio as a whole percent, make random UUID text
 * with or without dashes, strip whitespace or supplementary characters, and estimate display
 * width. Each method reads only its argument, so they can be called in any order.
 */
package com.dalmelia.ui.emoji;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 描述: 字符串帮助类
 */

public class StringUtil {

    /**
     * 将一个float类型的小数转成百分数形式, 例如 formatPercent(0.2f) = 20%
     * @param ratio float类型的小数, 比重
     * @return 百分比, String
     */
    public static String formatPercent(float ratio){
        // The cast truncates toward zero after scaling, so 0.256f becomes 25.6 and then "25%";
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d%%", (int)(ratio * 100));
    }

    public static String randomUuid(){
        return UUID.randomUUID().toString();
    }

    public static boolean isEmpty(String msg){
        return TextUtils.isEmpty(msg);
    }

    public static String removeWhitespace(String msg){
        if(msg == null)
            return null;
        StringBuilder builder = new StringBuilder();
        builder.append(msg);
        // Walking from the end means deleting index i never shifts a character that is still to be
        // checked.
        for(int i = builder.length() - 1; i >= 0; i--){
            if(' ' == builder.charAt(i)
                    || '\n' == builder.charAt(i)
                    || '\t' == builder.charAt(i)
                    || '\r' == builder.charAt(i)){
                builder.deleteCharAt(i);
            }
        }
        return builder.toString();
    }

    /**
     * 获取通用唯一识别码 (Universally Unique Identifier) UUID算法
     * @return UUID Code
     */
    public static String randomUuidNoDash(){
        // Dropping the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 计算一个字串的显示宽度
     */
    public static int getDisplayWidth(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Codes 1 to 126 count as width 1, and everything else (NUL and DEL included) counts
            // 2. For example, "ab" plus one CJK character gives 1 + 1 + 2 = 4.
            if (c > 0 && c < 127) { //英文半角字符
                length += 1;
            } else { //其他字符
                length += 2;
            }
        }
        return length;
    }

    public static final String removeEmojiChars(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        final int textCodePointLength = text.codePointCount(0, text.length());
        // Equal counts mean there are no surrogate pairs, so nothing would be removed and the
        // input is returned as is.
        if (textCodePointLength == text.length()) {
            return text;
        }
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < text.length();) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            // Code points above U+FFFF take two chars and are dropped. A lone surrogate is not
            // supplementary, so it is kept.
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                filter.appendCodePoint(codePoint);
            }
        }
        return filter.toString();
    }
}
