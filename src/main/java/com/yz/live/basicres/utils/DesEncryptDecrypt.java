/*
 * Encrypts and decrypts strings with DES using a key built from a fixed constant. One shared
 * instance, created at class load, sets up an encrypting and a decrypting Cipher from the same
 * key. encrypt turns UTF-8 text into Base64 without line breaks, and decrypt reverses those steps.
 */
package com.yz.live.basicres.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptDecrypt {
    public final static String key = "DES_KEY_PLACEHOLDER";
    public Cipher encryptor = null;
    public Cipher decryptor = null;

    public DesEncryptDecrypt() {
        DESKeySpec keySpec;
        SecretKeyFactory keyFactory;
        try {
            // DESKeySpec uses the first 8 bytes of the key string, taken in the platform default
            // charset. If any setup step throws, the exception is only printed and the ciphers not
            // yet built stay null.
            keySpec = new DESKeySpec(DesEncryptDecrypt.key.getBytes());

            keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey keyAlice = keyFactory.generateSecret(keySpec);
            encryptor = Cipher.getInstance("DES");
            decryptor = Cipher.getInstance("DES");
            encryptor.init(Cipher.ENCRYPT_MODE, keyAlice);
            decryptor.init(Cipher.DECRYPT_MODE, keyAlice);

        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

    }

    public static DesEncryptDecrypt getInstance() {
        return instance;
    }

    /**
     * key is a compile-time constant, so it is already set when this static field runs the
     * constructor during class initialisation.
     */
    public static DesEncryptDecrypt instance = new DesEncryptDecrypt();


    public String encrypt(String content) {
        byte[] encryptStr = null;
        try {

            encryptStr = encryptor.doFinal(content.getBytes("UTF8"));

        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // A failed encryption yields null. decrypt likewise yields null when decryption or
        // building the UTF-8 string fails.
        if (encryptStr == null) {
            return null;
        }
        return Base64.encodeToString(encryptStr, Base64.NO_WRAP);
    }

    public String decrypt(String content) {
        byte[] decryptStr = Base64.decode(content, Base64.NO_WRAP);

        String result = null;
        try {
            byte[] decryptResult = decryptor.doFinal(decryptStr);
            result = new String(decryptResult, "UTF8");
        } catch (IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;

    }
}
