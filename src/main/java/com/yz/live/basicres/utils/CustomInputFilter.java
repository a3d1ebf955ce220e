/*
 * An InputFilter that limits text by width, where characters below 128 count 1 and all others
 * count 2. It cuts or rejects new input that would go past maxLength.
 */
package com.yz.live.basicres.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class CustomInputFilter implements InputFilter {
    public int maxLength;  // 最大数值

    public CustomInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 按字符串宽度截取字符串
     */
    private CharSequence truncateByWidth(CharSequence source, int maxWidth) {
        int currentWidth = 0;
        int accelerant = 0;
        while (accelerant < source.length()) {
            char currentChar = source.charAt(accelerant);
            currentWidth += (currentChar < 128) ? 1 : 2;
            // Stops before the first character that would exceed maxWidth, so a double-width
            // character is never let through past the limit.
            if (maxWidth < currentWidth) {
                break;
            }
            accelerant += 1;
        }
        return source.subSequence(0, accelerant);
    }

    /**
     * 过滤器
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        //如果传入的数据为空
        if (TextUtils.isEmpty(source)) {
            // Returning null accepts the source as typed, "" rejects it, and any other value
            // replaces it.
            return null;
        }
        // 原字符串的宽度
        int sourceWidth = this.calculateWidth(source);

        // 已经存在的字符串的宽度
        int keptWidth = (dest.length() == 0) ? 0 : this.calculateWidth(dest) - this.calculateWidth(dest.subSequence(dstart, dend));

        // 已经达到上限
        if (keptWidth >= maxLength) {
            return "";
        }


        // 超出的话进行截取
        if ((sourceWidth + keptWidth) > maxLength) {

            // Example: maxLength 10 with kept "abcd" (width 4) and typed "你好世界" (width 8) gives
            // 12, which exceeds 10, so the source is cut to width 6, which is "你好世".
            return (dest.length() == 0) ? truncateByWidth(source, maxLength) : truncateByWidth(source, maxLength - keptWidth);
        }

        return null;
    }

    /**
     * 计算字符串的宽度
     */
    private int calculateWidth(CharSequence source) {
        if (source == null) {
            return 0;
        }
        int count = 0;

        for (int i = 0; i < source.length(); i += 1) {
            char currentChar = source.charAt(i);
            count += (currentChar < 128) ? 1 : 2;
        }
        return count;
    }

}
