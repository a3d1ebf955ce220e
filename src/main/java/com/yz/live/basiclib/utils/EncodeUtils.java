package com.yz.live.basiclib.utils;

import android.os.Build;
import android.text.Html;
import android.util.Base64;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * <pre>
 *     desc  : 编码相关工具类
 * </pre>
 */
public class EncodeUtils {

    /**
     * The constructor always throws, so only the static methods are usable.
     */
    public EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Base64编码
     *
     * @param input 要编码的字符串
     * @return 编码后的字节数组
     */
    public static byte[] encodeBase64(final String input) {
        // getBytes() uses the platform default charset.
        return encodeBase64(input.getBytes());
    }

    /**
     * Base64编码
     *
     * @param input 要编码的字节数组
     * @return 编码后的字节数组
     */
    public static byte[] encodeBase64(final byte[] input) {
        // NO_WRAP gives a single line with no trailing newline.
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * Base64编码URL安全
     *
     * @param input 要编码的字符串
     * @return 编码后的字节数组
     */
    public static byte[] encodeBase64UrlSafe(final String input) {
        // URL_SAFE swaps in '-' and '_'; NO_WRAP keeps the result on one line. Padding with '='
        // is kept.
        return Base64.encode(input.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Base64编码
     *
     * @param input 要编码的字节数组
     * @return 编码后的Base64的String（非URLSafe） + / =
     */
    public static String encodeBase64ToString(final byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Base64解码
     *
     * @param input 要解码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decodeBase64(final String input) {
        // Malformed input makes the decoder throw IllegalArgumentException. It is not caught here.
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Base64解码
     *
     * @param input 要解码的字节数组
     * @return 解码后的字节数组
     */
    public static byte[] decodeBase64(final byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * URL 解码
     *
     * @param input   要解码的字符串
     * @param charset 字符集
     * @return 解码后的字符串
     */
    public static String urlDecode(final String input, final String charset) {
        // An unknown charset returns the input unchanged. '+' decodes to a space.
        try {
            return URLDecoder.decode(input, charset);
        } catch (final UnsupportedEncodingException e) {
            return input;
        }
    }

    /**
     * URL 解码
     *
     * @param input   要解码的字符串
     * @return 解码后的字符串
     */
    public static String urlDecode(final String input) {
        return urlDecode(input, "UTF-8");
    }

    /**
     * 解码Unicode
     * @param jsonString encode string
     * @return decode string
     */
    public static String unicodeDecode(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int length = jsonString.length();
        for (int i = 0; i < length; i ++) {
            char c = jsonString.charAt(i);
            if (c == '\\') {
                // i < length - 5 guarantees the 'u' and four hex digits all exist after the
                // backslash.
                if (i < length - 5 && (jsonString.charAt(i + 1) == 'u' || jsonString.charAt(i + 1) == 'U')) {
                    try {
                        result.append((char) Integer.parseInt(jsonString.substring(i + 2, i + 6), 16));
                        // Skips the 'u' and four digits; the loop's i++ moves past the last one.
                        i += 5;
                    } catch (NumberFormatException e) {
                        result.append(jsonString.charAt(i));
                    }
                } else {
                    result.append(jsonString.charAt(i));
                }
            } else {
                result.append(jsonString.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * URL 编码
     *
     * @param input 要编码的字符串
     * @return 编码后的字符串
     */
    public static String urlEncode(final String input, final String charset) {
        try {
            return URLEncoder.encode(input, charset);
        } catch (final UnsupportedEncodingException e) {
            return input;
        }
    }

    /**
     * URL 编码
     *
     * @param input 要编码的字符串
     * @return 编码后的字符串
     */
    public static String urlEncode(final String input) {
        return urlEncode(input, "UTF-8");
    }

    /**
     * 编码需要使用 HTML 显示的字符串
     *
     * @param input 要编码的字符串
     * @return 编码后的字符串
     */
    public static String escapeHtml(final CharSequence input) {
        // From API 16 on, the platform escaper is used. The loop below covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return Html.escapeHtml(input);
        }

        final StringBuilder out = new StringBuilder();
        final int length = input.length();
        for (int i = 0; i < length; i++) {
            final char c = input.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                // A valid surrogate pair becomes one entity. For example, D83D DE00 gives 0x10000
                // | 0x3D << 10 | 0x200 = 0x1F600, written as "&#128512;". An unpaired surrogate is
                // dropped.
                if (c < 0xDC00 && i + 1 < length) {
                    final char d = input.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        i++;
                        final int codepoint = 0x010000 | c - 0xD800 << 10 | d - 0xDC00;
                        out.append("&#").append(codepoint).append(";");
                    }
                }
            } else if (c > 0x007E || c < 0x0020) {
                out.append("&#").append((int) c).append(";");
            } else if (c == ' ') {
                // A run of n spaces becomes n-1 &nbsp; plus one plain space. For example, "a   b"
                // gives "a&nbsp;&nbsp; b", so HTML keeps the width.
                while (i + 1 < length && input.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 将HTML格式的字符串格式化
     *
     * @param string 要格式化的字符串
     * @return 格式化后的字符串
     */
    @SuppressWarnings("deprecation")
    public static CharSequence fromHtml(final String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // LEGACY mode matches what the one-argument fromHtml produced on older versions.
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(string);
        }
    }

    /**
     * MD5加密
     *
     * @param data    数据
     * @param charset 编码格式，不写默认为系统自带
     * @return MD5加密后的字符串
     */
    public static String md5(String data, String charset) {
        String reStr = null;
        try {
            // reStr holds the input before hashing. An unsupported charset therefore returns the
            // input unchanged, and a null input returns null. A null or empty charset uses the
            // platform default.
            reStr = new String(data);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            if ((charset == null) || "".equals(charset)) {
                reStr = ConvertUtils.bytes2HexString(messageDigest.digest(reStr.getBytes()));
            } else {
                reStr = ConvertUtils.bytes2HexString(messageDigest.digest(reStr.getBytes(charset)));
            }
        } catch (Exception e) {
        }
        return reStr;
    }
}
