/*
 * Converts bytes to Base64 text and back with the standard alphabet (A–Z, a–z, 0–9, '+', '/') and
 * '=' padding, using two lookup tables filled once in the static block. encode turns each whole
 * 3-byte group into 4 characters, then pads a 1- or 2-byte tail. decode first compacts out spaces,
 * CR, LF and tabs with stripWhitespace, checks each character with isBase64Char, and rebuilds
 * bytes four characters at a time. Malformed input makes decode return null, and null input
 * returns null in both directions.
 */
package com.yz.live.basicres.utils;

public final class Base64 {

    public static final char PAD_CHAR = '=';
    public static final boolean UNUSED_FLAG = false;
    //base64 数据判断的参数
    public static final int NEGATIVE_BYTE_MASK = (byte) 128;
    public static final int BASE64_RANGE = 64;
    public static final int ASCII_LIMIT = 128;
    public static final int BITS_PER_BYTE = 8;
    public static final int GROUP_SIZE = 4;
    public static final int BITS_PER_GROUP = 24;
    public static final int HALF_BYTE_SHIFT = 16;
    //编码和解码用的表，静态变量，直接初始化完成
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        //构建解码表
        for (int i = 0; i < ASCII_LIMIT; i++) {
            // Every slot starts at -1, so characters outside the alphabet, '=' included, stay
            // invalid.
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        //构建编码表
        // Populate the first 26 (0-25) with capital letters
        //先填充大写的26个字母
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        // Populate the next 26 (26-51) with lower case letters
        //然后填充小写的26个字母
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        // Populate the next 10 (52-61) with numbers
        //然后填充10个数字
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        // Populate the last 2 by hand.
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 判断该字符是否base64中的非法字符
    public static boolean isBase64Char(char c) {
        // c < 128 is tested first, so a non-ASCII char never indexes past the table.
        return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
    }

    //根据字节数组返回base64的编码字符串
    //根据Base64的算法流程，从byte[]内拷贝数据，需要按照高位传输设置
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        final int bitLength = data.length * BITS_PER_BYTE;
        // numberGroup is 0, 8 or 16: the bits left over after whole 24-bit groups. Four bytes give
        // bitLength 32, numberGroup 8 and (1 + 1) * 4 = 8 chars. Empty data gives "".
        int numberGroup = bitLength % BITS_PER_GROUP;
        //算出需要补多少个组，如果末尾不足24bit，要添加1个组来填充;
        final int finalCharLength = numberGroup != 0 ?
                (bitLength / BITS_PER_GROUP + 1) * GROUP_SIZE : (bitLength / BITS_PER_GROUP * GROUP_SIZE);
        char[] encodeResult = new char[finalCharLength];
        for (int i = 0, j = 0; i < bitLength / BITS_PER_GROUP; i++) {
            //可以按固定大小来分组
            byte b1 = data[j++];
            byte b2 = data[j++];
            byte b3 = data[j++];

            //分解一组数据
            byte a = (byte) (b2 & 0x0f);
            byte b = (byte) (b1 & 0x03);
            // On a negative byte, >> fills the high bits with ones, and the XOR clears them. For
            // (byte) 0xFF, -1 >> 2 = -1, and ^ 0xc0 followed by the byte cast leaves 63, as 0xFF
            // >>> 2 would. c2 and c3 do the same for shifts of 4 and 6.
            byte c1 = (byte) ((b1 & 0xffffff80) == 0 ? (b1 >> 2) : ((b1) >> 2 ^ 0xc0));
            byte c2 = (byte) ((b2 & 0xffffff80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            byte c3 = (byte) ((b3 & 0xffffff80) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);

            //存放结果
            encodeResult[i * 4] = ENCODE_TABLE[c1];
            encodeResult[i * 4 + 1] = ENCODE_TABLE[c2 | (b << 4)];
            encodeResult[i * 4 + 2] = ENCODE_TABLE[(a << 2) | c3];
            encodeResult[i * 4 + 3] = ENCODE_TABLE[b3 & 0x3f];
        }

        //byte[]的长度不是3的倍数时，不足24bit要自动填充
        if (numberGroup == BITS_PER_BYTE) {
            byte b1 = data[data.length - 1];
            byte b = (byte) (b1 & 0x03);
            byte c1 = (byte) ((b1 & 0xffffff80) == 0 ? (b1 >> 2) : ((b1) >> 2 ^ 0xc0));
            //存放结果
            encodeResult[finalCharLength - GROUP_SIZE] = ENCODE_TABLE[c1];
            encodeResult[finalCharLength - GROUP_SIZE + 1] = ENCODE_TABLE[b << 4];
            encodeResult[finalCharLength - GROUP_SIZE + 2] = PAD_CHAR;
            encodeResult[finalCharLength - GROUP_SIZE + 3] = PAD_CHAR;
        } else if (numberGroup == HALF_BYTE_SHIFT) {
            byte b1 = data[data.length - 2];
            byte b2 = data[data.length - 1];

            //第一个字节取低2位，第二个字节取高4位
            byte a = (byte) (b2 & 0x0f);//取第二个字节的低四位
            byte b = (byte) (b1 & 0x03);// 取第一个字节的低两位
            byte c1 = (byte) ((b1 & 0xffffff80) == 0 ? (b1 >> 2) : ((b1) >> 2 ^ 0xc0));
            byte c2 = (byte) ((b2 & 0xffffff80) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);

            //存放结果
            encodeResult[finalCharLength - GROUP_SIZE] = ENCODE_TABLE[c1];
            encodeResult[finalCharLength - GROUP_SIZE + 1] = ENCODE_TABLE[c2 | (b << 4)];
            encodeResult[finalCharLength - GROUP_SIZE + 2] = ENCODE_TABLE[a << 2];
            encodeResult[finalCharLength - GROUP_SIZE + 3] = PAD_CHAR;
        }
        return new String(encodeResult);
    }

    public static byte[] decode(String encoded) {
        byte[] decodeResult = null;
        if (encoded == null) {
            return null;
        }
        // toCharArray returns a new array, so compacting it in place leaves encoded untouched.
        char[] characters = encoded.toCharArray();
        //去掉空格和换行，否则影响后面的解码
        int end = stripWhitespace(characters);

        // Padding is required, so "TQ" has length 2 and returns null.
        if (end % GROUP_SIZE != 0) {
            return null;
        }
        //算出byte数组的大小
        final int numberQuadruple = end / GROUP_SIZE;
        // Empty or all-whitespace input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        //初始化byte[] 的长度
        decodeResult = new byte[numberQuadruple * 3];
        int x = 0;
        // Decode all but the last quadruple.
        int destinationIndex = 0;

        for (int i = 0; i < numberQuadruple - 1; i++) {
            // A '=' or any other non-alphabet character before the last group returns null.
            if (!isBase64Char(characters[x]) ||
                    !isBase64Char(characters[x + 1]) ||
                    !isBase64Char(characters[x + 2]) ||
                    !isBase64Char(characters[x + 3])) {
                return null;
            }

            byte b0 = DECODE_TABLE[characters[x++]];
            byte b1 = DECODE_TABLE[characters[x++]];
            byte b2 = DECODE_TABLE[characters[x++]];
            byte b3 = DECODE_TABLE[characters[x++]];

            // "TWFu" is 19, 22, 5, 46: 19 << 2 | 22 >> 4 = 77 'M'; 6 << 4 | 5 >> 2 = 97 'a'; 5 <<
            // 6 | 46 = 366, which the cast cuts to 110 'n'. In the middle line, >> binds before &,
            // and & before |.
            decodeResult[destinationIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodeResult[destinationIndex++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);
            decodeResult[destinationIndex++] = (byte) (b2 << 6 | b3);
        }
        // The first two characters of the final group can never be padding.
        if (!isBase64Char(characters[x]) ||
                !isBase64Char(characters[x + 1])) {
            return null;
        }
        /*
         * Decode the last quadruple.
         */
        byte b0 = DECODE_TABLE[characters[x++]];
        byte b1 = DECODE_TABLE[characters[x++]];

        char c2 = characters[x++];
        char c3 = characters[x++];
        // Check for pad characters
        if (isPadding(c2) && isPadding(c3)) {
            // Last 1 byte
            if ((b1 & 0xf) != 0) {
                return null;
            }
            byte b[] = new byte[(numberQuadruple - 1) * 3 + 1];
            // destinationIndex already equals (numberQuadruple - 1) * 3, so the new byte follows
            // the copied ones.
            System.arraycopy(decodeResult, 0, b, 0, (numberQuadruple - 1) * 3);
            b[destinationIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodeResult = b;

        } else if (!isPadding(c2) && isPadding(c3)) {
            if (!isBase64Char(c2)) {
                return null;
            }
            byte b2 = DECODE_TABLE[c2];
            // In "xxx=" the low 2 bits of b2 must be zero. "TWE=" (E = 4) decodes to 77, 97.
            if ((b2 & 0x3) != 0) {
                return null;
            }

            byte b[] = new byte[(numberQuadruple - 1) * 3 + 2];
            System.arraycopy(decodeResult, 0, b, 0, (numberQuadruple - 1) * 3);
            b[destinationIndex++] = (byte) (b0 << 2 | b1 >> 4);
            b[destinationIndex++] = (byte) ((b1 & 0xf) << 4 |
                    b2 >> 2 & 0xf);
            decodeResult = b;

        } else {
            // This branch is also reached by a '=' followed by a non-pad character, which fails
            // this check.
            if (!isBase64Char(c2) ||
                    !isBase64Char(c3)) {
                return null;
            }

            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            decodeResult[destinationIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodeResult[destinationIndex++] = (byte) ((b1 & 0xf) << 4 |
                    b2 >> 2 & 0xf);
            decodeResult[destinationIndex++] = (byte) (b3 | b2 << 6);
        }
        return decodeResult;
    }

    // 去掉空格和换行等字符
    public static int stripWhitespace(char[] data) {
        int index = 0;
        if (data == null) {
            return index;
        }
        int length = data.length;
        // Kept characters move to the front in place, and slots from the returned count onward are
        // stale. A null array counts as 0.
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(data[i])) {
                data[index++] = data[i];
            }
        }
        return index;
    }

    // 判断字符是否空格、换行、制表符
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    //判断是否有填充字符
    public static boolean isPadding(char octect) {
        return (octect == PAD_CHAR);
    }
}
