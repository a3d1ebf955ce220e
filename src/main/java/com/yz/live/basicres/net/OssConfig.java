package com.yz.live.basicres.net;

/**
 * Where OssService uploads to and the secret it signs requests with. The product's own endpoint,
 * bucket and (encrypted) secret are not part of this code; they come from settings (system
 * properties oss.endpoint, oss.bucket, oss.secret), which the start command points at the local
 * stand-in.
 */
public class OssConfig {

    public static String getEndpoint() {
        return System.getProperty("oss.endpoint", "https://oss.example");
    }

    public static String getBucketName() {
        return System.getProperty("oss.bucket", "live");
    }

    public static String getDecryptedSecret() {
        return System.getProperty("oss.secret", "standin-secret");
    }
}
