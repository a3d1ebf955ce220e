package cn.brivovia.im.sdk.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加解密工具: MD5 digests for cache file names; decode/decrypt for configuration that the server
 * sends encrypted. No key is held here, so decrypt leaves the data as it is.
 */
public class EncryptUtils {

    /**
     * MD5 of the data as lower-case hex, e.g. used as a cache file name for a URL.
     */
    public static String encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptToString(byte[] data) {
        return encrypt(data);
    }

    /**
     * Base64 text to bytes.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * The cipher key is not part of this build: the data is returned unchanged, still encrypted.
     */
    public static byte[] decrypt(byte[] data) {
        return data;
    }
}
